/*
 * Base class for tree nodes that take their children from the reader's marked result stack during
 * init. The children run only when the subclass calls execChild.
 */
package cyvovia.execution;

import cyvovia.parse.IndexReader;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Ein Element des Execution-Baums, dessen Kinder bei Bedarf vom Element selbst ausgeführt werden.
 * Kinder sind Klassen, die {@link ExecuterTreeElem} erweitern.
 */
public abstract class ExecuterTreeNodeLazy<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNode<ScopeType, ReaderType> {
	protected ExecuterTreeElem<ScopeType, ReaderType>[] children;
	private int childCount = 0;

	/**
	 * The child runs through execute, so the interrupt check, the null-to-fatal-error conversion
	 * and the error metadata apply to each call.
	 */
	protected ExecutionReturn execChild(int childId, ScopeType scope) {
		ExecuterTreeElem<ScopeType, ReaderType> child = children[childId];
		return child.execute(scope);
	}

	@Override
	protected void derivInit(ReaderType reader) {
		childCount = reader.getMarkedStackSize();
		children = new ExecuterTreeElem[childCount];
		// Results are popped from the top of the stack, so filling the array from the end keeps
		// source order: A, B, C pushed in that order become children 0, 1 and 2.
		for (int i = childCount-1; i >= 0; i--) {
			children[i] = (ExecuterTreeElem<ScopeType, ReaderType>) reader.popResult();
		}
	}

	public ExecuterTreeElem<ScopeType, ReaderType>[] getChildren() {
		return children;
	}

	public ExecuterTreeElem<ScopeType, ReaderType> getChildByIndex(int index) {
		if (index < 0 || index >= childCount)
			return null;
		else
			return children[index];
	}

	public int getChildCount() {
		return childCount;
	}

	@Override
	public final String toStringRecursive() {
		String res = super.toString();
		// Prints the node's own text followed by its children in parentheses, for example Name(a,
		// b). A node without children prints no parentheses.
		if (childCount > 0) {
			res += "(";
			boolean first = true;
			for (ExecuterTreeElem<ScopeType, ReaderType> execElem : children) {
				if (!first)
					res += ", ";
				res += execElem.toStringRecursive();
				first = false;
			}
			res += ")";
			return res;
		}
		return res;
	}
}
