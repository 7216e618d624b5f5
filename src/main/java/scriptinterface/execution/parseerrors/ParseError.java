/*
 * Base parse error; its string representation delegates to toString, so subclasses only override
 * toString to reword it.
 */
package scriptinterface.execution.parseerrors;

import scriptinterface.execution.returnvalues.ExecutionError;

public class ParseError extends ExecutionError {

	public ParseError(String errorKey) {
		super(errorKey);
	}

	public String toString() {
		return "Syntax error";
	}

	public String getStringRepresentation() {
		return toString();
	}

}
