// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.AllStartMaximumMinimumDegree
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: MaximumMinimumDegree with each vertex deleted first, the best of all.
 */
public class AllStartMaximumMinimumDegree<D> extends LowerBoundHeuristic<D> {

	public AllStartMaximumMinimumDegree() {
		super(g -> allStartMinors(g, Step.DELETE));
	}
}
