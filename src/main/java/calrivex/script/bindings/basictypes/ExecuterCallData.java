package calrivex.script.bindings.basictypes;

import calrivex.operationsystem.Operation;

import scriptinterface.execution.CallMetadata;

/**
 * Represents an operation and additional information for applying it, what
 * makes this object ready to be executed which was encapsulated with the given
 * input (i.e. the node/edge).
 */
public class ExecuterCallData {

	private Operation operation;

	private CallMetadata callMetadata;

	/**
	 * Either argument may be null; toString treats a null operation or metadata as having no text.
	 */
	public ExecuterCallData(Operation executer, CallMetadata callMetadata) {
		this.operation = executer;
		this.callMetadata = callMetadata;
	}

	public Operation getExecuter() {
		return operation;
	}

	public CallMetadata getCallMetadata() {
		return callMetadata;
	}

	/**
	 * Empty string when no operation or no call metadata is held, otherwise the input key taken
	 * from the call metadata.
	 */
	@Override
	public String toString() {
		String res = "";
		if (operation == null || callMetadata == null)
			return res;

		res += callMetadata.getInputKey();

		return res;
	}

}
