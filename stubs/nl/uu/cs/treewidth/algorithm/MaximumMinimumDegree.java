// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MaximumMinimumDegree
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: the degeneracy (delete a vertex of minimum degree while any is left).
 */
public class MaximumMinimumDegree<D> extends LowerBoundHeuristic<D> {

	public MaximumMinimumDegree() {
		super(g -> minors(g, -1, Step.DELETE));
	}
}
