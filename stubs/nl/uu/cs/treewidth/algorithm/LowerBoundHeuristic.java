// Part of the stand-in for libtw (a treewidth library that no registry serves): the shared code of
// its lower-bound classes. Not a libtw class.
package nl.uu.cs.treewidth.algorithm;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

import nl.uu.cs.treewidth.ngraph.NGraph;

/**
 * A treewidth lower bound computed by a function of the adjacency map. The functions rest on two
 * facts: the minimum degree of any minor of G is at most tw(G); and Lucena's bound for maximum
 * cardinality search and Ramachandramurthi's bound.
 */
public class LowerBoundHeuristic<D> implements LowerBound<D> {

	/** How the chosen vertex leaves the graph: deleted, or contracted into a neighbour. */
	enum Step { DELETE, LEAST_COMMON, MAX_DEGREE, MIN_DEGREE }

	private final ToIntFunction<Map<Integer, Set<Integer>>> bound;
	private NGraph<D> graph;
	private int lowerBound;

	LowerBoundHeuristic(ToIntFunction<Map<Integer, Set<Integer>>> bound) {
		this.bound = bound;
	}

	@Override
	public void setInput(NGraph<D> graph) {
		this.graph = graph;
	}

	@Override
	public void run() {
		lowerBound = bound.applyAsInt(graph.adjacency());
	}

	@Override
	public int getLowerBound() {
		return lowerBound;
	}

	static int minDegree(Map<Integer, Set<Integer>> g) {
		int min = g.isEmpty() ? 0 : Integer.MAX_VALUE;
		for (Set<Integer> n : g.values()) {
			min = Math.min(min, n.size());
		}
		return min;
	}

	static int minDegreeVertex(Map<Integer, Set<Integer>> g) {
		int best = -1;
		for (int v : g.keySet()) {
			if (best < 0 || g.get(v).size() < g.get(best).size()) {
				best = v;
			}
		}
		return best;
	}

	/**
	 * Removes vertices one by one (first the start vertex if it is not -1, then always one of
	 * minimum degree) by the given step, and returns the largest minimum degree seen.
	 */
	static int minors(Map<Integer, Set<Integer>> g, int start, Step step) {
		int best = 0;
		int v = start;
		while (!g.isEmpty()) {
			best = Math.max(best, minDegree(g));
			if (v < 0) {
				v = minDegreeVertex(g);
			}
			Set<Integer> n = g.get(v);
			Integer into = null;
			for (int u : n) {
				if (into == null || better(g, v, u, into, step)) {
					into = u;
				}
			}
			g.remove(v);
			for (int u : n) {
				g.get(u).remove(v);
			}
			if (step != Step.DELETE && into != null) {
				for (int u : n) {
					if (u != into) {
						g.get(u).add(into);
						g.get(into).add(u);
					}
				}
			}
			v = -1;
		}
		return best;
	}

	private static boolean better(Map<Integer, Set<Integer>> g, int v, int u, int current, Step step) {
		switch (step) {
		case LEAST_COMMON:
			return common(g, v, u) < common(g, v, current);
		case MAX_DEGREE:
			return g.get(u).size() > g.get(current).size();
		default:
			return g.get(u).size() < g.get(current).size();
		}
	}

	private static int common(Map<Integer, Set<Integer>> g, int v, int u) {
		Set<Integer> c = new HashSet<>(g.get(v));
		c.retainAll(g.get(u));
		return c.size();
	}

	/** The best of minors(...) over every start vertex. */
	static int allStartMinors(Map<Integer, Set<Integer>> g, Step step) {
		int best = 0;
		for (int start : g.keySet()) {
			best = Math.max(best, minors(copy(g), start, step));
		}
		return best;
	}

	static Map<Integer, Set<Integer>> copy(Map<Integer, Set<Integer>> g) {
		Map<Integer, Set<Integer>> c = new HashMap<>();
		for (Map.Entry<Integer, Set<Integer>> e : g.entrySet()) {
			c.put(e.getKey(), new HashSet<>(e.getValue()));
		}
		return c;
	}

	/**
	 * Lucena's bound: visit vertices by maximum cardinality search from the start vertex; the
	 * largest number of visited neighbours a vertex has when visited.
	 */
	static int mcs(Map<Integer, Set<Integer>> g, int start) {
		Map<Integer, Integer> visitedNeighbors = new HashMap<>();
		for (int v : g.keySet()) {
			visitedNeighbors.put(v, 0);
		}
		int best = 0;
		int v = start;
		while (v >= 0) {
			best = Math.max(best, visitedNeighbors.remove(v));
			for (int u : g.get(v)) {
				visitedNeighbors.computeIfPresent(u, (k, c) -> c + 1);
			}
			v = -1;
			for (Map.Entry<Integer, Integer> e : visitedNeighbors.entrySet()) {
				if (v < 0 || e.getValue() > visitedNeighbors.get(v)) {
					v = e.getKey();
				}
			}
		}
		return best;
	}

	static int allStartMcs(Map<Integer, Set<Integer>> g) {
		int best = 0;
		for (int start : g.keySet()) {
			best = Math.max(best, mcs(g, start));
		}
		return best;
	}

	/**
	 * Ramachandramurthi's bound: the least max(deg u, deg w) over non-adjacent pairs, n-1 for a
	 * complete graph.
	 */
	static int ramachandramurthi(Map<Integer, Set<Integer>> g) {
		int best = Math.max(0, g.size() - 1);
		for (int u : g.keySet()) {
			for (int w : g.keySet()) {
				if (u < w && !g.get(u).contains(w)) {
					best = Math.min(best, Math.max(g.get(u).size(), g.get(w).size()));
				}
			}
		}
		return best;
	}
}
