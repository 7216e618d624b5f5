package calrivex.graphs.defaulttypes;

/**
 * Default vertex of the graph libraries: an identifier plus a status and a data slot.
 * Equality is identity, since the identifier is set after the vertex is inserted.
 */
public class StdVertex {

	/**
	 * May be changed after the vertex is in a graph; equals and hashCode are not overridden, so
	 * hash-based collections still find the vertex.
	 */
	private String identifier;
	private Object status;
	private Object data;

	public StdVertex() {
	}

	public StdVertex(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Null while no identifier is set.
		return identifier;
	}
}
