package cyvovia.defaultops;

import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Leaf that returns a constant value, e.g. a number or string literal.
 */
public class OpConst<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeElem<ScopeType, ReaderType> {
	/**
	 * Set only in the constructor. Every execution returns this same object, so if the value is
	 * mutable, a change made by a caller shows in all later runs.
	 */
	private ExecutionResult<?> value;

	public OpConst(ExecutionResult<?> value) {
		this.value = value;
	}

	/**
	 * Returns the stored value itself, not a copy.
	 */
	@Override
	protected ExecutionReturn derivExecute(ScopeType scope) {
		return value;
	}

	@Override
	public String getName() {
		return "const";
	}

	@Override
	public String toString() {
		return toString(value);
	}
}
