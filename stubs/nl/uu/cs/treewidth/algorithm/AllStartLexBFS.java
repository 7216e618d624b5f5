// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.AllStartLexBFS
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth upper bound: width of the reverse LexBFS elimination ordering, the best over all start vertices.
 */
public class AllStartLexBFS<D> extends UpperBoundHeuristic<D> {

	public AllStartLexBFS() {
		super(UpperBoundHeuristic::allStartLexBfs);
	}
}
