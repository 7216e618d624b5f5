package obdaRio.algorithms;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import obdaRio.graph.RtcGraph;

/**
 * Exact algorithm for a maximum robust 2-club, a 2,t-club: a vertex set in which every two
 * non-adjacent vertices have at least t common neighbours inside the set (t = 1: a plain
 * 2-club); the same problem as the ILP of obdaRio.tests.ObdaRioILP.
 * <p>
 * A maximum clique is a 2,t-club, so the search looks for larger clubs only and falls back on
 * the clique. Vertices are taken in order of degree; the clubs containing vertex v among the
 * vertices not taken before lie within their 2-neighbourhood of v. These are found by branching
 * on conflicts (non-adjacent pairs with fewer than t common neighbours left): the vertex with the
 * most conflicts is deleted, or made required, which deletes each vertex left in conflict with
 * it. Results are left in the static fields, which each run resets.
 */
public class ObdaRioAlgorithm {

	/** Wall-clock time of the last run in milliseconds. */
	public static long solveTime;
	/** Size of the club the last run found; 0 if it found none. */
	public static int solutionSize;
	/** Number of nodes of the search tree of the last run. */
	public static int neededBranches;
	/** Number of vertex deletions in the search tree of the last run. */
	public static int neededOps;

	private final BitGraph g;
	private final int t;
	/** A club counts only if it is larger than this; raised by each club found. */
	private int lower;
	private long[] best;

	private ObdaRioAlgorithm(BitGraph g, int t, int lower) {
		this.g = g;
		this.t = t;
		this.lower = lower;
	}

	/**
	 * Finds a maximum 2,t-club of g, if it has at least k vertices, and reduces g to it. The
	 * maximum may be a clique, as for the ILP (CompareILP) and the 2-club solvers
	 * (TwoClubCompare) it is compared with.
	 *
	 * @param g the graph; it is changed (reduced to the club found)
	 * @param arg2 meaning unknown (every caller passes ""); not used
	 * @param t least number of common neighbours inside the club of two non-adjacent members
	 * @param t2 second "passive-vertex argument"; every caller passes t again, and nothing in the
	 *        callers tells how it would differ from t; not used
	 * @param k lower bound: only clubs of at least k vertices count (0: none)
	 * @param arg6 meaning unknown (callers pass 0, 1 or 3); not used
	 * @param arg7 meaning unknown (callers pass 0 or 1); not used
	 * @param arg8 meaning unknown (every caller passes false); not used
	 * @param arg9 meaning unknown (every caller passes null); not used
	 * @param noKernel true switches the "induced modular decomposition kernelization" off; the
	 *        callers name that kernelization but nothing in the project describes it, so it is not
	 *        implemented and the flag has no effect (it may change speed only, never the result)
	 * @param arg11 meaning unknown (every caller passes 0); not used
	 * @param arg12 meaning unknown (every caller passes -1); not used
	 * @param arg13 meaning unknown (every caller passes true); not used
	 * @return g reduced to the club, or null if there is none (solutionSize is then 0)
	 */
	public static RtcGraph run(RtcGraph g, String arg2, int t, int t2, int k, int arg6, int arg7, boolean arg8,
			Object arg9, boolean noKernel, int arg11, int arg12, boolean arg13) {
		long start = System.currentTimeMillis();
		neededBranches = 0;
		neededOps = 0;
		BitGraph bits = new BitGraph(g);
		long[] clique = CliqueAlgorithm.maximumClique(bits);
		int omega = BitGraph.count(clique);
		// Only clubs larger than the maximum clique are searched, and never smaller than k: k - 1
		// makes a club of exactly k vertices count.
		ObdaRioAlgorithm search = new ObdaRioAlgorithm(bits, t, Math.max(k - 1, omega));
		search.solve();
		// Used when no larger club was found, if the clique is non-empty and has at least k
		// vertices; otherwise the result is null.
		if (search.best == null && omega >= Math.max(k, 1)) {
			search.best = clique;
		}
		solutionSize = search.best == null ? 0 : BitGraph.count(search.best);
		RtcGraph club = search.best == null ? null : bits.reduce(g, search.best);
		solveTime = System.currentTimeMillis() - start;
		return club;
	}

