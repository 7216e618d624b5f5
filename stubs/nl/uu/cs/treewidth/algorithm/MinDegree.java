// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MinDegree
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound: the minimum degree.
 */
public class MinDegree<D> extends LowerBoundHeuristic<D> {

	public MinDegree() {
		super(LowerBoundHeuristic::minDegree);
	}
}
