package cyvovia.defaultops.basic;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Allows statements separated by semicolon to be linked. Returns the result
 * of the last statement.
 */
public class OpStatements<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
{
	@Override
	public ExecutionReturn derivExecute(ScopeType scope)
	{
		// All but the last statement are run for side effects; a stop result ends the sequence
		// early.
		for(int i = 0; i < getChildCount()-1; i++)
		{
			final ExecutionReturn current = children[i].execute(scope);
			if(current.isStopExecution()) return current;
		}
		// The last child's result is the value of the whole sequence.
		return execChild(getChildCount()-1, scope);
	}

	@Override public String getName() { return "statements"; }
}
