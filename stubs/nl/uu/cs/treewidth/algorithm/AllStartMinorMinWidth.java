// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.AllStartMinorMinWidth
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: MinorMinWidth with each vertex contracted first, the best of all.
 */
public class AllStartMinorMinWidth<D> extends LowerBoundHeuristic<D> {

	public AllStartMinorMinWidth() {
		super(g -> allStartMinors(g, Step.MIN_DEGREE));
	}
}
