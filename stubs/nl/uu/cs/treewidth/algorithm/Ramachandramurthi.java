// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.Ramachandramurthi
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

/**
 * Treewidth lower bound of Ramachandramurthi: the least max(deg u, deg w) over non-adjacent pairs.
 */
public class Ramachandramurthi<D> extends LowerBoundHeuristic<D> {

	public Ramachandramurthi() {
		super(LowerBoundHeuristic::ramachandramurthi);
	}
}
