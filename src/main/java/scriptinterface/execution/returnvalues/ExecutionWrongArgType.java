/*
 * Error for an argument of the wrong script type, keeping its zero-based index and the expected
 * type.
 */
package scriptinterface.execution.returnvalues;

import scriptinterface.ScriptType;

/**
 * Return value for invalid argument type for function or command call
 */
public class ExecutionWrongArgType extends ExecutionError {

	public ExecutionWrongArgType(int argNr, ScriptType expectedParam) {
		super("WRONG_ARGUMENT_TYPE");
		this.argNr = argNr;
		this.expectedParam = expectedParam;
	}

	public int getArgNr() {
		return argNr;
	}

	public ScriptType getExpectedParam() {
		return expectedParam;
	}

	public String toString() {
		return "Wrong arg type(ArgNr: " + (argNr + 1) + ", expected: "
				+ expectedParam.getName() + ")";
	}

	public String getStringRepresentation() {
		// The index is shown one-based, so argNr 0 prints as argument #1, followed by the expected
		// type's name.
		return "Wrong argument type: argument #" + (argNr + 1)
				+ ", expected was " + getExpectedParam().getName();
	}

	private int argNr;
	private ScriptType expectedParam;
}
