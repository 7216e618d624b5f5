// Stand-in for libtw's nl.uu.cs.treewidth.ngraph.NVertex
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.ngraph;

/**
 * A vertex carrying data; equality is identity.
 */
public abstract class NVertex<D> {

	public D data;

	/** A new vertex of this vertex's class carrying the given data. */
	public abstract <T> NVertex<T> newOfSameType(T data);
}
