// Stand-in for libtw's nl.uu.cs.treewidth.ngraph.ListVertex
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.ngraph;

/**
 * The vertex type of ListGraph.
 */
public class ListVertex<D> extends NVertex<D> {

	public ListVertex() {
	}

	public ListVertex(D data) {
		this.data = data;
	}

	@Override
	public <T> NVertex<T> newOfSameType(T data) {
		return new ListVertex<>(data);
	}
}
