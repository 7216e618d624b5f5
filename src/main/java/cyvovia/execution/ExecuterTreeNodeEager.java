/*
 * Base class for tree nodes that first run all their children from left to right. It stops at the
 * first child that ends execution or does not yield a result. Otherwise it checks the results
 * against a signature, if there is one, and passes them to the subclass's two-argument
 * derivExecute.
 */
package cyvovia.execution;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.parse.IndexReader;

import scriptinterface.DefaultSignature;
import scriptinterface.ParameterTuple;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionInvalidArg;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Ein Element des Execution-Baums, dessen Kinder vor der Ausführung des Elements ausgeführt werden.
 * Kinder sind Klassen, die {@link ExecuterTreeElem} erweitern.
 */
public abstract class ExecuterTreeNodeEager<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType> {
	protected DefaultSignature signature;
	protected ParameterTuple parameterTuple;
	/**
	 * This array is reused on every execution and is sized in derivInit once the child count is
	 * known.
	 */
	private ExecutionResult<?>[] executedChildren;

	protected abstract ExecutionReturn derivExecute(ScopeType scope, ExecutionResult<?>[] parameters);

	public ExecuterTreeNodeEager() {
		// getSignatureString is called from the constructor, so a subclass override must not rely
		// on its own fields. A null string means no signature check at all.
		String signString = getSignatureString();
		if (signString == null)
			signature = null;
		else
			signature = new DefaultSignature();
		parameterTuple = null;
	}

	@Override
	public final ExecutionReturn derivExecute(ScopeType scope) {
		for (int i = 0; i < getChildCount(); i++) {
			ExecutionReturn exec = children[i].execute(scope);
			if (exec.isStopExecution())
				return exec;
			if (!(exec instanceof ExecutionResult))
				return new ExecutionInvalidArg(i).setCallMetadata(createCallMetadata());
			executedChildren[i] = (ExecutionResult<?>)exec;
		}
		//Checking the signature.
		if (signature != null) {
			if (!signature.isCreated()) {
				// The signature is resolved on the first execution because it needs the script
				// system from the scope. The parameter tuple is cached after that.
				signature.createSignature(getSignatureString(), (TreeBuildingScriptSystem) scope.getParseSystem());
				parameterTuple = signature.getParameterTuple();
			}
			ExecutionError check = parameterTuple.checkCall(executedChildren);
			if (check != null)
				return check.setCallMetadata(createCallMetadata());
		}
		return derivExecute(scope, executedChildren);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	protected void derivInit(ReaderType reader) {
		super.derivInit(reader);
		// super.derivInit must run first, because it sets the child count that this array is sized
		// by.
		executedChildren = new ExecutionResult<?>[getChildCount()];
	}
}
