/*
 * Negates a single numeric operand while keeping its kind: a GInteger stays a GInteger and a
 * GFloat stays a GFloat. Any other value, including a boolean, produces an error message, since no
 * cast is attempted.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpUnaryMinus<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
		ExecutionResult<?> arg1 = executedChildren[0];
		if (arg1 instanceof GInteger) {
			return new GInteger(-((GInteger) arg1).getValue());
		} else if (arg1 instanceof GFloat) {
			return new GFloat(-((GFloat) arg1).getValue());
		} else {
			// Returned instead of a result, so the failure travels up as an ExecutionReturn rather
			// than an exception.
			return new ExecutionErrorMessage("Invalid unary minus argument.");
		}

	}

	@Override
	public String getName() {
		return "unaryMinus";
	}

	@Override
	public String getSign() {
		// Shares its sign with OpSubtraction; OpGroupArithmetics registers it as a prefix
		// operator, so the sign alone does not identify the node.
		return "-";
	}

}
