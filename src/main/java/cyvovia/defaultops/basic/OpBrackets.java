package cyvovia.defaultops.basic;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Operator that simply returns the execution result of its child. This can be used for
 * grouping purpose by defining a specific node.
 */
public class OpBrackets <ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
{
	@Override
	public ExecutionReturn derivExecute(ScopeType environment)
	{
		// Executes only the first child; any further children are never run, and a stop result
		// from the child is forwarded unchanged.
		return execChild(0, environment);
	}

	@Override public String getName() { return "brackets"; }
	@Override public String getSign() { return "()"; }
}
