/*
 * Loads graphs through GraphLoader, DotLoader and the loadGraph script command, comparing each
 * result as the vertex count plus a sorted list of weighted edges. The DOT cases cover statements,
 * attribute lists, edge defaults, subgraphs, strict graphs and invalid text. Any other text goes
 * to the DIMACS reader, and failures come back as returned error objects, not as exceptions.
 */
package fentanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calrivex.RecordingUserInterface;
import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;

import cyvovia.parse.exceptions.ParseException;

import fentanex.dotloader.DotLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;

import libraries.jung.JungLib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Graph files in DOT, and the fall back to DIMACS for everything else. */
public class GraphLoaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Progress progress = new Progress() {
		public void setProgress(double progress) {
		}

		public void setProgressMessage(String message) {
		}
	};

	private String write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		// Backslashes become forward slashes, so a path can be placed inside the single-quoted
		// script string without backslashes in it.
		return file.getPath().replace('\\', '/');
	}

	/** Sorted edges "start-end:weight" plus the vertex count. */
	private static <V, E> String edges(GraphLibrary<V, E> graph) {
		// The TreeSet sorts the edge strings, so the result does not depend on the order in which
		// edges are iterated; for example, "2 [1-2:-1.5]".
		TreeSet<String> edges = new TreeSet<String>();
		for (E edge : graph.getEdges())
			edges.add(graph.getVertexIdent(graph.getStartVertex(edge)) + "-" + graph.getVertexIdent(graph.getEndVertex(edge)) + ":" + graph.getEdgeWeight(edge));
		return graph.getVertexCount() + " " + edges;
	}

	private static JungLib readDot(String dot, boolean ignoreWeights) throws Exception {
		JungLib graph = new JungLib();
		graph.createGraph(false, true, false);
		DotLoader.readDot(dot, graph, ignoreWeights, true);
		return graph;
	}

	@Test
	public void dotFileLoadsLikeDimacs() throws Exception {
		// Both files describe the cycle 1-2-3-4 with weights 2, 1, 1 and 3, so the counts and the
		// diameter must match. The diameter 3.0 is a weighted distance, for example 1 to 3 through
		// 2 at 2+1.
		String dot = write("g.dot", "graph G {\n  1 -- 2 [weight=2];\n  2 -- 3 -- 4;\n  4 -- 1 [weight=3]\n}\n");
		String dimacs = write("g.dimacs", "p edge 4 4\ne 1 2 2\ne 2 3 1\ne 3 4 1\ne 4 1 3\n");
		String script = "createGraph(false, true, false); loadGraph('%s'); println(getSetSize(verticesToSet())); println(getSetSize(edgesToSet())); println(diameter)";
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		String fromDimacs = ui.run(String.format(script, dimacs));
		assertEquals("4\n4\n3.0\n", fromDimacs);
		assertEquals(fromDimacs, ui.run(String.format(script, dot)));
	}

	@Test
	public void dotStatementsAttributesWeightsAndSubgraphs() throws Exception {
		// In the chain a -> b -> c both edges take 2.5, and EDGE [weight=3] sets the default for
		// the later c -> a. The quoted "d e" is a single vertex, which makes four.
		JungLib graph = readDot("Digraph G { a -> b -> c [weight=2.5]; \"d e\"; EDGE [weight=3]; c -> a }", false);
		assertTrue(graph.isDirected());
		assertEquals("4 [a-b:2.5, b-c:2.5, c-a:3.0]", edges(graph));
		// Comments, node defaults, graph attributes, several attribute lists and separators.
		graph = readDot("graph { /* x */ node [shape=box] rankdir = LR // y\n 1 -- 2 [color=red, label=\"a b\"][weight=-1.5; style=bold] }", false);
		assertTrue(!graph.isDirected());
		assertEquals("2 [1-2:-1.5]", edges(graph));
		// Edges to every vertex of a subgraph; a subgraph's edge defaults stay inside it.
		graph = readDot("graph { subgraph s { edge [weight=7] x -- y } -- z; q -- {r s} [weight=4] }", false);
		// The subgraph on the left of -- joins both x and y to z with the default weight 1.0,
		// while q -- {r s} gives q-r and q-s with weight 4.
		assertEquals("6 [q-r:4.0, q-s:4.0, x-y:7.0, x-z:1.0, y-z:1.0]", edges(graph));
		// The strict graph keeps one a-b edge and no a-a loop; with weights ignored, that edge has
		// weight 1.0.
		assertEquals("2 [a-b:1.0]", edges(readDot("strict graph { a -- b; b -- a; a -- a [weight=9] }", true)));
		assertTrue(readDot("strict graph {}", false).isSimpleForced());
		// An edge without an end, a non-numeric weight, an extra closing brace, an unclosed
		// attribute list and empty input must each raise a ParseException.
		for (String invalid : new String[] { "graph { a -- }", "graph { a -- b [weight=x] }", "graph { a }}", "graph [", "" }) {
			try {
				readDot(invalid, false);
				fail(invalid);
			} catch (ParseException ex) {
				// not DOT
			}
		}
	}

	@Test
	public void otherTextFallsBackToDimacs() throws Exception {
		JungLib graph = new JungLib();
		graph.createGraph(false, false, false);
		// A null return means success; the p and e lines give three vertices and two unit-weight
		// edges.
		assertNull(GraphLoader.readGraph(graph, "c comment\np edge 3 2\ne 1 2\ne 2 3\n", progress));
		assertEquals("3 [1-2:1.0, 2-3:1.0]", edges(graph));
		assertNull(GraphLoader.readGraph(graph, new File(write("pairs.txt", "5 6\n6 7\n")), progress));
		assertEquals("3 [5-6:1.0, 6-7:1.0]", edges(graph));
		// A weighted graph reads a third DIMACS token as weight, so this text fails on line 1.
		graph.createGraph(false, true, false);
		// Text that is neither valid DOT nor valid DIMACS returns an error object instead of
		// throwing.
		assertEquals("Could not detect graph format.", GraphLoader.readGraph(graph, new File(write("x.txt", "graph { a -- }")), progress).toString());
		assertEquals("Failed reading file.", GraphLoader.readGraph(graph, new File(folder.getRoot(), "missing"), progress).toString());
	}
}
