package calrivex.graphs.exceptions;

import calrivex.graphs.GraphLibrary;

import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;

/**
 * Thrown when a graph library cannot create or hold a graph of the requested configuration.
 */
public class InvalidGraphConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidGraphConfigException(String message) {
		super(message);
	}

	/** The message as a script error, naming the library. */
	public ExecutionError toExecutionError(GraphLibrary<?, ?> graph) {
		// E.g. library "X" with message "loops refused" gives "Invalid graph configuration (X):
		// loops refused"; the second argument is the error key.
		return new ExecutionErrorMessage("Invalid graph configuration (" + graph.getLibName() + "): " + getMessage(), "INVALID_GRAPH_CONFIG");
	}
}
