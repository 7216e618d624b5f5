/*
 * Tests VertexMaskedSubgraph, a view that hides vertices of an underlying graph while leaving that
 * graph's vertex and edge sets as they were. The first test removes vertices from the view and
 * follows the degrees and edge counts. It then restores the vertices in reverse order: once by
 * name, and once from a DirtyAddVertex record that carries the old neighbours. It also builds a
 * second view on top of the first. The second test removes ten vertices of a random graph from a
 * ConflictCachingGraph one by one, then undoes them backwards, checking consistency after every
 * step.
 */
package graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calrivex.graphs.defaulttypes.StdVertex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;
import org.junit.Test;

import solvers.DirtyAddVertex;

public class VertexMaskedSubgraphTest {

	/** Vertices a,b,c,d: the cycle a-b-c-d-a plus the chord a-c. */
	private final SimpleGraph<String, DefaultEdge> g = new SimpleGraph<>(DefaultEdge.class);
	{
		for (String v : new String[] { "a", "b", "c", "d" })
			g.addVertex(v);
		g.addEdge("a", "b");
		g.addEdge("b", "c");
		g.addEdge("c", "d");
		g.addEdge("d", "a");
		g.addEdge("a", "c");
	}

	@Test
	public void removalHidesVerticesAndUndoRestoresThem() {
		VertexMaskedSubgraph<String, DefaultEdge> view = new VertexMaskedSubgraph<>(g, g.vertexSet());
		assertEquals(3, view.getDegreeOf("a"));

		Set<String> oldNeighbors = view.removeVertexAndGetOldNeighbors("a");
		assertEquals(new HashSet<>(Arrays.asList("b", "c", "d")), oldNeighbors);
		assertFalse(view.containsVertex("a"));
		assertFalse(view.containsEdge("a", "b"));
		assertEquals(1, view.getDegreeOf("b"));
		// Hiding a removes a-b, a-c and a-d, so b-c and c-d remain of the five edges.
		assertEquals(2, view.edgeSet().size());
		assertEquals(4, g.vertexSet().size()); // the graph beneath is untouched
		assertEquals(5, g.edgeSet().size());

		assertTrue(view.removeVertex("c"));
		assertFalse(view.removeVertex("c"));
		// After a was hidden, b's only neighbour was c, so hiding c drops b's degree to zero.
		assertEquals(0, view.getDegreeOf("b"));

		// undo in reverse order: c is shown again with its neighbours recomputed, a from its record
		assertTrue(view.addVertex("c"));
		DirtyAddVertex<String> record = new DirtyAddVertex<>("a", null);
		record.setNeighbors(oldNeighbors);
		assertTrue(view.addVertex(record));
		assertEquals(3, view.getDegreeOf("a"));
		assertEquals(5, view.edgeSet().size());
		assertEquals(view.edgesOf("b"), g.edgesOf("b"));
		view.checkConsistency();

		// the neighbour set handed out is a copy
		Set<String> neighbors = view.getNeighborsOf("b");
		neighbors.add("d");
		assertFalse(view.containsEdge("b", "d"));

		// a view of a view, induced on a subset
		VertexMaskedSubgraph<String, DefaultEdge> sub = new VertexMaskedSubgraph<>(view, new HashSet<>(Arrays.asList("b", "c", "d")));
		// Among b, c and d only b-c and c-d exist, so the induced view has two edges.
		assertEquals(2, sub.edgeSet().size());
		// x is not a vertex of the parent view, so it cannot be shown in the sub-view.
		assertFalse(sub.addVertex("x"));
		sub.checkConsistency();
	}

	@Test
	public void conflictCacheStaysConsistentThroughRemoveAndUndo() {
		SimpleGraph<StdVertex, DefaultEdge> random = GraphAnalysis.createPGeneratedGraph(25, 0.05f, 0.25f);
		ConflictCachingGraph<StdVertex, DefaultEdge> cache = new ConflictCachingGraph<>(random, random.vertexSet());
		List<StdVertex> vertices = new ArrayList<>(random.vertexSet());
		List<DirtyAddVertex<StdVertex>> records = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			records.add(cache.removeDirtyVertex(vertices.get(i)));
			cache.checkConsistency();
		}
		// Records are applied last first, so each vertex returns while the vertices removed after
		// it are still hidden, matching the state its record was taken in.
		for (int i = records.size() - 1; i >= 0; i--) {
			cache.addVertex(records.get(i));
			cache.checkConsistency();
		}
		assertEquals(random.edgeSet().size(), cache.edgeSet().size());
	}
}
