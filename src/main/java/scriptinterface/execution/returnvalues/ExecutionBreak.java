package scriptinterface.execution.returnvalues;

/**
 * Return value for executing the keyword break
 */
public class ExecutionBreak extends ExecutionFunctionReturn {
	/**
	 * Reuses the function-return wrapping, so a break also stops execution.
	 */
	public ExecutionBreak(ExecutionReturn value) {
		super(value);
	}

	public String toString() {
		return "Break";
	}

}
