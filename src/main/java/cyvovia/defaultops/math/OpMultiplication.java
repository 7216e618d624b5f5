/*
 * Multiplies two operands. Results stay GInteger when an integer is multiplied by an integer or
 * boolean, and become GFloat in every other handled case. The static multiply holds all the logic
 * and takes any ScriptSystemInterface, so it can be called without a tree node; derivExecute only
 * forwards its two evaluated children with the scope's parse system.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.ScriptSystemInterface;
import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpMultiplication<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	public static ExecutionReturn multiply(ExecutionResult<?> arg1, ExecutionResult<?> arg2, ScriptSystemInterface<?, ?> typeSystem) {
		// Fast paths match only integer or float on the left; a boolean on the right is converted
		// with asInteger, while a boolean on the left falls through to the cast path.
		if(arg1 instanceof GInteger &&  arg2 instanceof GBoolean) {
		    return new GInteger(((GInteger) arg1).getValue() * ((GBoolean)arg2).asInteger());
		}else if(arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return new GInteger(((GInteger) arg1).getValue()  * ((GInteger) arg2).getValue());
		}else if(arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// Mixing an integer with a float promotes to floating point, for example 2 * 1.5 gives
			// GFloat 3.0.
			return new GFloat(((GInteger) arg1).getValue()  * ((GFloat) arg2).getValue());
		}else if(arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return new GFloat(((GFloat) arg1).getValue()  * ((GBoolean) arg2).asInteger());
		}else if(arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return new GFloat(((GFloat) arg1).getValue()  * ((GInteger) arg2).getValue());
		}else if(arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return new GFloat(((GFloat) arg1).getValue() * ((GFloat) arg2).getValue());
		} else {
			// For any remaining pairing, both sides are cast to GFloat, so the fallback result is
			// always a float.
			arg1 = (GFloat) typeSystem.cast(arg1, GFloat.getTypeStatic());
			arg2 = (GFloat) typeSystem.cast(arg2, GFloat.getTypeStatic());
			if(arg1 == null || arg2 == null){
				// Reached when either cast returned null; the error receives the null in place of
				// the operand that failed.
				return InfixOperation.getInfixError(arg1, arg2);
			}else{
				return new GFloat(((GFloat)arg1).getValue() * ((GFloat)arg2).getValue());	
			}	
		}
	}

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
		return multiply(executedChildren[0], executedChildren[1], scope.getParseSystem());
	}

	@Override
	public String getName() {
		return "multiplication";
	}

	@Override
	public String getSign() {
		return "*";
	}

}
