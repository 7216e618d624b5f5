/*
 * Turns the current token's value into a constant tree element.
 */
package cyvovia.defaultops.factories;

import cyvovia.defaultops.OpConst;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.syntax.tokens.Tokenizer;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class StdConstFactory<ScopeType extends ExecutionScope, ReaderType extends Tokenizer> implements ExecTreeElemFactory<ScopeType, ReaderType> {

	@Override
	public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType reader) {
		// The polled token value must be an ExecutionResult or the cast throws; the new OpConst is
		// initialised with the same reader before it is returned.
		return new OpConst<ScopeType, ReaderType>((ExecutionResult<?>) reader.pollTokenValue()).init(reader);
	}
	
	@Override
	public String toString() {
		return "Constant";
	}
}
