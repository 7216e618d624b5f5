/*
 * Runs a counted loop over four children: the first once as setup, then repeatedly the second as
 * condition, the fourth as body and the third as step, until the condition yields the FALSE
 * singleton. Any stop result from a child is returned at once, and a break from the body ends the
 * loop with the break's value.
 */
package cyvovia.defaultops.basic;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.IndexReader;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionBreak;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class OpForLoop<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
{
	@Override
	public ExecutionReturn derivExecute(ScopeType scope)
	{
		ExecutionReturn initialization = children[0].execute(scope);
		if(initialization.isStopExecution()) return initialization;

		ExecutionReturn condition = children[1].execute(scope);
		// Stays UNDEF when the first condition is already FALSE, so a loop that never runs its
		// body returns UNDEF.
		ExecutionReturn statement = ExecutionReturn.UNDEF;
		while(condition != GBoolean.FALSE)
		{
			if(condition.isStopExecution()) return condition;

			if(!(condition instanceof GBoolean)) return new ExecutionErrorMessage("Condition must be a Boolean");

			statement = children[3].execute(scope);

			// Tested before the general stop check so that a break returns the value it carries
			// rather than the break object itself.
			if(statement instanceof ExecutionBreak) return ((ExecutionBreak)statement).getValue();

			//If the statement ends with a return, exit the loop and forward it.
			if(statement.isStopExecution()) return statement;

			// The step runs only after a body that did not stop or break.
			ExecutionReturn iteration = children[2].execute(scope);
			if(iteration.isStopExecution()) return iteration;

			condition = children[1].execute(scope);
		}

		return statement;
	}

	@Override public String getName() { return "forLoop"; }
}
