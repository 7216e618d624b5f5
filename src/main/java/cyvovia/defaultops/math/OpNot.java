/*
 * Logical negation of one operand: the single evaluated child must already be a GBoolean, which is
 * read and inverted, and the result is obtained through GBoolean.create. Unlike the arithmetic
 * operators, no cast through the parse system is attempted.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpNot<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
		return GBoolean.create(!((GBoolean) executedChildren[0]).getValue());
	}

	@Override
	public String getName() {
		return "not";
	}
	
	@Override
	public String getSign() {
		return "!";
	}

	@Override
	protected String getSignatureString() {
		// Documents the one Boolean parameter and Boolean result; this method is protected here,
		// unlike the public getSignatureString of OpDegrees.
		return "Not(b:Boolean) : Boolean";
	}

}
