package graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import benchmark.helpClasses.LogFileWriter;

import calrivex.graphs.defaulttypes.StdVertex;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphAnalysisTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the content to a new file in the temporary folder and returns the path the readers
	 * take.
	 */
	private String file(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.write(f.toPath(), content.getBytes());
		return f.getPath();
	}

	/**
	 * Each edge is written with the smaller label first, so the result does not depend on the
	 * stored direction. A TreeSet and a HashSet with the same strings are equal.
	 */
	private static Set<String> edges(Graph<StdVertex, DefaultEdge> g) {
		Set<String> edges = new TreeSet<>();
		for (DefaultEdge e : g.edgeSet()) {
			String s = g.getEdgeSource(e).toString(), t = g.getEdgeTarget(e).toString();
			edges.add(s.compareTo(t) < 0 ? s + "-" + t : t + "-" + s);
		}
		return edges;
	}

	@Test
	public void readersReadTheirFormats() throws Exception {
		// METIS: header n, 1-based lists from both ends, self-reference and stray spaces skipped;
		// vertex 4 stays isolated
		SimpleGraph<StdVertex, DefaultEdge> metis = GraphAnalysis.getJGraphTGraphFromMetisFile(file("a.graph", "4 2\n2 3 1\n1  3\n1 2\n\n"));
		// The header gives four vertices, even though vertex 4 has no edges.
		assertEquals(4, metis.vertexSet().size());
		assertEquals(new HashSet<>(Arrays.asList("v1-v2", "v1-v3", "v2-v3")), edges(metis));

		// tab separated pairs: comments and lines without exactly two fields are skipped
		SimpleGraph<StdVertex, DefaultEdge> pairs = GraphAnalysis.getDimacsGraphFromFile(
				file("a.dimacs", "# comment\nx\ty\ny\tz\nx\ty\nx y\n1\t2\t3\n"));
		// x-y appears twice but the simple graph keeps it once; "x y" has no tab and "1\t2\t3" has
		// three fields.
		assertEquals(new HashSet<>(Arrays.asList("x-y", "y-z")), edges(pairs));

		// space separated pairs: further tokens ignored, a single token skipped, labels get "v"
		SimpleGraph<StdVertex, DefaultEdge> txt = GraphAnalysis.readEdgeGraph(file("a.txt", "3\n1 2\n2 3 0.5\n"));
		// The lone "3" line adds nothing, and the "0.5" after "2 3" is dropped.
		assertEquals(new HashSet<>(Arrays.asList("v1-v2", "v2-v3")), edges(txt));

		// Karlsruhe mail: six fields, self mail skipped, chair from the first line naming a person
		SimpleGraph<StdVertex, DefaultEdge> mail = GraphAnalysis.getEmailGraphKarlsruhe(
				file("a.karls", "1;ann;A;bob;B;d\n2;bob;X;ann;A;d\n3;ann;A;ann;A;d\n4;ann;A;cid;C\n"));
		assertEquals(new HashSet<>(Arrays.asList("v:ann;chair:A-v:bob;chair:B")), edges(mail));
	}

	@Test
	public void is2ClubAndAnalysisLine() throws Exception {
		SimpleGraph<String, DefaultEdge> g = new SimpleGraph<>(DefaultEdge.class);
		for (String v : new String[] { "a", "b", "c", "d", "e" })
			g.addVertex(v);
		g.addEdge("a", "b");
		g.addEdge("b", "c");
		g.addEdge("c", "d");
		g.addEdge("b", "d");
		assertFalse(GraphAnalysis.is2Club(g)); // e is isolated
		// The view hides vertices without touching g, so g still has all five vertices for
		// analyseGraph below.
		VertexMaskedSubgraph<String, DefaultEdge> view = new VertexMaskedSubgraph<>(g, g.vertexSet());
		view.removeVertex("e");
		assertTrue(GraphAnalysis.is2Club(view)); // b is adjacent to all
		view.removeVertex("b");
		assertFalse(GraphAnalysis.is2Club(view)); // a is isolated
		view.removeVertex("a");
		// With a and b hidden, only the edge c-d remains, which is a 2-club.
		assertTrue(GraphAnalysis.is2Club(view));

		File log = tmp.newFile("log");
		LogFileWriter writer = new LogFileWriter(log.getPath(), false, false);
		// avg deg is 2*4/5 = 1.6; h-index is 2 because three vertices reach degree 2 but only one
		// reaches 3.
		GraphAnalysis.analyseGraph(writer, g, false);
		writer.close();
		// degrees 1,3,2,2,0
		assertEquals("n:\t5\tm:\t4\t#FES:\t0\tmax deg:\t3\tavg deg:\t1.6\t h-index:\t2", new String(Files.readAllBytes(log.toPath())));
	}

	@Test
	public void nonKAnonymousVerticesHaveADegreeSharedByFewerThanK() {
		// a star with four leaves: degree 1 is shared by four vertices, degree 4 by one
		SimpleGraph<String, DefaultEdge> star = new SimpleGraph<>(DefaultEdge.class);
		star.addVertex("c");
		for (String leaf : new String[] { "a", "b", "d", "e" }) {
			star.addVertex(leaf);
			star.addEdge("c", leaf);
		}
		VertexMaskedSubgraph<String, DefaultEdge> view = new VertexMaskedSubgraph<>(star, star.vertexSet());
		// With k = 4, only c falls below k, since its degree 4 is shared by no other vertex.
		assertEquals(new HashSet<>(Arrays.asList("c")), GraphAnalysis.getAllNonKAnonymousVertices(view, 4));
		// k = 5 exceeds both group sizes, four and one, so every vertex counts.
		assertEquals(5, GraphAnalysis.getAllNonKAnonymousVertices(view, 5).size());
		view.removeVertex("c");
		// Without c every leaf has degree 0, and all four share it.
		assertEquals(0, GraphAnalysis.getAllNonKAnonymousVertices(view, 4).size());
	}
}
