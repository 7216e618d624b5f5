package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.parse.IndexReader;

import java.util.Vector;

import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Special Op for evaluation of vector literals
 * 
 */
public class OpVector<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeEager<ScopeType, ReaderType> {

	/**
	 * The children were already executed by the eager base, which returns a stop result before
	 * this is called; their results are taken from executedChildren.
	 */
	@Override
	public ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] executedChildren) {
		Vector<ExecutionResult<?>> result = new Vector<>(getChildCount());
		// Sizing the vector first allows set(i) by index, which keeps the element order.
		result.setSize(getChildCount());
		for (int i = 0; i < getChildCount(); i++) {
			ExecutionReturn ex = executedChildren[i];
			if(ex.isStopExecution())return ex;
			result.set(i, (ExecutionResult<?>) ex);
		}
		return new GVector(result);
	}

	@Override
	public String getName() {
		return "vector";
	}

	@Override
	public String getSign() {
		return "vec";
	}

}
