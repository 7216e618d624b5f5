package scriptinterface.execution.parseerrors;

/**
 * Parse error found while reading the content of a token, e.g. a number out of range.
 */
public class ContextError extends ParseError {

	private String message;

	public ContextError(String message) {
		// The same kind name for every context error; the detail lives in message.
		super("CONTEXT_ERROR");
		this.message = message;
	}

	@Override
	public String toString() {
		return "Context error: " + message;
	}

}
