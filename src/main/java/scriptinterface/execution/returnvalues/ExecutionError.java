package scriptinterface.execution.returnvalues;

import scriptinterface.execution.CallMetadata;

public class ExecutionError extends ExecutionReturn {

	CallMetadata callMetadata = null;

	// information about where the error occurred in the script
	// may also contain references to the corresponding call, such as a function
	// call or a command call

	String inputKey = null; // if != null, then result was from command call
							// from console with this inputKey

	String errorKey;

	/**
	 * A null key becomes "ERROR"; any other key is upper-cased, so "bad" and "BAD" compare equal.
	 */
	public ExecutionError(String errorKey) {
		if (errorKey == null) {
			this.errorKey = "ERROR";
		} else {
			this.errorKey = errorKey.toUpperCase();
		}
	}

	public String toString() {
		return errorKey;
	}

	public final String getErrorKey() {
		return errorKey;
	}

	@Override
	public boolean isStopExecution() {
		return true;
	}

	/**
	 * The first metadata set wins; later calls do not replace it but still pass on a stored input
	 * key.
	 */
	public ExecutionError setCallMetadata(CallMetadata callMetadata) {
		if (this.callMetadata == null) {
			this.callMetadata = callMetadata;
		}
		// Uses the argument, not the field, so a null argument here throws if an input key is set.
		if (inputKey != null) {
			// if callMetadata already has an inputKey then don't overwrite
			callMetadata.setInputKey(inputKey, false);
		}
		return this;
	}

	/**
	 * A null key is stored as an empty string, which still counts as set.
	 */
	public ExecutionError setInputKey(String key) {
		if (key == null) {
			key = "";
		}

		inputKey = key;

		if (callMetadata != null) {
			callMetadata.setInputKey(key, false);
		}
		return this;
	}

	public CallMetadata getCallMetadata() {
		return callMetadata;
	}

	public boolean hasCallMetadata() {
		return getCallMetadata() != null;
	}

	public String getMessage() {
		return getStringRepresentation();
	}

}
