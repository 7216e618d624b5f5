// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.AllStartMaximumCardinalitySearch
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: Lucena's maximum cardinality search bound from every start vertex, the best of all.
 */
public class AllStartMaximumCardinalitySearch<D> extends LowerBoundHeuristic<D> {

	public AllStartMaximumCardinalitySearch() {
		super(LowerBoundHeuristic::allStartMcs);
	}
}
