/*
 * Evaluates the / operator on two evaluated operands. A divisor that reports isZero is rejected
 * first with a DIVISION_BY_ZERO error message. Two integers then divide as integers, pairs that
 * contain a float give a GFloat, and other pairs are cast to GFloat through the parse system, with
 * an infix error if either cast gives null.
 */
package cyvovia.defaultops.math;

import cyvovia.defaultops.InfixOperation;
import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpDivision<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?> executedChildren[]) {
		ExecutionResult<?> arg1;
		ExecutionResult<?> arg2;
		arg1 = executedChildren[0];
		arg2 = executedChildren[1];
		
		// This runs before the type cases, so every branch below, including the cast fallback,
		// gets a divisor that isZero reported as non-zero.
		if(arg2.isZero()) {
			return new ExecutionErrorMessage("Division by zero.", "DIVISION_BY_ZERO");
			
		} else if(arg1 instanceof GInteger && arg2 instanceof GInteger) {
			// Integer division truncates toward zero: 7 / 2 gives 3 and -7 / 2 gives -3.
			return new GInteger(((GInteger) arg1).getValue() / ((GInteger) arg2).getValue());				
		} else if(arg1 instanceof GInteger && arg2 instanceof GFloat) {
			return new GFloat(((GInteger) arg1).getValue() / ((GFloat) arg2).getValue());
		} else if(arg1 instanceof GFloat && arg2 instanceof GInteger) {
			return new GFloat(((GFloat) arg1).getValue() / ((GInteger) arg2).getValue());
		} else if(arg1 instanceof GFloat && arg2 instanceof GFloat) {
			return new GFloat(((GFloat) arg1).getValue() / ((GFloat) arg2).getValue());
		} else {
			// A null from either cast is caught below and turned into an infix error.
			arg1 = (GFloat) scope.getParseSystem().cast(arg1, GFloat.getTypeStatic());	
			arg2 = (GFloat) scope.getParseSystem().cast(arg2, GFloat.getTypeStatic());	
			if(arg1 == null || arg2 == null) {
				return InfixOperation.getInfixError(arg1, arg2);
			} else {
				return new GFloat(((GFloat) arg1).getValue() / ((GFloat) arg2).getValue());						
			}				
		}
	}

	@Override
	public String getName() {
		return "division";
	}

	@Override
	public String getSign() {
		return "/";
	}
}
