// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusLeastC
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: contract a vertex of minimum degree into the neighbour sharing the fewest neighbours with it.
 */
public class MaximumMinimumDegreePlusLeastC<D> extends LowerBoundHeuristic<D> {

	public MaximumMinimumDegreePlusLeastC() {
		super(g -> minors(g, -1, Step.LEAST_COMMON));
	}
}
