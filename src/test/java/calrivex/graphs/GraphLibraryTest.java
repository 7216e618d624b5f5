/*
 * Exercises the rules that the shared GraphLibrary layer adds to the JGraphT- and JUNG-backed
 * classes: vertices found and created by identifier, deletion marks and status that can spread to
 * incident edges, refusal of loops and parallel edges, fixed weight one when unweighted, and
 * copying between backends. Calling createGraph again replaces the graph with an empty one.
 */
package calrivex.graphs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.graphs.defaulttypes.StdVertex;

import libraries.jgrapht.JGraphTLib;
import libraries.jgrapht.JGraphTWeightedStatusEdge;
import libraries.jung.JungLib;

import org.junit.Test;

/**
 * The rules GraphLibrary adds on top of the libraries, checked through JGraphTLib and JungLib.
 */
public class GraphLibraryTest {

	@Test
	public void identifiersFindVerticesAndCreateThemOnDemand() throws Exception {
		final JGraphTLib graph = new JGraphTLib();
		graph.createGraph();
		StdVertex a = graph.addVertex("a");
		// Adding an existing identifier returns the vertex already there instead of a second one,
		// so the count stays at 1.
		assertSame(a, graph.addVertex("a"));
		assertSame(a, graph.getVertexByIdent("a"));
		assertNull(graph.getVertexByIdent("b"));
		assertFalse(graph.vertexExistsByIdent("b"));
		assertEquals(1, graph.getVertexCount());

		// The flag true creates the missing vertex, unlike the one-argument lookup above.
		StdVertex b = graph.getVertexByIdent("b", true);
		assertEquals("b", graph.getVertexIdent(b));
		assertTrue(graph.vertexExistsByIdent("b"));

		// without automatic creation an unknown identifier gives no edge
		assertNull(graph.addEdgeByIdent("a", "c", false, 1));
		assertFalse(graph.vertexExistsByIdent("c"));
		JGraphTWeightedStatusEdge edge = graph.addEdgeByIdent("b", "c", true, 3);
		assertEquals(3.0, graph.getEdgeWeight(edge), 0);
		// The graph is undirected, so the lookup with its ends swapped still finds the edge.
		assertTrue(graph.edgeExistsByIdent("c", "b"));
		assertEquals("(b, c)", graph.edgeToString(edge));

		// a null identifier gets the standard prefix and a free number
		StdVertex unnamed = graph.addVertex(null);
		// With a, b and c present, the expected generated name is the standard prefix followed by
		// 3.
		assertEquals(graph.getVertexStdPrefix() + "3", graph.getVertexIdent(unnamed));
		assertSame(unnamed, graph.getVertexByIdent(graph.getVertexStdPrefix() + "3"));

		graph.removeVertex(b);
		assertFalse(graph.vertexExistsByIdent("b"));
		// Removing b also removes its only edge (b, c), which leaves no edges.
		assertEquals(0, graph.getEdgeCount());

		// listeners hear of structural changes until they are removed
		final int[] changes = { 0 };
		GraphListener<StdVertex, JGraphTWeightedStatusEdge> listener = new GraphListener<StdVertex, JGraphTWeightedStatusEdge>() {
			public GraphLibrary<StdVertex, JGraphTWeightedStatusEdge> getGraph() {
				return graph;
			}

			public void graphChanged() {
				changes[0]++;
			}
		};
		graph.addGraphListener(listener);
		graph.addEdgeByIdent("a", "d", true, 1);
		// Two notifications are expected from the one call that both creates d and adds the edge,
		// since a already exists.
		assertEquals(2, changes[0]);
		listener.getGraph().removeGraphListener(listener);
		graph.createGraph();
		assertEquals(2, changes[0]);
		assertFalse(graph.vertexExistsByIdent("a"));
	}

	@Test
	public void deletionMarksCoverIncidentEdgesOnRequest() throws Exception {
		JungLib graph = new JungLib();
		// As the tests below use them, the three flags mean directed, weighted and simple. This
		// graph is directed and unweighted, and may have loops.
		graph.createGraph(true, false, false);
		StdEdge ab = graph.addEdgeByIdent("a", "b", true, 1);
		StdEdge ca = graph.addEdgeByIdent("c", "a", true, 1);
		StdEdge bc = graph.addEdgeByIdent("b", "c", true, 1);
		StdVertex a = graph.getVertexByIdent("a");

		// With false, only the vertex is marked, and its edges keep their state.
		graph.markVertexAsDeleted(a, false);
		assertTrue(graph.isVertexMarkedAsDeleted(a));
		assertFalse(graph.isEdgeMarkedAsDeleted(ab));

		// outgoing and ingoing edges of a directed graph
		graph.markVertexAsDeleted(a, true);
		assertTrue(graph.isEdgeMarkedAsDeleted(ab));
		assertTrue(graph.isEdgeMarkedAsDeleted(ca));
		assertFalse(graph.isEdgeMarkedAsDeleted(bc));
		// marks do not remove anything
		assertEquals(3, graph.getVertexCount());
		assertEquals(3, graph.getEdgeCount());

		// Lifting the vertex mark without the flag keeps the marks on its edges, so ca stays
		// marked.
		graph.removeVertexDeletionMark(a, false);
		assertFalse(graph.isVertexMarkedAsDeleted(a));
		assertTrue(graph.isEdgeMarkedAsDeleted(ca));
		graph.markVertexAsDeleted(a, true);
		graph.removeVertexDeletionMark(a, true);
		assertFalse(graph.isEdgeMarkedAsDeleted(ab));
		assertFalse(graph.isEdgeMarkedAsDeleted(ca));

		graph.markEdgeAsDeleted(bc);
		assertTrue(graph.isEdgeMarkedAsDeleted(bc));
		graph.removeEdgeDeletionMark(bc);
		assertFalse(graph.isEdgeMarkedAsDeleted(bc));
		assertFalse(graph.isEdgeMarkedAsDeleted(null));

		// clearing status with the incident edges works the same way
		graph.setVertexStatus(a, "x");
		graph.setEdgeStatus(ca, "y");
		graph.setEdgeStatus(bc, "z");
		// With true, the status of a's edges is cleared too, here ca's; bc is not incident to a
		// and keeps its status.
		graph.clearVertexStatus(a, true);
		assertFalse(graph.isVertexStatusSet(a));
		assertFalse(graph.isEdgeStatusSet(ca));
		assertTrue(graph.isEdgeStatusSet(bc));
	}

