// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.GreedyFillIn
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth upper bound: width of the greedy elimination ordering by least fill-in.
 */
public class GreedyFillIn<D> extends UpperBoundHeuristic<D> {

	public GreedyFillIn() {
		super(g -> greedy(g, true));
	}
}
