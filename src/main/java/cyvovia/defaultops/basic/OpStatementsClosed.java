package cyvovia.defaultops.basic;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Stores a group of statements closed by a semicolon. Executes all of them and returns void.
 */
public class OpStatementsClosed <ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
{
	@Override
	public ExecutionReturn derivExecute(ScopeType scope)
	{
		// Every child runs in order, and the first stop result, such as a return or error, is
		// forwarded at once.
		for(int i = 0; i < getChildCount(); i++)
		{
			final ExecutionReturn current = execChild(i, scope);
			if(current.isStopExecution()) return current;
		}
		// A closed group always yields VOID, even if its last statement produced a value.
		return ExecutionReturn.VOID;
	}

	@Override public String getName() { return "statementsClosed"; }
}