	@Test
	public void simpleGraphsRefuseLoopsAndMultipleEdges() throws Exception {
		JungLib simple = new JungLib();
		simple.createGraph(true, true, true);
		StdVertex a = simple.addVertex("a");
		StdVertex b = simple.addVertex("b");
		assertNotNull(simple.addEdge(a, b));
		// In a simple graph, both a loop and a second edge from a to b are refused with null.
		assertNull(simple.addEdge(a, a));
		assertNull(simple.addEdge(a, b));
		// the other direction is a different edge in a directed graph
		assertNotNull(simple.addEdge(b, a));
		assertEquals(2, simple.getEdgeCount());
		assertTrue(simple.checkSimple());

		JungLib loose = new JungLib();
		loose.createGraph(true, true, false);
		StdVertex c = loose.addVertex("c");
		assertNotNull(loose.addEdge(c, c));
		assertFalse(loose.checkSimple());
		// JUNG has no parallel edges: the refused edge is null, not a detached edge
		assertNull(loose.addEdge(c, c));
		assertEquals(1, loose.getEdgeCount());

		JGraphTLib undirected = new JGraphTLib();
		undirected.createGraph();
		StdVertex d = undirected.addVertex("d");
		StdVertex e = undirected.addVertex("e");
		assertNotNull(undirected.addEdge(d, e));
		// In the undirected JGraphTLib graph the reversed edge joins the same pair, so it is
		// refused as parallel.
		assertNull(undirected.addEdge(e, d));
		assertNull(undirected.addEdge(d, d));
	}

	@Test
	public void unweightedGraphsHaveWeightOne() throws Exception {
		JungLib jung = new JungLib();
		jung.createGraph(false, false, true);
		StdEdge edge = jung.addEdgeByIdent("a", "b", true, 5);
		assertEquals(1.0, jung.getEdgeWeight(edge), 0);
		// Setting a weight has no effect in an unweighted graph; the weight read back stays 1.
		jung.setEdgeWeight(edge, 7);
		assertEquals(1.0, jung.getEdgeWeight(edge), 0);

		JGraphTLib jgrapht = new JGraphTLib();
		jgrapht.createGraph(false, false, true);
		JGraphTWeightedStatusEdge jEdge = jgrapht.addEdgeByIdent("a", "b", true, 5);
		assertEquals(1.0, jgrapht.getEdgeWeight(jEdge), 0);

		// createGraph replaces the graph, now with the weighted flag, so the given weight 5 is
		// kept.
		jgrapht.createGraph(false, true, true);
		jEdge = jgrapht.addEdgeByIdent("a", "b", true, 5);
		assertEquals(5.0, jgrapht.getEdgeWeight(jEdge), 0);
		// a null edge (e.g. a refused one) is ignored
		jgrapht.setEdgeWeight(null, 2);
	}

	@Test
	public void copyToGraphCopiesJGraphTIntoJung() throws Exception {
		JGraphTLib source = new JGraphTLib();
		source.createGraph();
		source.addEdgeByIdent("1", "2", true, 2.5);
		source.addEdgeByIdent("2", "3", true, 4);
		source.addVertex("4");

		JungLib target = new JungLib();
		// The target gets no createGraph call of its own; the test expects it to take the
		// undirected and weighted settings from the source.
		source.copyToGraph(target);
		assertFalse(target.isDirected());
		assertTrue(target.isWeighted());
		assertEquals(4, target.getVertexCount());
		assertEquals(2, target.getEdgeCount());
		// Asking for the edge from 3 to 2 finds the edge added as 2 to 3, because the copy is
		// undirected.
		StdEdge edge = target.getEdge(target.getVertexByIdent("3"), target.getVertexByIdent("2"));
		assertEquals(4.0, target.getEdgeWeight(edge), 0);
		assertEquals(0, target.getNeighborCount(target.getVertexByIdent("4")));
		assertEquals(2, target.getNeighborCount(target.getVertexByIdent("2")));
		assertEquals(source.getEdgeCount(), JungLib.toJungGraph(source).getEdgeCount());
	}
}
