/*
 * Subtracts the right operand from the left. Integer minus integer or boolean stays a GInteger,
 * and any direct case involving a float yields a GFloat. Remaining pairings are cast to GFloat
 * through the scope's parse system, and subtracted as floats. If either cast yields null, an infix
 * error is returned.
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

public class OpSubtraction<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {

		ExecutionResult<?> arg1 = executedChildren[0];
		ExecutionResult<?> arg2 = executedChildren[1];

		// Operand order matters: arg1 is the left side, so the result is arg1 - arg2.
		if (arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			return new GInteger(((GInteger) arg1).getValue() - ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GInteger && arg2 instanceof GInteger) {
			// Stays integral, for example 5 - 7 gives GInteger -2.
			return new GInteger(((GInteger) arg1).getValue() - ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// A float on either side promotes the result, for example 5 - 0.5 gives GFloat 4.5.
			return new GFloat(((GInteger) arg1).getValue() - ((GFloat) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return new GFloat(((GFloat) arg1).getValue() - ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return new GFloat(((GFloat) arg1).getValue() - ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return new GFloat(((GFloat) arg1).getValue() - ((GFloat) arg2).getValue());
		} else {
			// Reached for a boolean on the left or for types without a direct case; both are
			// converted to floats first.
			arg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());
			arg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());
			if(arg1 == null || arg2 == null){
				// The failed operand reaches the error builder as null.
				return InfixOperation.getInfixError(arg1, arg2);
			}else{
				return new GFloat(((GFloat)arg1).getValue() - ((GFloat)arg2).getValue());	
			}	
		}
	}

	@Override
	public String getName() {
		return "subtraction";
	}

	@Override
	public String getSign() {
		return "-";
	}

}
