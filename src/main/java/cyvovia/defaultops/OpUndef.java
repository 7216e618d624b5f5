package cyvovia.defaultops;

import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Element that returns UNDEF; keeps no state, so one instance can be shared.
 */
public class OpUndef<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeElem<ScopeType, ReaderType> {

	public OpUndef() {
	}

	@Override
	protected ExecutionReturn derivExecute(ScopeType scope) {
		// The shared UNDEF constant, which is kept apart from the VOID that OpVoid returns for an
		// empty statement.
		return ExecutionReturn.UNDEF;
	}

	@Override
	public String getName() {
		return "undefined";
	}
}
