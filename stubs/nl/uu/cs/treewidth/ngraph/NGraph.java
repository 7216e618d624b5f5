// Stand-in for libtw's nl.uu.cs.treewidth.ngraph.NGraph
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.ngraph;

import java.util.Map;
import java.util.Set;

/**
 * An undirected simple graph the treewidth algorithms take as input.
 */
public abstract class NGraph<D> {

	public abstract void addVertex(NVertex<D> v);

	/** Adds an undirected edge; loops and repeated edges are ignored. */
	public abstract void addEdge(NVertex<D> a, NVertex<D> b);

	/**
	 * A fresh, modifiable copy of the graph as vertex number (0.. in insertion order) to the set of
	 * neighbour numbers; the algorithms of this stand-in work on it.
	 */
	public abstract Map<Integer, Set<Integer>> adjacency();
}
