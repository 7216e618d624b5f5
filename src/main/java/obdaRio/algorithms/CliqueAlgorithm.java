package obdaRio.algorithms;

import obdaRio.graph.RtcGraph;

/**
 * Exact maximum clique by branch and bound, bounded by a greedy colouring of the candidates
 * (Tomita and Seki's MCQ scheme) on adjacency bit sets.
 */
public class CliqueAlgorithm {

	private final BitGraph g;
	private final int k;
	private final boolean findMaximum;
	private long[] best;
	private int bestSize;
	private boolean done;

	private CliqueAlgorithm(BitGraph g, int k, boolean findMaximum) {
		this.g = g;
		this.k = k;
		this.findMaximum = findMaximum;
		// Only cliques of at least k vertices count.
		bestSize = Math.max(k - 1, 0);
	}

	/**
	 * Finds a clique of g and reduces g to it. The only caller passes (-1, true); k and
	 * findMaximum are read as in DualSearchTreeSolver(graph, k, null, solveToOptimal): k is the
	 * least clique size wanted (-1: none), and findMaximum false stops at the first clique of at
	 * least k vertices.
	 *
	 * @return g reduced to the clique, or null if there is no clique of k vertices (an empty graph
	 *         with k <= 0 gives the empty graph)
	 */
	public static RtcGraph run(RtcGraph g, int k, boolean findMaximum) {
		BitGraph bits = new BitGraph(g);
		long[] clique = new CliqueAlgorithm(bits, k, findMaximum).search();
		if (clique == null) {
			// With k <= 0, bestSize starts at 0 and any vertex is a clique of size 1, so a null
			// result means an empty graph; an all-clear keep set then removes nothing.
			return k <= 0 ? bits.reduce(g, new long[bits.words]) : null;
		}
		return bits.reduce(g, clique);
	}

	/** A maximum clique of g (empty if g is). */
	static long[] maximumClique(BitGraph g) {
		long[] clique = new CliqueAlgorithm(g, -1, true).search();
		return clique == null ? new long[g.words] : clique;
	}

	private long[] search() {
		expand(new long[g.words], 0, g.all());
		return best;
	}

	private void expand(long[] clique, int size, long[] candidates) {
		int[] order = new int[BitGraph.count(candidates)];
		int[] colour = new int[order.length];
		colour(candidates, order, colour);
		// order is sorted by non-decreasing colour, so this walks from the highest colour down.
		// Each vertex leaves candidates after its branch, so later branches never rebuild a clique
		// that contains it.
		for (int i = order.length - 1; i >= 0 && !done; i--) {
			// Vertices of at most colour[i] colours cannot extend the clique beyond that many.
			if (size + colour[i] <= bestSize) {
				// Colours only fall further down the order, so every remaining vertex fails this
				// bound too.
				return;
			}
			int v = order[i];
			BitGraph.set(clique, v);
			long[] next = BitGraph.and(candidates, g.adj[v]);
			if (BitGraph.isEmpty(next)) {
				if (size + 1 > bestSize) {
					// Copied because clique is changed in place as the recursion backs out.
					best = clique.clone();
					bestSize = size + 1;
					done = !findMaximum;
				}
			} else {
				expand(clique, size + 1, next);
			}
			BitGraph.clear(clique, v);
			BitGraph.clear(candidates, v);
		}
	}

	/** Greedy colouring of the candidates; order lists them by non-decreasing colour 1, 2, .... */
	private void colour(long[] candidates, int[] order, int[] colour) {
		long[] uncoloured = candidates.clone();
		int filled = 0;
		// Each round builds one colour class. q loses the neighbours of every vertex it takes, so
		// a class is pairwise non-adjacent, and vertex indices ascend within a class.
		for (int c = 1; filled < order.length; c++) {
			long[] q = uncoloured.clone();
			for (int v = BitGraph.next(q, 0); v >= 0; v = BitGraph.next(q, v + 1)) {
				BitGraph.clear(uncoloured, v);
				for (int w = 0; w < q.length; w++) {
					q[w] &= ~g.adj[v][w];
				}
				order[filled] = v;
				colour[filled++] = c;
			}
		}
	}
}
