/*
 * Base for groups that register their script operations on a tree-building parser.
 */
package cyvovia.parse;

import cyvovia.syntax.TreeBuildingParser;

import scriptinterface.execution.ExecutionScope;

public abstract class ScriptOperationGroup<ScopeType extends ExecutionScope,
								   ReaderType extends IndexReader>
{	
	public abstract void registerOperations(TreeBuildingParser<ScopeType, ReaderType> parser);
}
