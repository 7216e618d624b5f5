/*
 * Reads one vector element: the first evaluated child is the GVector and the second is the
 * GInteger index. An empty vector, or an index outside 0 to size-1, returns a VECTOR_ACCESS error
 * message. Otherwise the stored element itself is returned.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import java.util.Vector;

import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpGetVectorElem<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?> executedChildren[]) {
		// The operands are cast without a type check, so a non-vector first operand throws
		// ClassCastException instead of returning an error message.
		final Vector<? extends ExecutionResult<?>> vec = ((GVector) executedChildren[0]).getValue();
		// Unboxes the index to int for the range checks; a non-integer second operand throws
		// ClassCastException here.
		final int index = ((GInteger) executedChildren[1]).getValue();
		
		// With size 0 the range message below would report a valid range of 0 to -1, so an empty
		// vector gets its own message.
		if(vec.size() == 0) {
			
			// no elements in vector
			return new ExecutionErrorMessage("Vector size is 0 (index="+index+").", "VECTOR_ACCESS");
		
		} else if(index < 0 || index >= vec.size() ) {

			// out of range
			return new ExecutionErrorMessage("Vector index out of bounds (index: "+ index + ", valid: 0 to "+(vec.size()-1)+").", "VECTOR_ACCESS");
		
		} else {
			
			// everything ok
			return vec.get(index);
		}
	}

	@Override
	public String getName() {
		return "getVectorElem";
	}

	@Override
	public String getSign() {
		return "vecElem";
	}
	
	/**
	 * The signature text takes a Vector and an Integer and gives a result of any type.
	 */
	@Override
	protected String getSignatureString() {
		return "GetVectorElem(vector:Vector; Index:Integer)"
			 + " : Any";
	}
}
