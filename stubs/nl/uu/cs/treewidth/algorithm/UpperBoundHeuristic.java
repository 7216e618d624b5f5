// Part of the stand-in for libtw (a treewidth library that no registry serves): the shared code of
// its upper-bound classes. Not a libtw class.
package nl.uu.cs.treewidth.algorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

import nl.uu.cs.treewidth.ngraph.NGraph;

/**
 * A treewidth upper bound: the width of an elimination ordering computed from the adjacency map
 * (the most neighbours a vertex has when it is eliminated and its neighbours made a clique).
 */
public class UpperBoundHeuristic<D> {

	private final ToIntFunction<Map<Integer, Set<Integer>>> bound;
	private NGraph<D> graph;
	private int upperBound;

	UpperBoundHeuristic(ToIntFunction<Map<Integer, Set<Integer>>> bound) {
		this.bound = bound;
	}

	public void setInput(NGraph<D> graph) {
		this.graph = graph;
	}

	public void run() {
		upperBound = bound.applyAsInt(graph.adjacency());
	}

	public int getUpperBound() {
		return upperBound;
	}

	/** Eliminates v: its neighbours become a clique; returns its degree. */
	static int eliminate(Map<Integer, Set<Integer>> g, int v) {
		Set<Integer> n = g.remove(v);
		for (int u : n) {
			g.get(u).remove(v);
			g.get(u).addAll(n);
			g.get(u).remove(u);
		}
		return n.size();
	}

	/** Greedy elimination of a vertex of least degree, or of least fill-in (ties: least degree). */
	static int greedy(Map<Integer, Set<Integer>> g, boolean fillIn) {
		int width = 0;
		while (!g.isEmpty()) {
			int best = -1;
			long bestKey = 0;
			for (int v : g.keySet()) {
				long key = g.get(v).size() + (fillIn ? fill(g, v) * (long) g.size() : 0);
				if (best < 0 || key < bestKey) {
					best = v;
					bestKey = key;
				}
			}
			width = Math.max(width, eliminate(g, best));
		}
		return width;
	}

	/** Number of non-adjacent pairs among the neighbours of v. */
	private static long fill(Map<Integer, Set<Integer>> g, int v) {
		long missing = 0;
		for (int a : g.get(v)) {
			for (int b : g.get(v)) {
				if (a < b && !g.get(a).contains(b)) {
					missing++;
				}
			}
		}
		return missing;
	}

	/**
	 * Width of the ordering that eliminates vertices in reverse LexBFS order from the start vertex
	 * (perfect elimination for chordal graphs).
	 */
	static int lexBfs(Map<Integer, Set<Integer>> g, int start) {
		Map<Integer, List<Integer>> label = new HashMap<>();
		for (int v : g.keySet()) {
			label.put(v, new ArrayList<>());
		}
		List<Integer> visited = new ArrayList<>();
		int v = start;
		for (int number = g.size(); v >= 0; number--) {
			label.remove(v);
			visited.add(0, v);
			for (int u : g.get(v)) {
				if (label.containsKey(u)) {
					label.get(u).add(number);
				}
			}
			v = -1;
			for (int u : label.keySet()) {
				if (v < 0 || compare(label.get(u), label.get(v)) > 0) {
					v = u;
				}
			}
		}
		Map<Integer, Set<Integer>> h = LowerBoundHeuristic.copy(g);
		int width = 0;
		for (int u : visited) {
			width = Math.max(width, eliminate(h, u));
		}
		return width;
	}

	/** Lexicographic order of labels (decreasing numbers); a proper prefix is smaller. */
	private static int compare(List<Integer> a, List<Integer> b) {
		for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
			if (!a.get(i).equals(b.get(i))) {
				return Integer.compare(a.get(i), b.get(i));
			}
		}
		return Integer.compare(a.size(), b.size());
	}

	static int allStartLexBfs(Map<Integer, Set<Integer>> g) {
		int best = Math.max(0, g.size() - 1);
		for (int start : g.keySet()) {
			best = Math.min(best, lexBfs(g, start));
		}
		return best;
	}
}
