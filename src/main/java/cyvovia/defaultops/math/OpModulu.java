/*
 * Computes the remainder of two operands as a GInteger. Integer-with-boolean and
 * integer-with-integer are handled directly. Every other combination, including floats or a
 * boolean on the left, is first cast to GInteger through the scope's parse system. An infix error
 * is returned when either cast yields null.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpModulu<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
		ExecutionResult<?> arg1 = executedChildren[0];
		ExecutionResult<?> arg2 = executedChildren[1];
		if (arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			// Java's % keeps the sign of the left operand, so -7 % 3 gives -1.
			return new GInteger(((GInteger) arg1).getValue() % ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return new GInteger(((GInteger) arg1).getValue() % ((GInteger) arg2).getValue());
		} else {
			// What a non-integer becomes after casting, such as a float, depends on the parse
			// system's cast rules.
			arg1 = scope.getParseSystem().cast(arg1, GInteger.getTypeStatic());
			arg2 = scope.getParseSystem().cast(arg2, GInteger.getTypeStatic());
			// A null means that argument could not be cast; the error is built from the
			// already-cast values, so the failed one is passed as null.
			if(arg1 == null || arg2 == null){
				return InfixOperation.getInfixError(arg1, arg2);
			}else{
				return new GInteger(((GInteger)arg1).getValue() % ((GInteger)arg2).getValue());	
			}				
		}
	}

	@Override
	public String getName() {
		return "modulo";

	}

	@Override
	public String getSign() {
		return "%";
	}

}
