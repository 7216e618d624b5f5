/*
 * Evaluates | on two evaluated operands. Two GBooleans give their logical or as a GBoolean, and
 * two ToInteger values give their bitwise or as a GInteger. Any other pair returns an infix error.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.ToInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpEagerOr<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeEager<ScopeType, ReaderType> {
	
	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?> executedChildren[]) {
		ExecutionResult<?> arg1;
		ExecutionResult<?> arg2;
		arg1 = executedChildren[0];
		arg2 = executedChildren[1];
		
		if(arg1 instanceof GBoolean && arg2 instanceof GBoolean) {
			return GBoolean.create(((GBoolean) arg1).getValue() | ((GBoolean) arg2).getValue());
		} else if(arg1 instanceof ToInteger && arg2 instanceof ToInteger) {
			// The or works bit by bit on the integer values, so 6 | 3 gives 7 (binary 110 | 011 =
			// 111).
			return new GInteger(((ToInteger) arg1).asInteger() | ((ToInteger) arg2).asInteger());
		} else {
			// There is no cast fallback here; any pair not matched above, such as a boolean with
			// an integer, is an error.
			return InfixOperation.getInfixError(arg1, arg2);
		}
	}

	@Override
	public String getName() {
		return "bitwise-or";
	}

	@Override
	public String getSign() {
		return "|";
	}
}
