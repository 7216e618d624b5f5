// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.MinorMinWidth
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound (minor-min-width): contract a vertex of minimum degree into its neighbour of minimum degree.
 */
public class MinorMinWidth<D> extends LowerBoundHeuristic<D> {

	public MinorMinWidth() {
		super(g -> minors(g, -1, Step.MIN_DEGREE));
	}
}
