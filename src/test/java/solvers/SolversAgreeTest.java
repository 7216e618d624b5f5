/*
 * Compares the solver types on random graphs with a brute-force count of the largest 2-club, a
 * vertex set whose induced subgraph has diameter at most two. solve maps a type number to a
 * solver, bruteForce enumerates every vertex subset as a bitmask, and the tests check that each
 * result is a 2-club of the optimal size. A third test checks required vertices on a fixed graph.
 */
package solvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calrivex.graphs.defaulttypes.StdVertex;

import graph.GraphAnalysis;
import graph.VertexMaskedSubgraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;
import org.junit.Test;

/**
 * The solver types of BenchmarkScript (0 to 7; type 8 runs in RunnersTest, where ./kclub is
 * found) on random graphs.
 */
public class SolversAgreeTest {

	/**
	 * Types 0 and 1 are the dual search tree and ILP solvers; types 2 to 7 use TuringKernelSolver,
	 * whose last constructor flag is set from type 5 on. The count of Turing kernels the solver
	 * used is added to kernels[0].
	 */
	private static Set<StdVertex> solve(SimpleGraph<StdVertex, DefaultEdge> g, int type, int[] kernels) throws UnsolvableException {
		if (type == 0)
			return new DualSearchTreeSolver<>(g, -1, null, true).solve();
		if (type == 1)
			return new ILPSolver<>(g, -1, null).solve();
		TuringKernelSolver<StdVertex, DefaultEdge> solver = new TuringKernelSolver<>(g, -1, true, null, type >= 5);
		// The argument cycles 3, 0, 1: type 2 gives index 0 and argument 3, and type 6 gives index
		// 1 and argument 0.
		Set<StdVertex> club = solver.solve(new int[] { 3, 0, 1 }[(type - 2) % 3]);
		kernels[0] += solver.numberTuringKernels;
		return club;
	}

	/**
	 * Returns the size of the largest 2-club; each subset is an int bitmask over the vertex list,
	 * so n must stay below 31, and the tests use at most 14.
	 */
	private static int bruteForce(SimpleGraph<StdVertex, DefaultEdge> g) {
		List<StdVertex> v = new ArrayList<>(g.vertexSet());
		int n = v.size(), best = 0;
		// closed[i] is the closed neighbourhood of vertex i as a bitmask, including i itself.
		int[] closed = new int[n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				if (i == j || g.containsEdge(v.get(i), v.get(j)))
					closed[i] |= 1 << j;
		for (int s = 1; s < 1 << n; s++) {
			// Subsets no larger than the best so far are skipped at once.
			boolean club = Integer.bitCount(s) > best;
			for (int i = 0; club && i < n; i++) {
				if ((s >> i & 1) == 0)
					continue;
				// vertices of s within distance two of i, through vertices of s
				int reach = closed[i] & s;
				// Adds the neighbours in s of each neighbour of i in s, giving every vertex of s
				// reachable from i in at most two steps inside s.
				for (int j = 0; j < n; j++)
					if ((closed[i] & s & 1 << j) != 0)
						reach |= closed[j] & s;
				// s is a 2-club only if every vertex of s reaches all of s this way; for s =
				// {0,1,2} on the path 0-1-2 it passes, since 0 reaches 2 through 1.
				club = reach == s;
			}
			if (club)
				best = Integer.bitCount(s);
		}
		return best;
	}

	@Test
	public void allTypesFindAMaximum2ClubOnSmallRandomGraphs() throws UnsolvableException {
		int[] kernels = { 0 };
		for (int i = 0; i < 30; i++) {
			// Vertex counts run from 8 to 14, small enough for bruteForce.
			SimpleGraph<StdVertex, DefaultEdge> g = GraphAnalysis.createPGeneratedGraph(8 + i % 7, 0.05f, 0.45f);
			int best = bruteForce(g);
			for (int type = 0; type <= 7; type++) {
				Set<StdVertex> club = solve(g, type, kernels);
				// The club is checked as a subgraph of g restricted to its own vertices, not as a
				// vertex set inside g.
				assertTrue("type " + type, GraphAnalysis.is2Club(new VertexMaskedSubgraph<>(g, club)));
				assertEquals("type " + type + " on " + g, best, club.size());
			}
		}
	}

	@Test
	public void dualSearchTreeAndTuringKernelsAgreeOnLargerRandomGraphs() throws UnsolvableException {
		int[] kernels = { 0 };
		for (int i = 0; i < 4; i++) {
			// 70 vertices are too many for bruteForce, so the dual search tree result of type 0 is
			// the reference.
			SimpleGraph<StdVertex, DefaultEdge> g = GraphAnalysis.createPGeneratedGraph(70, 0.03f, 0.1f);
			int size = solve(g, 0, kernels).size();
			for (int type = 2; type <= 4; type++) {
				Set<StdVertex> club = solve(g, type, kernels);
				assertTrue(GraphAnalysis.is2Club(new VertexMaskedSubgraph<>(g, club)));
				assertEquals("type " + type, size, club.size());
			}
		}
		// kernels collects the counts of all calls, so at least one solve must have used a Turing
		// kernel.
		assertTrue("no Turing kernel was solved", kernels[0] > 0);
	}

	@Test
	public void solversKeepTheRequiredVertices() throws UnsolvableException {
		// the Petersen graph (a 2-club of 10, degree 3) beside a 5-cycle holding the required vertex
		SimpleGraph<StdVertex, DefaultEdge> g = new SimpleGraph<>(DefaultEdge.class);
		List<StdVertex> v = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			v.add(new StdVertex("v" + i));
			g.addVertex(v.get(i));
		}
		// For each i: the outer 5-cycle v0..v4, the pentagram v5..v9 joining each vertex to the
		// one two steps on, the spoke from vi to v(5+i), and the separate 5-cycle v10..v14.
		for (int i = 0; i < 5; i++) {
			g.addEdge(v.get(i), v.get((i + 1) % 5));
			g.addEdge(v.get(5 + i), v.get(5 + (i + 2) % 5));
			g.addEdge(v.get(i), v.get(5 + i));
			g.addEdge(v.get(10 + i), v.get(10 + (i + 1) % 5));
		}
		// With v10 required, the result is the whole cycle v10..v14, a 2-club of five, although
		// the Petersen part has ten vertices.
		Set<StdVertex> club = new OptimisationSolver<>(g, Collections.singleton(v.get(10))).solve();
		assertEquals(new HashSet<>(v.subList(10, 15)), club);
		// v10 and v0 lie in different components, so no 2-club holds both
		assertNull(new ILPSolver<>(g, -1, Arrays.asList(v.get(10), v.get(0))).solve());
	}
}
