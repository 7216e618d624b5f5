package calrivex.script.bindings.treeelems;

import cyvovia.execution.ExecuterTreeNodeEager;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.script.bindings.CalrivexScriptScope;

/**
 * Eager variant of the tree node base for Calrivex scripts.
 */
public abstract class CalrivexScriptOperationEager extends
		ExecuterTreeNodeEager<CalrivexScriptScope, Tokenizer> {

}
