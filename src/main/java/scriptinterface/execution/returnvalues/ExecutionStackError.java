/*
 * Error wrapping another error; it keeps the key ERROR and shows the inner error's text inside
 * "Inner error(...)".
 */
package scriptinterface.execution.returnvalues;

public class ExecutionStackError extends ExecutionError {

	public ExecutionStackError(ExecutionError innerError) {
		super("ERROR");
		this.innerError = innerError;
	}

	@Override
	public String getStringRepresentation() {
		return "Inner error(" + innerError.getStringRepresentation() + ")";
	}

	public ExecutionError getInnerError() {
		return innerError;
	}

	ExecutionError innerError;
}
