package calrivex.operationsystem;

import calrivex.MainControl;

import scriptinterface.DefaultSignature;
import scriptinterface.ParameterTuple;
import scriptinterface.ScriptSystemInterface;
import scriptinterface.SignatureInterface;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * An operation callable from scripts as {@code key(args)}. Its signature string, e.g.
 * {@code "getSize (iterable:Iterable) : PosInt"}, is parsed by the script system when the
 * operation is registered.
 */
public abstract class Operation {

	/**
	 * Stays null until createSignature is called.
	 */
	private SignatureInterface signature = null;

	protected abstract String getSignatureString();

	protected abstract ExecutionReturn execute(MainControl mainControl, OperationArguments args);

	/** The parsed signature; null before registration. */
	public SignatureInterface getSignature() {
		return signature;
	}

	/** Parses the signature string; returns the error, null on success. */
	public ExecutionError createSignature(ScriptSystemInterface<?, ?> scriptSystem) {
		signature = scriptSystem.createSignature();
		ExecutionError error = signature.createSignature(getSignatureString(), scriptSystem);
		// DefaultSignature reports some failures (e.g. an unknown type) only through isCreated.
		if (error == null && signature instanceof DefaultSignature && !((DefaultSignature)signature).isCreated())
			return new ExecutionErrorMessage("Invalid signature.");
		return error;
	}

	/**
	 * Calls the operation with evaluated arguments: checks their count and casts them to the
	 * parameter types, fills missing trailing arguments with copies of the default values and runs
	 * the operation.
	 * @return the result, or the error of a mismatching argument
	 */
	public ExecutionReturn executeCall(MainControl mainControl, ExecutionReturn[] args) {
		// The signature is null before registration, so this may only be called for registered
		// operations.
		ParameterTuple params = signature.getParameterTuple();
		// A copy, so that checkCall can replace entries without changing the caller's array.
		ExecutionReturn[] callArgs = args.clone();

		ExecutionError error = params.checkCall(callArgs);
		if (error != null)
			return error;

		// E.g. 1 argument for 3 parameters gives 3 slots, two of them filled with defaults; extra
		// arguments beyond the parameters are all kept.
		ExecutionResult<?>[] fullArgs = new ExecutionResult<?>[Math.max(callArgs.length, params.getParamCount(false))];
		for (int i = 0; i < fullArgs.length; i++) {
			// Defaults are cloned, so an operation that changes an argument leaves the stored
			// default untouched.
			if (i < callArgs.length)
				fullArgs[i] = (ExecutionResult<?>)callArgs[i];
			else
				fullArgs[i] = params.getDefaultArg(i).clone();
		}

		// The last point at which a stop takes effect before the operation runs.
		ExecuterThread.checkInterrupt();
		return execute(mainControl, new OperationArguments(fullArgs));
	}
}
