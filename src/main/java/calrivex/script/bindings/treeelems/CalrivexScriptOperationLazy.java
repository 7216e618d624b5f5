package calrivex.script.bindings.treeelems;

import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.script.bindings.CalrivexScriptScope;

/**
 * Lazy variant of the tree node base for Calrivex scripts.
 */
public abstract class CalrivexScriptOperationLazy extends
		ExecuterTreeNodeLazy<CalrivexScriptScope, Tokenizer> {

}
