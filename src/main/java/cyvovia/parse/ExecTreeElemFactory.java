/*
 * A content factory whose results are executer tree elements for a given scope and reader type.
 */
package cyvovia.parse;

import cyvovia.execution.ExecuterTreeElem;

import scriptinterface.execution.ExecutionScope;

public interface ExecTreeElemFactory<ScopeType extends ExecutionScope, ReaderType extends IndexReader> 
									extends ContentFactory<ReaderType, ExecuterTreeElem<ScopeType, ReaderType>>
{
}
