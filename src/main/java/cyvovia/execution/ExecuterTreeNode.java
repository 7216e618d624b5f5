package cyvovia.execution;

import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;

/**
 * An element of the execution tree that has child elements.
 */
public abstract class ExecuterTreeNode<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeElem<ScopeType, ReaderType> {

	public abstract ExecuterTreeElem<ScopeType, ReaderType>[] getChildren();

	/**
	 * Gives the number of children without going through getChildren.
	 */
	public abstract int getChildCount();
}
