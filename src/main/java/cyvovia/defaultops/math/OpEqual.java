/*
 * Evaluates == on two evaluated operands and returns a GBoolean. Integer, float and right-hand
 * boolean operands are compared numerically as int or double values. Other pairs are cast to
 * GFloat and compared as doubles. When either cast gives null, the result comes from the operands'
 * equals method rather than from an error.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpEqual<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?> executedChildren[]) {
		ExecutionResult<?> arg1;
		ExecutionResult<?> arg2;
		arg1 = executedChildren[0];
		arg2 = executedChildren[1];
		
		if(arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			// The values are unboxed to primitives so that == compares them by value, not by
			// Integer object identity.
			return GBoolean.create(((GInteger) arg1).getValue().intValue() == ((GBoolean) arg2).asInteger());
		} else if(arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return GBoolean.create(((GInteger) arg1).getValue().intValue() == ((GInteger) arg2).getValue().intValue());
		} else if(arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// The int is widened to double, so 2 == 2.0 is true.
			return GBoolean.create(((GInteger) arg1).getValue().intValue() == ((GFloat) arg2).getValue().doubleValue());
				
		} else if(arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return GBoolean.create(((GFloat) arg1).getValue().doubleValue() == ((GBoolean) arg2).asInteger());
		} else if(arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return GBoolean.create(((GFloat) arg1).getValue().doubleValue() == ((GInteger) arg2).getValue().intValue());
		} else if(arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return GBoolean.create(((GFloat) arg1).getValue().doubleValue() == ((GFloat) arg2).getValue().doubleValue());
			
		} else {
			// Separate typed locals leave arg1 and arg2 unchanged, so the equals fallback still
			// compares the original operands.
			GFloat dArg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());	
			GFloat dArg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());
			
			if(dArg1 == null || dArg2 == null) {
				// not both numeric: fall back to equals
				return GBoolean.create(arg1.equals(arg2));				
			} else {
				return GBoolean.create(dArg1.getValue().doubleValue() == dArg2.getValue().doubleValue());
			}
		}
	}

	@Override
	public String getName() {
		return "equals";
	}

	@Override
	public String getSign() {
		return "==";
	}
}
