/*
 * Less-than comparison yielding a GBoolean. Six direct cases cover integer or float on the left
 * against boolean, integer or float on the right, with booleans converted by asInteger. Any other
 * pairing is cast to GFloat through the scope's parse system and compared as floats, or produces
 * an infix error if a cast fails.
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

public class OpSmaller<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {

		ExecutionResult<?> arg1 = executedChildren[0];
		ExecutionResult<?> arg2 = executedChildren[1];

		// A boolean is only accepted directly on the right; a boolean on the left goes to the cast
		// path.
		if (arg1 instanceof GInteger && arg2 instanceof GBoolean) {
			return GBoolean.create(((GInteger) arg1).getValue() < ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GInteger && arg2 instanceof GInteger) {
			return GBoolean.create(((GInteger) arg1).getValue() < ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GInteger && arg2 instanceof GFloat) {
			// Mixed integer and float operands compare after Java numeric promotion, so 2 < 2.5 is
			// true.
			return GBoolean.create(((GInteger) arg1).getValue() < ((GFloat) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GBoolean) {
			return GBoolean.create(((GFloat) arg1).getValue() < ((GBoolean) arg2).asInteger());
		} else if (arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return GBoolean.create(((GFloat) arg1).getValue() < ((GInteger) arg2).getValue());
		} else if (arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return GBoolean.create(((GFloat) arg1).getValue() < ((GFloat) arg2).getValue());
		} else {
			// The cast path compares both values as floats regardless of their original types.
			arg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());
			arg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());
			// A null after casting means that operand has no float form, and the comparison
			// becomes an error instead of a GBoolean.
			if(arg1 == null || arg2 == null){
				return InfixOperation.getInfixError(arg1, arg2);
			}else{
				return GBoolean.create(((GFloat)arg1).getValue() < ((GFloat)arg2).getValue());	
			}	
		}

	}

	@Override
	public String getName() {
		return "smaller";

	}

	@Override
	public String getSign() {
		return "<";
	}

}
