package cyvovia.defaultops;

import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionInvalidArg;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * Shared helpers of the infix operators.
 */
public class InfixOperation {

	/**
	 * Error for operands an infix operator cannot combine. An operand that failed to cast is
	 * passed as null and named as the invalid argument; two non-null operands give a message with
	 * both types.
	 */
	public static ExecutionError getInfixError(ExecutionResult<?> arg1, ExecutionResult<?> arg2) {
		// The null checks come first, so getTypeName is only called on non-null operands. arg1 is
		// reported as argument 0 and arg2 as argument 1.
		if (arg1 == null)
			return new ExecutionInvalidArg(0);
		if (arg2 == null)
			return new ExecutionInvalidArg(1);
		return new ExecutionErrorMessage("Invalid operand types: " + arg1.getTypeName() + " and "
				+ arg2.getTypeName(), "INVALID_ARGUMENT");
	}
}
