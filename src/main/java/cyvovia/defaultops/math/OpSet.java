/*
 * Evaluates a curly-bracket set literal lazily: children are executed one at a time in order, and
 * their results are gathered into a GSet. The first child that signals a stop ends evaluation,
 * returning that signal, and later children are not run. With zero children, as for "{}", an empty
 * GSet is returned.
 */
package cyvovia.defaultops.math;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import java.util.LinkedList;

import scriptinterface.defaulttypes.GSet;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Special Op for evaluation of set literals
 * 
 */
public class OpSet<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ExecuterTreeNodeLazy<ScopeType, ReaderType> {

	@Override
	protected ExecutionReturn derivExecute(ScopeType scope) {
		LinkedList<ExecutionResult<?>> result = new LinkedList<ExecutionResult<?>>();
		for (int i = 0; i < getChildCount(); i++) {
			ExecutionReturn ex = execChild(i, scope);
			// Returning the stop result unchanged propagates errors and other stops up the tree
			// before the cast to ExecutionResult below.
			if(ex.isStopExecution())return ex;
			result.add((ExecutionResult<?>) ex);
		}
		return new GSet(result);
	}

	@Override
	public String getName() {
		return "set";
	}

	@Override
	public String getSign() {
		return "Set";
	}

}
