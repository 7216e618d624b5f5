// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MaximumMinimumDegreePlusMaxD
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: contract a vertex of minimum degree into its neighbour of maximum degree.
 */
public class MaximumMinimumDegreePlusMaxD<D> extends LowerBoundHeuristic<D> {

	public MaximumMinimumDegreePlusMaxD() {
		super(g -> minors(g, -1, Step.MAX_DEGREE));
	}
}
