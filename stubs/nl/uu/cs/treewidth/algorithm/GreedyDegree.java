// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.GreedyDegree
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth upper bound: width of the greedy elimination ordering by least degree.
 */
public class GreedyDegree<D> extends UpperBoundHeuristic<D> {

	public GreedyDegree() {
		super(g -> greedy(g, false));
	}
}
