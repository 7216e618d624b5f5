// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.AllStartMaximumMinimumDegreePlusLeastC
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: MaximumMinimumDegreePlusLeastC with each vertex contracted first, the best of all.
 */
public class AllStartMaximumMinimumDegreePlusLeastC<D> extends LowerBoundHeuristic<D> {

	public AllStartMaximumMinimumDegreePlusLeastC() {
		super(g -> allStartMinors(g, Step.LEAST_COMMON));
	}
}
