/*
 * Error for an invalid argument; the stored number is zero-based, so index 0 prints as argument 1.
 */
package scriptinterface.execution.returnvalues;

public class ExecutionInvalidArg extends ExecutionError {

	public ExecutionInvalidArg(int argNr) {
		super("INVALID_ARGUMENT");
		this.argNr = argNr;
	}

	public int getArgNr() {
		return argNr;
	}

	public String toString() {
		return "Invalid argument" + " (argument " + (getArgNr() + 1) + ")";
	}

	private int argNr;
}
