package calrivex.script.execution;

import scriptinterface.execution.returnvalues.ExecutionError;

/**
 * Error for an identifier that is neither a variable, a constant nor an operation.
 */
public class ExecutionUnknownIdentifier extends ExecutionError {

	private String identifier;

	public ExecutionUnknownIdentifier(String identifier) {
		// A single code covers variables, constants and operations; the name is kept for the
		// message.
		super("UNKNOWN_IDENTIFIER");
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public String toString() {
		return "Unknown identifier '" + identifier + "'";
	}
}
