package calrivex.script.bindings.basictypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * Wrapper class for an ExecutionError, so that errors can be treated as other
 * objects of the system.
 */
public class GErrorHolder extends ExecutionResult<ExecutionError> {

	private static final ScriptType TYPE = new ScriptType("ErrorHolder", "Error");

	private ExecutionError value;

	public GErrorHolder(ExecutionError value) {
		this.value = value;
	}

	/**
	 * Creates an empty holder; the error can be set later through setValue.
	 */
	public GErrorHolder() {
		this(null);
	}

	@Override
	public ExecutionError getValue() {
		return value;
	}

	@Override
	public void setValue(ExecutionError value) {
		this.value = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	/**
	 * The copy shares the same ExecutionError instance instead of duplicating it.
	 */
	@Override
	public GErrorHolder clone() {
		return new GErrorHolder(value);
	}
}
