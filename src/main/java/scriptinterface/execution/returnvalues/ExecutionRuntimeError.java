/*
 * Error wrapping a Java throwable raised during execution, turning it into short text and printing
 * its stack trace when the debug flag is set.
 */
package scriptinterface.execution.returnvalues;

import global.Debug;

public class ExecutionRuntimeError extends ExecutionError {
	public ExecutionRuntimeError(Throwable exception) {
		super("RUNTIME_EXCEPTION");
		this.exception = exception;
		if (Debug.printExceptionStackTraces) {
			printStackTrace();
		}
	}

	public String toString() {
		return getStringRepresentation();
	}

	public String getStringRepresentation() {
		// Stack overflow and null pointer get fixed texts; other throwables use their own message,
		// or a generic text when that is null.
		if (exception instanceof java.lang.StackOverflowError) {
			return "Stack overflow";
		} else if (exception instanceof java.lang.NullPointerException) {
			return "Null pointer exception";
		} else {
			if (exception.getMessage() == null) {
				return "Runtime exception";
			} else {
				return exception.getMessage();
			}
		}
	}

	public void printStackTrace() {
		exception.printStackTrace();
	}

	private Throwable exception;

}
