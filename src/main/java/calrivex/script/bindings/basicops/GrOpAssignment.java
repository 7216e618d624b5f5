/*
 * Executes an assignment node. The left child must be an identifier that is not a constant. Only
 * after both checks pass is the right child executed. A clone of its result is stored under the
 * identifier, and the unchanged result is handed back to the enclosing expression.
 */
package calrivex.script.bindings.basicops;

import cyvovia.defaulttokens.ScriptIdentifier;

import calrivex.script.bindings.CalrivexScriptScope;
import calrivex.script.bindings.treeelems.CalrivexScriptOperationLazy;

import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionInvalidArg;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Assignment "identifier = value"; stores a copy of the value and returns the value, so a=b=3 works.
 */
public class GrOpAssignment extends CalrivexScriptOperationLazy {

	@Override
	protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
		// The target child is inspected but never executed, so an assignment never evaluates its
		// left side.
		if (!(children[0] instanceof ScriptIdentifier))
			return new ExecutionErrorMessage("Only an identifier can be assigned to.", "INVALID_ASSIGNMENT");
		String ident = ((ScriptIdentifier) children[0]).getIdent();
		// Checked before the right side runs, so assigning to a constant has none of the right
		// side's side effects.
		if (scope.hasConstant(ident))
			return new ExecutionErrorMessage("'" + ident + "' is a constant and cannot be assigned to.", "INVALID_ASSIGNMENT");
		ExecutionReturn value = execChild(1, scope);
		if (value.isStopExecution())
			return value;
		// A non-stop return that is not a value, such as VOID from print, is rejected as an
		// invalid argument at position 1.
		if (!(value instanceof ExecutionResult))
			return new ExecutionInvalidArg(1);
		// The variable gets the clone and the caller gets the original, so in a=b=3 each variable
		// holds its own object.
		scope.setVariable(ident, ((ExecutionResult<?>) value).clone());
		return value;
	}

	@Override
	public String getName() {
		return "assignment";
	}

	@Override
	public String getSign() {
		return "=";
	}
}
