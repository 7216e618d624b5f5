/*
 * Supplies one shared undefined element for every request and never reads from the reader.
 */
package cyvovia.defaultops.factories;

import cyvovia.defaultops.OpUndef;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;

public class StdUndefFactory<ScopeType extends ExecutionScope, ReaderType extends IndexReader> implements ExecTreeElemFactory<ScopeType, ReaderType> {
	
	/**
	 * Built once per factory; each createElem call returns this same instance without calling
	 * init, so all uses share it.
	 */
	private final OpUndef<ScopeType, ReaderType> opUndef = new OpUndef<>();
	
	@Override
	public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType reader) {
		return opUndef;
	}
	
	@Override
	public String toString() {
		return "undefined";
	}
}
