package calrivex.graphs.exceptions;

/**
 * Thrown when a graph object cannot be taken over by a graph library, e.g. because of its class.
 */
public class InvalidGraphException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept so that a caller can report or reuse the refused object.
	 */
	private Object graph;

	public InvalidGraphException(Object graph, String message) {
		super(message);
		this.graph = graph;
	}

	/** The refused graph object. */
	public Object getGraph() {
		return graph;
	}
}
