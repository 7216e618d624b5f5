// Stand-in for libtw's nl.uu.cs.treewidth.ngraph.ListGraph
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.ngraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * NGraph kept as neighbour sets of vertex numbers.
 */
public class ListGraph<D> extends NGraph<D> {

	private final Map<NVertex<D>, Integer> number = new IdentityHashMap<>();
	private final List<Set<Integer>> neighbors = new ArrayList<>();

	@Override
	public void addVertex(NVertex<D> v) {
		number.put(v, neighbors.size());
		neighbors.add(new HashSet<>());
	}

	@Override
	public void addEdge(NVertex<D> a, NVertex<D> b) {
		int x = number.get(a);
		int y = number.get(b);
		if (x != y) {
			neighbors.get(x).add(y);
			neighbors.get(y).add(x);
		}
	}

	@Override
	public Map<Integer, Set<Integer>> adjacency() {
		Map<Integer, Set<Integer>> copy = new HashMap<>();
		for (int i = 0; i < neighbors.size(); i++) {
			copy.put(i, new HashSet<>(neighbors.get(i)));
		}
		return copy;
	}
}
