// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MaximumCardinalitySearch
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: Lucena's maximum cardinality search bound from the first vertex.
 */
public class MaximumCardinalitySearch<D> extends LowerBoundHeuristic<D> {

	public MaximumCardinalitySearch() {
		super(g -> g.isEmpty() ? 0 : mcs(g, g.keySet().iterator().next()));
	}
}
