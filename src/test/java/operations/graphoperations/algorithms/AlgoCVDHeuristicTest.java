/*
 * Builds small graphs with JGraphTLib and checks that the slow, quicker and quickest cluster
 * vertex deletion heuristics each return a set whose removal leaves no P3, an induced path on
 * three vertices. Removal is simulated with vertex deletion marks, which hasP3 is relied on to
 * skip, so one graph serves every heuristic. A graph that already has no P3 must get an empty set
 * from slow.
 */
package operations.graphoperations.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calrivex.graphs.defaulttypes.StdVertex;

import java.util.ArrayList;

import libraries.jgrapht.JGraphTLib;

import org.junit.Test;

/**
 * The cluster vertex deletion heuristics on small graphs.
 */
public class AlgoCVDHeuristicTest {

	private static JGraphTLib graph(String[][] edges) throws Exception {
		JGraphTLib graph = new JGraphTLib();
		graph.createGraph();
		for (String[] edge : edges) graph.addEdgeByIdent(edge[0], edge[1], true, 1);
		return graph;
	}

	/** Marks the deletion set and asks hasP3 whether a P3 is left. */
	private static boolean clusterGraphAfterDeleting(JGraphTLib graph, ArrayList<StdVertex> deletion) {
		// Clears every mark first, because the same graph is checked again for the next heuristic.
		for (StdVertex vertex : graph.getVertices()) graph.removeVertexDeletionMark(vertex, true);
		for (StdVertex vertex : deletion) graph.markVertexAsDeleted(vertex, true);
		return !new AlgoCVDHeuristic().hasP3(graph);
	}

	@Test
	public void heuristicsReturnClusterVertexDeletionSets() throws Exception {
		JGraphTLib path = graph(new String[][] { { "1", "2" }, { "2", "3" }, { "3", "4" }, { "4", "5" }, { "5", "6" } });
		AlgoCVDHeuristic cvd = new AlgoCVDHeuristic();
		assertTrue(cvd.hasP3(path));

		ArrayList<StdVertex> slow = cvd.slow(path);
		// On the path 1-2-3-4-5-6, deleting 3 and 4 leaves the pieces 1-2 and 5-6, both cliques.
		assertEquals("[3, 4]", slow.toString());
		assertTrue(clusterGraphAfterDeleting(path, slow));
		ArrayList<StdVertex> quicker = cvd.quicker(path);
		assertEquals(2, quicker.size());
		assertTrue(clusterGraphAfterDeleting(path, quicker));
		ArrayList<StdVertex> quickest = cvd.quickest(path);
		assertEquals(2, quickest.size());
		assertTrue(clusterGraphAfterDeleting(path, quickest));

		// two triangles joined by the edge c-d: one of c, d suffices
		JGraphTLib triangles = graph(new String[][] { { "a", "b" }, { "b", "c" }, { "c", "a" }, { "c", "d" },
				{ "d", "e" }, { "e", "f" }, { "f", "d" } });
		// Deleting c or d separates the two triangles, and each triangle is a clique.
		ArrayList<StdVertex> deletion = cvd.slow(triangles);
		assertEquals(1, deletion.size());
		assertTrue(clusterGraphAfterDeleting(triangles, deletion));

		// a cluster graph needs no deletion
		JGraphTLib clusters = graph(new String[][] { { "a", "b" }, { "c", "d" }, { "d", "e" }, { "e", "c" } });
		assertFalse(cvd.hasP3(clusters));
		assertTrue(cvd.slow(clusters).isEmpty());
	}
}
