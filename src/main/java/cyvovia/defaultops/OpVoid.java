package cyvovia.defaultops;

import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Empty statement that returns VOID; keeps no state, so one instance can be shared.
 */
public class OpVoid<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeElem<ScopeType, ReaderType> {

	public OpVoid() {
	}

	@Override
	protected ExecutionReturn derivExecute(ScopeType scope) {
		// The shared VOID constant, which is kept apart from the UNDEF that OpUndef returns.
		return ExecutionReturn.VOID;
	}

	@Override
	public String getName() {
		return "void";
	}
}
