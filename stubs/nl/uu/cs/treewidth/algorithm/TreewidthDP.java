// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.TreewidthDP
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nl.uu.cs.treewidth.ngraph.NGraph;

/**
 * Exact treewidth by dynamic programming over vertex subsets S, eliminated first:
 * TW(S + v) = min over v of max(TW(S), |Q(S, v)|), where Q(S, v) are the vertices outside S + v
 * reachable from v through S. Only subsets with TW below the given upper bound are kept, and the
 * number of subsets grows as 2^n: for small graphs.
 */
public class TreewidthDP<D> {

	private final int upperBound;
	private NGraph<D> graph;
	private int treewidth;

	/** upperBound: a known upper bound on the treewidth; it is the result if nothing is lower. */
	public TreewidthDP(int upperBound) {
		this.upperBound = upperBound;
	}

	public void setInput(NGraph<D> graph) {
		this.graph = graph;
	}

	public void run() {
		Map<Integer, Set<Integer>> g = graph.adjacency();
		int n = g.size();
		Map<BitSet, Integer> level = new HashMap<>();
		level.put(new BitSet(n), -1);
		for (int size = 0; size < n && !level.isEmpty(); size++) {
			Map<BitSet, Integer> next = new HashMap<>();
			for (Map.Entry<BitSet, Integer> e : level.entrySet()) {
				BitSet s = e.getKey();
				for (int v = s.nextClearBit(0); v < n; v = s.nextClearBit(v + 1)) {
					int value = Math.max(e.getValue(), q(g, s, v));
					if (value < upperBound) {
						BitSet t = (BitSet) s.clone();
						t.set(v);
						next.merge(t, value, Math::min);
					}
				}
			}
			level = next;
		}
		treewidth = level.isEmpty() ? upperBound : level.values().iterator().next();
	}

	/** |Q(S, v)|: vertices outside S and v reachable from v by a path whose inner vertices are in S. */
	private static int q(Map<Integer, Set<Integer>> g, BitSet s, int v) {
		BitSet seen = new BitSet();
		seen.set(v);
		Deque<Integer> queue = new ArrayDeque<>();
		queue.add(v);
		int count = 0;
		while (!queue.isEmpty()) {
			for (int u : g.get(queue.poll())) {
				if (!seen.get(u)) {
					seen.set(u);
					if (s.get(u)) {
						queue.add(u);
					} else {
						count++;
					}
				}
			}
		}
		return count;
	}

	public int getTreewidth() {
		return treewidth;
	}
}
