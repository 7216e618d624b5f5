package dataStructures.graph;

/**
 * Undirected edge between two vertices; equality ignores the direction, so (a,b) equals (b,a).
 */
public class Edge<V> {

	private final V source;
	private final V target;

	public Edge(V source, V target) {
		this.source = source;
		this.target = target;
	}

	public V getSource() {
		return source;
	}

	public V getTarget() {
		return target;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Edge))
			return false;
		Edge<?> e = (Edge<?>) obj;
		// Both orders are checked. A null end throws NullPointerException here and in hashCode.
		return (source.equals(e.source) && target.equals(e.target))
				|| (source.equals(e.target) && target.equals(e.source));
	}

	@Override
	public int hashCode() {
		// Symmetric in both ends, as equals is.
		return source.hashCode() + target.hashCode();
	}

	@Override
	public String toString() {
		return "(" + source + "," + target + ")";
	}
}
