package calrivex.script.bindings.basicops;

import cyvovia.defaulttokens.ScriptIdentifier;

import calrivex.MainControl;
import calrivex.operationsystem.Operation;
import calrivex.script.bindings.CalrivexScriptScope;
import calrivex.script.bindings.treeelems.CalrivexScriptElem;
import calrivex.script.execution.ExecutionUnknownIdentifier;

import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * An identifier in a script: a variable, a constant or an operation called without arguments.
 */
public class GrOpIdentifier extends CalrivexScriptElem implements ScriptIdentifier {

	private String ident;

	public GrOpIdentifier(String ident) {
		this.ident = ident;
	}

	@Override
	public String getIdent() {
		return ident;
	}

	/**
	 * Gives the stored object itself, so operations that change a set or vector change the variable.
	 */
	@Override
	protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
		// The lookup order is variables, then constants, then operations, so a variable hides a
		// constant or operation of the same name.
		ExecutionResult<?> value = scope.getVariable(ident);
		if (value != null)
			return value;
		value = scope.getConstant(ident);
		if (value != null)
			return value;
		MainControl mainControl = scope.getMainControl();
		// Without a MainControl there are no operations, and the name ends as an unknown
		// identifier.
		Operation operation = mainControl == null ? null : mainControl.getOperationSet().getOperation(ident);
		if (operation != null)
			return operation.executeCall(mainControl, new ExecutionReturn[0]);
		return new ExecutionUnknownIdentifier(ident);
	}

	@Override
	public String getName() {
		return "identifier";
	}

	@Override
	public String toString() {
		return toString(ident);
	}

	@Override
	protected String getInputKey() {
		return ident;
	}
}
