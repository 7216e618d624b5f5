/*
 * Evaluates the binary + operator on two already evaluated operands and picks the result type from
 * the operand types. Numeric pairs add as GInteger or GFloat, with a boolean accepted only on the
 * right and counted through asInteger. Pairs with a string or an object on either side concatenate
 * string representations. Any other pair is cast to GFloat through the scope's parse system, and
 * an infix error is returned when either cast gives null.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.GObject;
import scriptinterface.defaulttypes.GString;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpAddition<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?> executedChildren[]) {
		ExecutionResult<?> arg1;
		ExecutionResult<?> arg2;
		arg1 = executedChildren[0];
		arg2 = executedChildren[1];
		
		// Branch order decides the result type: a GBoolean on the left matches none of the numeric
		// cases and reaches the cast fallback.
		if(arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			return new GInteger(((GInteger) arg1).getValue() + ((GBoolean) arg2).asInteger());
			
		} else if (arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return new GInteger(((GInteger) arg1).getValue() + ((GInteger) arg2).getValue());
			
		} else if (arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// An integer plus a float widens to a GFloat, so 2 + 0.5 gives 2.5.
			return new GFloat(((GInteger) arg1).getValue() + ((GFloat) arg2).getValue());
							
		} else if (arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return new GFloat(((GFloat) arg1).getValue() + ((GBoolean) arg2).asInteger());
						
		} else if (arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return new GFloat(((GFloat) arg1).getValue() + ((GInteger) arg2).getValue());
			
		} else if (arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return new GFloat(((GFloat) arg1).getValue() + ((GFloat) arg2).getValue());
		
		} else if (arg1 instanceof GString && arg2 instanceof GString) {
			return new GString(((GString) arg1).getValue() + ((GString) arg2).getValue());
			
		} else if (arg1 instanceof GString || arg2 instanceof GString) {
			return new GString(arg1.getStringRepresentation() + arg2.getStringRepresentation());
			
		} else if (arg1 instanceof GObject || arg2 instanceof GObject) {
			return new GString(arg1.getStringRepresentation() + arg2.getStringRepresentation());
			
		} else {
			// Both casts run before the null check, and a null from either one becomes an infix
			// error built from both cast results.
			arg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());
			arg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());
			
			if(arg1 == null || arg2 == null) {
				return InfixOperation.getInfixError(arg1, arg2);
			} else {
				return new GFloat(((GFloat) arg1).getValue() + ((GFloat) arg2).getValue());				
			}			
		}
	}

	@Override
	public String getName() {
		return "addition";
	}

	@Override
	public String getSign() {
		return "+";
	}
}
