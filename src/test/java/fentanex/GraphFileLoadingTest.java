/*
 * Loads DIMACS and METIS text, from temporary files or from strings, into a JGraphTLib and a
 * JungLib. It checks vertex and edge counts, weights and direction, along with the parse
 * exceptions and their line numbers and messages. The progress field records the last value the
 * DIMACS loader reports, so a test can check that it reached 1.0.
 */
package fentanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import libraries.jgrapht.JGraphTLib;
import libraries.jung.JungLib;

import operations.commands.exceptions.ParseDIMACSException;
import operations.commands.exceptions.ParseDIMACSInvalidWeight;
import operations.commands.exceptions.ParseDIMACSTooManyArgs;
import operations.commands.exceptions.ParseMETISException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading DIMACS and METIS files into both graph libraries.
 */
public class GraphFileLoadingTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private double lastProgress;

	private final Progress progress = new Progress() {
		public void setProgress(double p) {
			lastProgress = p;
		}

		public void setProgressMessage(String message) {
		}
	};

	private File write(String name, String text) throws IOException {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Looks up the edge by the identifiers of its two vertices; in a directed graph the order of a
	 * and b matters.
	 */
	private static <V, E> double weight(GraphLibrary<V, E> graph, String a, String b) {
		return graph.getEdgeWeight(graph.getEdge(graph.getVertexByIdent(a), graph.getVertexByIdent(b)));
	}

	@Test
	public void dimacsFileLoadsIntoBothLibraries() throws Exception {
		// The file mixes a c comment, a p header, e lines, a line without a prefix, an a line, a #
		// line and a lone 5. The test expects these to give five vertices and four weighted edges.
		File file = write("g.dimacs", "c square plus a lone vertex\np edge 5 4\ne 1 2 2.5\ne 2 3 1\n3 4 4\na 4 1 0.5\n# note\n5\n");

		JGraphTLib jgrapht = new JGraphTLib();
		assertTrue(DIMACSLoader.createFromDIMACS(jgrapht, file, progress));
		assertEquals(5, jgrapht.getVertexCount());
		assertEquals(4, jgrapht.getEdgeCount());
		assertEquals(2.5, weight(jgrapht, "1", "2"), 0);
		// undirected: the edge is found from both sides
		assertEquals(0.5, weight(jgrapht, "1", "4"), 0);
		assertEquals(4.0, weight(jgrapht, "3", "4"), 0);
		assertEquals(1.0, lastProgress, 1e-9);

		JungLib jung = new JungLib();
		assertTrue(DIMACSLoader.createFromDIMACS(jung, file, progress));
		// A new JungLib comes out directed, so edge 4 to 1 is looked up in the direction it was
		// written.
		assertTrue(jung.isDirected());
		assertEquals(5, jung.getVertexCount());
		assertEquals(4, jung.getEdgeCount());
		assertEquals(0.5, weight(jung, "4", "1"), 0);
		assertEquals(1.0, weight(jung, "2", "3"), 0);

		// A missing file gives false instead of throwing.
		assertFalse(DIMACSLoader.createFromDIMACS(jgrapht, new File(folder.getRoot(), "missing"), progress));
	}

	@Test
	public void metisFileLoadsIntoBothLibraries() throws Exception {
		// triangle 1-2-3 plus 2-4, edge weights after each neighbour (format 1)
		File file = write("g.graph", "% comment before the header\n4 4 1\n2 3 3 1\n1 3 3 2 4 7\n% inner comment\n1 1 2 2\n2 7\n");

		JGraphTLib jgrapht = new JGraphTLib();
		assertTrue(METISLoader.createFromMETIS(jgrapht, file));
		assertEquals(4, jgrapht.getVertexCount());
		// The undirected JGraphT graph keeps each edge once, although both of its endpoints list
		// it.
		assertEquals(4, jgrapht.getEdgeCount());
		assertEquals(3.0, weight(jgrapht, "2", "1"), 0);
		assertEquals(7.0, weight(jgrapht, "4", "2"), 0);
		assertEquals(2.0, weight(jgrapht, "2", "3"), 0);

		// a new JungLib is directed, so each line adds its own direction
		JungLib jung = new JungLib();
		assertTrue(METISLoader.createFromMETIS(jung, file));
		assertEquals(4, jung.getVertexCount());
		assertEquals(8, jung.getEdgeCount());
		assertEquals(7.0, weight(jung, "4", "2"), 0);
		// Vertex 3's line "1 1 2 2" gives the directed edge 3 to 1 with weight 1.
		assertEquals(1.0, weight(jung, "3", "1"), 0);

		assertFalse(METISLoader.createFromMETIS(jgrapht, ""));
	}

	@Test
	public void metisVertexWeightsAndSizesAreNotReadAsNeighbours() throws Exception {
		// path 1-2-3; format 11: one vertex weight, then neighbour/weight pairs
		JGraphTLib jgrapht = new JGraphTLib();
		// Format 11 starts each line with a vertex weight: in "3 1 5 3 6", the 3 is vertex 2's
		// weight, followed by edges to 1 (5) and 3 (6).
		assertTrue(METISLoader.createFromMETIS(jgrapht, "3 2 11\n3 2 5\n3 1 5 3 6\n3 2 6\n"));
		assertEquals(2, jgrapht.getEdgeCount());
		assertEquals(6.0, weight(jgrapht, "3", "2"), 0);
		// format 110: a vertex size and one vertex weight before the neighbours
		assertTrue(METISLoader.createFromMETIS(jgrapht, "3 2 110\n1 3 2\n1 3 1 3\n1 3 2\n"));
		assertEquals(2, jgrapht.getEdgeCount());
		assertFalse(jgrapht.edgeExistsByIdent("1", "3"));
	}

	@Test
	public void malformedLinesGiveTheLoadersExceptions() throws Exception {
		try {
			DIMACSLoader.createFromDIMACS(new JGraphTLib(), write("w.dimacs", "e 1 2 3\n\ne 2 3 x7\n"), progress);
			fail();
		} catch (ParseDIMACSInvalidWeight e) {
			assertEquals(3, e.getLine());
			assertEquals("DIMACS parse error (line 3): Invalid weight ('x7').", e.getStringRepresentation());
		}
		try {
			DIMACSLoader.createFromDIMACS(new JGraphTLib(), "1 2 3\n2 3 4 5\n", progress);
			fail();
		} catch (ParseDIMACSException e) {
			assertTrue(e instanceof ParseDIMACSTooManyArgs);
			assertEquals(2, e.getLine());
		}
		try {
			// Format 1 needs a float after each neighbour, and vertex 1's line has x after
			// neighbour 2.
			METISLoader.createFromMETIS(new JGraphTLib(), write("w.graph", "2 1 1\n2 x\n1 x\n"));
			fail();
		} catch (ParseMETISException e) {
			assertEquals("METIS parse error. Message: Erroneus format: edge (1, 2) has non-float weight.", e.getStringRepresentation());
		}
		try {
			// A header with a single token is rejected.
			METISLoader.createFromMETIS(new JGraphTLib(), "3\n");
			fail();
		} catch (ParseMETISException e) {
			assertEquals("Erroneous header: wrong number of tokens.", e.getMessage());
		}
	}
}
