/*
 * Less-or-equal comparison yielding a GBoolean, with the same type dispatch as OpSmaller. Integer
 * or float on the left is compared directly with boolean, integer or float on the right, a boolean
 * being turned into an integer by asInteger. Other pairs are cast to GFloat via the scope's parse
 * system; a failed cast returns an infix error instead.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpSmallerEq<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {

		ExecutionResult<?> arg1 = executedChildren[0];
		ExecutionResult<?> arg2 = executedChildren[1];

		// Only the right operand may be a boolean here; a boolean on the left skips all direct
		// cases.
		if (arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			return GBoolean.create(((GInteger) arg1).getValue() <= ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return GBoolean.create(((GInteger) arg1).getValue() <= ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// Equal values of different numeric kinds satisfy <=, since Java promotes the integer:
			// 3 <= 3.0 is true.
			return GBoolean.create(((GInteger) arg1).getValue() <= ((GFloat) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return GBoolean.create(((GFloat) arg1).getValue() <= ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return GBoolean.create(((GFloat) arg1).getValue() <= ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return GBoolean.create(((GFloat) arg1).getValue() <= ((GFloat) arg2).getValue());
		} else {
			// Any other operand kinds are compared as floats after casting, and the cast's result
			// type decides whether this succeeds.
			arg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());
			arg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());
			if(arg1 == null || arg2 == null){
				// Either operand may be the null one here; both are handed to the error builder as
				// they stand after casting.
				return InfixOperation.getInfixError(arg1, arg2);
			}else{
				return GBoolean.create(((GFloat)arg1).getValue() <= ((GFloat)arg2).getValue());	
			}	
		}

	}

	@Override
	public String getName() {
		return "smallerEqual";

	}

	@Override
	public String getSign() {
		return "<=";
	}

}