	private void solve() {
		List<Integer> order = new ArrayList<>();
		for (int v = 0; v < g.n; v++) {
			order.add(v);
		}
		// Vertices go in ascending degree. v leaves remaining after its search, so each club is
		// searched once, from its member that comes first in this order.
		order.sort(Comparator.comparingInt(v -> BitGraph.count(g.adj[v])));
		long[] remaining = g.all();
		for (int v : order) {
			long[] candidates = remaining.clone();
			// With t < 1 no distance bound is used and all remaining vertices are candidates.
			if (t >= 1) {
				// Two members are adjacent or share a neighbour in the club: within distance 2.
				long[] neighbors = BitGraph.and(g.adj[v], remaining);
				candidates = neighbors.clone();
				for (int u = BitGraph.next(neighbors, 0); u >= 0; u = BitGraph.next(neighbors, u + 1)) {
					for (int w = 0; w < g.words; w++) {
						candidates[w] |= g.adj[u][w] & remaining[w];
					}
				}
				// v is not its own neighbour, so it is added to its 2-neighbourhood here.
				BitGraph.set(candidates, v);
			}
			long[] required = new long[g.words];
			BitGraph.set(required, v);
			branch(candidates, required);
			BitGraph.clear(remaining, v);
		}
	}

	/** u and w are non-adjacent with fewer than t common neighbours in s. */
	private boolean conflict(long[] s, int u, int w) {
		return !BitGraph.get(g.adj[u], w) && BitGraph.countAnd(g.adj[u], g.adj[w], s) < t;
	}

	/** Searches the clubs within s that contain every required vertex. */
	private void branch(long[] s, long[] required) {
		neededBranches++;
		if (!reduce(s, required)) {
			return;
		}
		// A club holds at most one vertex of a set of pairwise conflicting vertices, so the number
		// of sets of a greedy partition of s into such sets bounds its size.
		long[][] conflicts = new long[g.n][];
		int most = 0;
		int pick = -1;
		for (int u = BitGraph.next(s, 0); u >= 0; u = BitGraph.next(s, u + 1)) {
			conflicts[u] = new long[g.words];
			for (int w = BitGraph.next(s, 0); w >= 0; w = BitGraph.next(s, w + 1)) {
				if (w != u && conflict(s, u, w)) {
					BitGraph.set(conflicts[u], w);
				}
			}
			int c = BitGraph.count(conflicts[u]);
			if (c > most) {
				most = c;
				pick = u;
			}
		}
		// No pair conflicts, so s is itself a club; reduce has already made sure it is larger than
		// lower.
		if (pick < 0) {
			best = s.clone();
			lower = BitGraph.count(s);
			return;
		}
		List<long[]> classes = new ArrayList<>();
		// Partitioning stops once there are lower + 1 classes, because that already shows the
		// bound does not prune.
		for (int u = BitGraph.next(s, 0); u >= 0 && classes.size() <= lower; u = BitGraph.next(s, u + 1)) {
			long[] joined = null;
			for (long[] c : classes) {
				// u joins the first class whose members all conflict with u, that is c ⊆
				// conflicts[u].
				if (BitGraph.isEmpty(andNot(c, conflicts[u]))) {
					joined = c;
					break;
				}
			}
			if (joined == null) {
				joined = new long[g.words];
				classes.add(joined);
			}
			BitGraph.set(joined, u);
		}
		if (classes.size() <= lower) {
			return;
		}
		long[] without = s.clone();
		BitGraph.clear(without, pick);
		neededOps++;
		// Each branch gets its own copy of s, because reduce clears vertices of s in place.
		branch(without, required.clone());
		long[] required2 = required.clone();
		BitGraph.set(required2, pick);
		branch(s.clone(), required2);
	}

	/**
	 * Deletes from s, until none is left, each vertex in conflict with a required vertex and each
	 * vertex of fewer than min(t, lower) neighbours in s (in a club of more than lower vertices a
	 * member adjacent to all others has at least lower neighbours, any other at least t).
	 *
	 * @return false if a required vertex had to go or s is no larger than lower
	 */
	private boolean reduce(long[] s, long[] required) {
		// For example, t = 2 and lower = 5 drop every vertex with fewer than 2 neighbours in s.
		int minDegree = Math.min(t, lower);
		boolean changed = true;
		while (changed) {
			changed = false;
			for (int u = BitGraph.next(s, 0); u >= 0; u = BitGraph.next(s, u + 1)) {
				// countAnd(adj[u], s, s) is the degree of u inside s.
				boolean drop = BitGraph.countAnd(g.adj[u], s, s) < minDegree;
				for (int r = BitGraph.next(required, 0); r >= 0 && !drop; r = BitGraph.next(required, r + 1)) {
					drop = r != u && conflict(s, r, u);
				}
				if (drop) {
					if (BitGraph.get(required, u)) {
						return false;
					}
					BitGraph.clear(s, u);
					neededOps++;
					changed = true;
				}
			}
		}
		// Clearing one vertex can create new low degrees or conflicts, so the sweep repeats until
		// nothing changes.
		return BitGraph.count(s) > lower;
	}

	private static long[] andNot(long[] x, long[] y) {
		long[] z = new long[x.length];
		for (int w = 0; w < x.length; w++) {
			z[w] = x[w] & ~y[w];
		}
		return z;
	}
}
