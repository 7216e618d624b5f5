/*
 * Error carrying a free-text message that replaces the key as its printed form; when no key is
 * given, the base class falls back to the key ERROR.
 */
package scriptinterface.execution.returnvalues;

public class ExecutionErrorMessage extends ExecutionError {

	public ExecutionErrorMessage(String message, String errorKey) {
		super(errorKey);
		this.message = message;
	}

	public ExecutionErrorMessage(String message) {
		this(message, null);
	}

	public ExecutionErrorMessage() {
		this(null);
	}

	public String toString() {
		return message;
	}

	public final String getMessage() {
		return message;
	}

	public String getStringRepresentation() {
		return message;
	}

	public void setValue(String value) {
		message = value;
	}

	/**
	 * Suffix form ": message", or empty text when message is null.
	 */
	protected String postMessage() {
		if (message == null) {
			return "";
		} else {
			return ": " + message;
		}
	}

	private String message;
}
