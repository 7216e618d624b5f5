/*
 * Tests RtcGraph's file readers, its writers and its random generators on small inputs in a
 * temporary folder. guessInputType picks each reader from the file extension. Results are compared
 * through edges, which names every edge by its vertex names, so graphs with different internal ids
 * compare equal. Written graphs are read back both by RtcGraph and by GraphAnalysis's
 * tab-separated reader to check the round trip. The generator test checks degree bounds and exact
 * edge counts.
 */
package obdaRio.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import graph.GraphAnalysis;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file readers by type, the two writer layouts and the random generators. */
public class RtcGraphTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes text as UTF-8 into a new file of that name and returns its path;
	 * TemporaryFolder.newFile fails if the name was already used in the same test.
	 */
	private String write(String name, String text) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	/** Sorted edges as "name-name", smaller name first. */
	private static TreeSet<String> edges(RtcGraph g) {
		TreeSet<String> edges = new TreeSet<>();
		// Each unordered pair is visited twice; the name comparison keeps only the visit with the
		// smaller name first, so every edge is listed once.
		for (int v : g.getVertices())
			for (int w : g.getVertices())
				if (g.adjacent(v, w) && g.getVertexName(v).compareTo(g.getVertexName(w)) < 0)
					edges.add(g.getVertexName(v) + "-" + g.getVertexName(w));
		return edges;
	}

	@Test
	public void readersTakeEachFormatByItsExtension() throws Exception {
		// The repeated 1-2 line must not add a second edge, so the triangle keeps three edges.
		String dimacs = write("a.dimacs", "# comment\n1\t2\n2\t3\n3\t1\n1\t2\n");
		String metis = write("a.graph", "4 3\n2 3\n1 3\n1 2\n\n");
		String clq = write("a.clq", "c comment\np edge 5 3\ne 1 2\ne 2 3\ne 3 1\n");
		// The .edges reader accepts comma or space separators, ignores a third field such as 7,
		// and skips the % comment.
		String edgesFile = write("a.edges", "% comment\n1,2\n2 3 7\n3,1\n");
		assertEquals(RtcGraph.DIMACS, RtcGraph.guessInputType(dimacs));
		// An extension with no known reader gives type 0.
		assertEquals(0, RtcGraph.guessInputType("x.txt"));

		RtcGraph g = new RtcGraph(dimacs, RtcGraph.guessInputType(dimacs));
		assertEquals(3, g.size());
		assertEquals(3, g.getEdgeCount());
		assertEquals("[1-2, 1-3, 2-3]", edges(g).toString());

		// METIS and .clq keep isolated vertices: the fourth line of METIS, vertices 4 and 5 of "p".
		g = new RtcGraph(metis, RtcGraph.guessInputType(metis));
		assertEquals(4, g.size());
		assertEquals("[v1-v2, v1-v3, v2-v3]", edges(g).toString());
		g = new RtcGraph(clq, RtcGraph.guessInputType(clq));
		assertEquals(5, g.size());
		assertEquals("[1-2, 1-3, 2-3]", edges(g).toString());
		g = new RtcGraph(edgesFile, RtcGraph.guessInputType(edgesFile));
		assertEquals(3, g.getEdgeCount());
		assertEquals("[1-2, 1-3, 2-3]", edges(g).toString());
		// In the triangle every vertex has degree 2, and two adjacent vertices share the third
		// vertex as their one common neighbour.
		int one = g.getVertices().iterator().next();
		assertEquals(2, g.degree(one));
		assertEquals(1, g.getCommonNeighbors(one, g.getNeighbors(one).iterator().next()).size());
	}

	@Test
	public void writtenGraphsReadBackTheSame() throws Exception {
		RtcGraph g = RtcGraph.Gendreau(30, .1, .4);
		String dir = new File(folder.getRoot(), "runs").getPath();
		// With three arguments the name gets a .dimacs suffix, and the runs directory, which does
		// not exist yet, must be created for the read-back to succeed.
		g.writeToFile(dir, "Test1", null);
		String file = dir + "/Test1.dimacs";
		RtcGraph back = new RtcGraph(file, RtcGraph.DIMACS);
		assertEquals(edges(g), edges(back));
		assertEquals(g.getEdgeCount(), GraphAnalysis.getDimacsGraphFromFile(file).edgeSet().size());

		// Header lines become comments in the project's .dimacs layout.
		g.writeToFile(dir, "Test2", new String[] { "30 vertices" });
		List<String> lines = Files.readAllLines(new File(dir, "Test2.dimacs").toPath());
		assertEquals("# 30 vertices", lines.get(0));
		assertEquals(edges(g), edges(new RtcGraph(dir + "/Test2.dimacs", RtcGraph.DIMACS)));

		// Mode 1: the header as given, then "u v" with the vertices numbered 0..n-1.
		RtcGraph clone = g.getClone();
		// Removing vertex 0 from the clone leaves 29 vertices, so the renumbered ids must fall in
		// 0..28, while g keeps all 30.
		clone.removeVertex(0);
		assertEquals(30, g.size());
		// In mode 1 the name is used as given and the header line is written unchanged.
		clone.writeToFile(dir, "c.dimacs", new String[] { clone.size() + "\t" + clone.getEdgeCount() }, 1);
		lines = Files.readAllLines(new File(dir, "c.dimacs").toPath());
		assertEquals("29\t" + clone.getEdgeCount(), lines.get(0));
		// One header line plus one line per edge means every edge is written exactly once.
		assertEquals(clone.getEdgeCount() + 1, lines.size());
		for (String line : lines.subList(1, lines.size())) {
			String[] ids = line.split(" ");
			// Each edge line names the smaller id first, and both ids stay below the 29 remaining
			// vertices.
			assertTrue(line, Integer.parseInt(ids[0]) < Integer.parseInt(ids[1]) && Integer.parseInt(ids[1]) < 29);
		}
	}

	@Test
	public void generatorsKeepTheirDegreeAndDensityRules() {
		// With 70 vertices and degree at most 24, a fully regular graph would have 70 * 24 / 2 =
		// 840 edges; more than 600 is required.
		RtcGraph regular = RtcGraph.RandomRoughlyRegular(70, 24);
		int sum = 0;
		for (int v : regular.getVertices()) {
			assertTrue(regular.degree(v) <= 24);
			sum += regular.degree(v);
		}
		// Each edge adds one to the degree of both its ends, so the degree sum must be twice the
		// edge count.
		assertEquals(2 * regular.getEdgeCount(), sum);
		assertTrue(regular.getEdgeCount() > 600);

		RtcGraph ba = RtcGraph.BarabasiAlbert(40, 3, 5, true);
		// The expected count is 5 plus 3 for each of the 40 - 5 = 35 remaining vertices, giving
		// 110.
		assertEquals(5 + 3 * 35, ba.getEdgeCount());
		// With the last flag false the expected count is 10 plus 2 for the single vertex beyond
		// the first 5, giving 12.
		assertEquals(10 + 2, RtcGraph.BarabasiAlbert(6, 2, 5, false).getEdgeCount());

		// Probability 1 joins all 10 * 9 / 2 = 45 pairs, and probability 0 joins none.
		assertEquals(45, RtcGraph.ErdosRenyi(10, 1).getEdgeCount());
		assertEquals(0, RtcGraph.Gendreau(10, 0, 0).getEdgeCount());
		assertFalse(RtcGraph.ErdosRenyi(10, 0).adjacent(0, 1));
	}
}
