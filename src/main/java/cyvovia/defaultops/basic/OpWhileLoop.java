/*
 * Repeats the second child while the first child, as condition, yields a Boolean other than FALSE,
 * and returns the last body result. Stop results are forwarded, a break ends the loop with its
 * value, and a non-Boolean condition yields an error message.
 */
package cyvovia.defaultops.basic;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionBreak;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpWhileLoop<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
{
	@Override
	public ExecutionReturn derivExecute(ScopeType scope)
	{
		ExecutionReturn condition = children[0].execute(scope);
		// Returned unchanged when the first condition is FALSE, so zero iterations give UNDEF.
		ExecutionReturn statement = ExecutionReturn.UNDEF;
		while(condition != GBoolean.FALSE)
		{
			if(condition.isStopExecution()) return condition;

			// Reached only for values other than FALSE, so a non-Boolean condition gives an error
			// instead of ending the loop.
			if(!(condition instanceof GBoolean)) return new ExecutionErrorMessage("Condition must be a Boolean");

			statement = children[1].execute(scope);

			if(statement instanceof ExecutionBreak) return ((ExecutionBreak)statement).getValue();

			//If the statement ends with a return, exit the loop and forward it.
			if(statement.isStopExecution()) return statement;

			condition = children[0].execute(scope);
		}

		return statement;
	}

	@Override public String getName() { return "whileLoop"; }
}
