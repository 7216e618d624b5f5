// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusMinD
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: contract a vertex of minimum degree into its neighbour of minimum degree.
 */
public class MaximumMinimumDegreePlusMinD<D> extends LowerBoundHeuristic<D> {

	public MaximumMinimumDegreePlusMinD() {
		super(g -> minors(g, -1, Step.MIN_DEGREE));
	}
}
