/*
 * Performs no construction of its own: it treats the polled token value as a ready-made executer
 * tree element and returns it after initialising it with the reader.
 */
package cyvovia.defaultops.factories;

import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.syntax.tokens.Tokenizer;

import scriptinterface.execution.ExecutionScope;

/**
 * Returns what it receives as token.
 */
public class PassThroughFactory<ScopeType extends ExecutionScope, ReaderType extends Tokenizer> 
  implements ExecTreeElemFactory<ScopeType, ReaderType> {

	public PassThroughFactory() {
	}

	@Override
	public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType reader) {
		// If the polled value is not an ExecuterTreeElem, the cast throws ClassCastException.
		return ((ExecuterTreeElem<ScopeType, ReaderType>)reader.pollTokenValue()).init(reader);
	}
	
	@Override
	public String toString() {
		return "Pass through";
	}
}
