/*
 * Checks that DegreeQuickLists sorts the vertices of a small JGraphT graph into buckets by degree,
 * and that polling, removing and deleting whole degrees keep the buckets and the min and max
 * bounds up to date. One graph and one DegreeQuickLists go through all the steps in order. Each
 * assertion depends on the state left by the step before, so steps cannot be reordered or dropped
 * on their own.
 */
package calrivex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calrivex.graphs.defaulttypes.StdVertex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import libraries.jgrapht.JGraphTLib;

import org.junit.Test;

/**
 * Sorting the vertices of a graph into degree buckets and taking them out again.
 */
public class DegreeQuickListsTest {

	/**
	 * Collects the identifiers into a set, so that bucket contents compare without depending on
	 * the order inside a bucket.
	 */
	private static HashSet<String> idents(Iterable<StdVertex> vertices) {
		HashSet<String> result = new HashSet<String>();
		for (StdVertex vertex : vertices) result.add(vertex.getIdentifier());
		return result;
	}

	@Test
	public void verticesAreOrderedAndPolledByDegree() throws Exception {
		// c has degree 4, a, b and d degree 2, e and f degree 1
		JGraphTLib graph = new JGraphTLib();
		graph.createGraph();
		String[][] edges = { { "c", "a" }, { "c", "b" }, { "c", "d" }, { "c", "e" }, { "a", "b" }, { "d", "f" } };
		for (String[] edge : edges) graph.addEdgeByIdent(edge[0], edge[1], true, 1);

		DegreeQuickLists<StdVertex> lists = new DegreeQuickLists<StdVertex>(graph, true, true);
		ArrayList<Double> progress = new ArrayList<Double>();
		lists.sort(new calrivex.model.Progress() {
			public void setProgress(double p) {
				progress.add(p);
			}

			public void setProgressMessage(String message) {
			}
		});
		assertEquals(6, progress.size());
		assertEquals(4, lists.getMaxDegree());
		assertEquals(1, lists.getMinDegree());
		assertEquals(new HashSet<String>(Arrays.asList("c")), idents(lists.getDegreeVertices(4)));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "d")), idents(lists.getDegreeVertices(2)));
		assertEquals(new HashSet<String>(Arrays.asList("e", "f")), idents(lists.getDegreeVertices(1)));
		assertFalse(lists.hasDegree(3));

		// taking c lowers its neighbours and marks c and its edges as deleted
		StdVertex c = lists.pollMaxDegree();
		assertEquals("c", c.getIdentifier());
		assertTrue(graph.isVertexMarkedAsDeleted(c));
		assertTrue(graph.isEdgeMarkedAsDeleted(graph.getEdge(c, graph.getVertexByIdent("a"))));
		// Removing c leaves a and b joined only to each other, leaves d with f, and leaves e with
		// no neighbour, so the degrees become a=1, b=1, d=1, e=0, f=1.
		assertEquals(1, lists.getMaxDegree());
		assertEquals(0, lists.getMinDegree());
		assertEquals(5, lists.getVertexCount());
		assertEquals(new HashSet<String>(Arrays.asList("e")), idents(lists.getDegreeVertices(0)));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "d", "f")), idents(lists.getDegreeVertices(1)));
		assertEquals(1, lists.getVertexDegree(graph.getVertexByIdent("d")));

		// removing a vertex out of the middle of a bucket
		lists.remove(graph.getVertexByIdent("a"));
		// Removing a takes away b's last edge, so b drops from degree 1 to 0 and only d and f stay
		// in bucket 1.
		assertEquals(0, lists.getVertexDegree(graph.getVertexByIdent("b")));
		assertEquals(new HashSet<String>(Arrays.asList("d", "f")), idents(lists.getDegreeList(1)));

		// Clearing the last two buckets empties the structure, and polling an empty degree then
		// gives null.
		lists.deleteDegree(1);
		lists.deleteDegree(0);
		assertTrue(lists.isEmpty());
		assertNull(lists.poll(0));
	}
}
