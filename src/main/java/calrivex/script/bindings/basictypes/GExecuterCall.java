/*
 * Holds an ExecuterCallData as a script value of type ExecuterCall, set at construction or
 * replaced through setValue.
 */
package calrivex.script.bindings.basictypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GExecuterCall extends ExecutionResult<ExecuterCallData> {

	private static final ScriptType TYPE = new ScriptType("ExecuterCall", "ExecCall");

	private ExecuterCallData execData;

	public GExecuterCall(ExecuterCallData execData) {
		this.execData = execData;
	}

	public GExecuterCall() {
		this(null);
	}

	@Override
	public ExecuterCallData getValue() {
		return execData;
	}

	@Override
	public void setValue(ExecuterCallData execData) {
		this.execData = execData;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public GExecuterCall clone() {
		// The copy holds the same ExecuterCallData reference rather than a new one, so both
		// wrappers point at one object.
		return new GExecuterCall(execData);
	}
}
