/*
 * Wraps a value returned from a script function and reports that execution stops, so callers can
 * unwind while keeping the value.
 */
package scriptinterface.execution.returnvalues;

public class ExecutionFunctionReturn extends ExecutionReturn {

	public ExecutionFunctionReturn(ExecutionReturn value) {
		this.value = value;
	}

	public ExecutionReturn getValue() {
		return value;
	}

	public String toString() {
		return "Return";
	}

	public boolean isStopExecution() {
		return true;
	}

	ExecutionReturn value;
}
