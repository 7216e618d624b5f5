/*
 * Supplies one shared void element for every request and never reads from the reader.
 */
package cyvovia.defaultops.factories;

import cyvovia.defaultops.OpVoid;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;

public class StdVoidFactory<ScopeType extends ExecutionScope, ReaderType extends IndexReader> implements ExecTreeElemFactory<ScopeType, ReaderType> {
	
	/**
	 * Built once per factory; each createElem call returns this same instance without calling
	 * init, so all uses share it.
	 */
	private final OpVoid<ScopeType, ReaderType> opVoid = new OpVoid<>();
	
	@Override
	public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType reader) {
		return opVoid;
	}

	@Override
	public String toString() {
		return "void";
	}
}
