package obdaRio.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import obdaRio.graph.RtcGraph;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The exact 2,t-club search against brute force, its lower bound k, and the maximum clique. */
public class ObdaRioAlgorithmTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Whether the vertices of mask (bits over vs) form a 2,t-club of g. */
	private static boolean isClub(RtcGraph g, List<Integer> vs, int mask, int t) {
		for (int i = 0; i < vs.size(); i++)
			for (int j = i + 1; j < vs.size(); j++)
				if ((mask >> i & 1) == 1 && (mask >> j & 1) == 1 && !g.adjacent(vs.get(i), vs.get(j))) {
					int common = 0;
					// Common neighbours count only among the chosen vertices, since the club is
					// induced.
					for (int c = 0; c < vs.size(); c++)
						if ((mask >> c & 1) == 1 && g.adjacent(vs.get(i), vs.get(c)) && g.adjacent(vs.get(j), vs.get(c)))
							common++;
					if (common < t)
						return false;
				}
		return true;
	}

	/**
	 * Tries all 2^n subsets; with at most 11 vertices here that is at most 2048 masks.
	 */
	private static int bruteForce(RtcGraph g, int t) {
		List<Integer> vs = new ArrayList<>(g.getVertices());
		int best = 0;
		// Masks no larger than the best so far are skipped before the costly check.
		for (int mask = 0; mask < 1 << vs.size(); mask++)
			if (Integer.bitCount(mask) > best && isClub(g, vs, mask, t))
				best = Integer.bitCount(mask);
		return best;
	}

	private static RtcGraph run(RtcGraph g, int t, int k) {
		// Only t, passed twice, and k vary across these tests.
		return ObdaRioAlgorithm.run(g, "", t, t, k, 3, 0, false, null, true, 0, -1, true);
	}

	@Test
	public void findsTheMaximumOfBruteForceForTOneAndTwo() {
		// The fixed seed makes any failure reproducible.
		Random random = new Random(3);
		for (int i = 0; i < 300; i++) {
			int t = 1 + i % 2;
			RtcGraph g = RtcGraph.Gendreau(1 + random.nextInt(11), random.nextDouble(), random.nextDouble());
			int expected = bruteForce(g, t);
			// run reduces the graph it is given, so g stays whole as the adjacency reference.
			RtcGraph copy = g.getClone();
			RtcGraph club = run(copy, t, 0);
			assertEquals(expected, ObdaRioAlgorithm.solutionSize);
			// The result is the given graph, reduced to an induced 2,t-club.
			assertSame(copy, club);
			assertEquals(expected, club.size());
			assertTrue(isClub(club, new ArrayList<>(club.getVertices()), (1 << club.size()) - 1, t));
			for (int v : club.getVertices())
				for (int w : club.getVertices())
					assertEquals(g.adjacent(v, w), club.adjacent(v, w));
			// Only a club of at most one vertex may be found without branching.
			assertTrue(ObdaRioAlgorithm.neededBranches > 0 || expected <= 1);
		}
	}

	@Test
	public void lowerBoundKCountsOnlyClubsOfAtLeastKVertices() throws Exception {
		// C5: a 2-club of 5 vertices whose pairs share one neighbour, so no 2,2-club beyond an edge.
		File file = folder.newFile("c5.dimacs");
		Files.write(file.toPath(), "1\t2\n2\t3\n3\t4\n4\t5\n5\t1\n".getBytes(StandardCharsets.UTF_8));
		RtcGraph c5 = new RtcGraph(file.getPath(), RtcGraph.DIMACS);
		// For t = 1 all of C5 is a 2-club, so k = 4 and k = 5 both return all five vertices. k = 6
		// exceeds n, which gives null and size 0.
		assertEquals(5, run(c5.getClone(), 1, 4).size());
		assertEquals(5, run(c5.getClone(), 1, 5).size());
		assertNull(run(c5.getClone(), 1, 6));
		assertEquals(0, ObdaRioAlgorithm.solutionSize);
		// The maximum 2,2-club of C5 is a clique (an edge), found as such.
		assertEquals(2, run(c5.getClone(), 2, 0).size());
		assertNull(run(c5.getClone(), 2, 3));
		// k = n asks whether the whole graph is a 2,t-club.
		assertEquals(30, run(RtcGraph.ErdosRenyi(30, 1), 3, 30).size());
	}

	@Test
	public void cliqueAlgorithmFindsKnownCliqueNumbers() throws Exception {
		// K6 with a pendant path, complete tripartite K(3,3,3), C5, and a graph without vertices.
		StringBuilder k6 = new StringBuilder("6\t7\n7\t8\n");
		for (int i = 0; i < 6; i++)
			for (int j = i + 1; j < 6; j++)
				k6.append(i).append('\t').append(j).append('\n');
		StringBuilder tripartite = new StringBuilder();
		for (int i = 0; i < 9; i++)
			for (int j = i + 1; j < 9; j++)
				if (i % 3 != j % 3)
					tripartite.append(i).append('\t').append(j).append('\n');
		String[] graphs = { k6.toString(), tripartite.toString(), "1\t2\n2\t3\n3\t4\n4\t5\n5\t1\n", "" };
		// K(3,3,3) has clique number 3, one vertex from each class; the empty file gives 0.
		int[] omega = { 6, 3, 2, 0 };
		for (int i = 0; i < graphs.length; i++) {
			File file = folder.newFile(i + ".dimacs");
			Files.write(file.toPath(), graphs[i].getBytes(StandardCharsets.UTF_8));
			RtcGraph clique = CliqueAlgorithm.run(new RtcGraph(file.getPath(), RtcGraph.DIMACS), -1, true);
			assertEquals(graphs[i], omega[i], clique.size());
			// A clique of w vertices has w(w-1)/2 edges, for example 15 for w = 6.
			assertEquals(omega[i] * (omega[i] - 1) / 2, clique.getEdgeCount());
		}
	}
}
