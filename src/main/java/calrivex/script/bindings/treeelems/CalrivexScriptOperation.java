package calrivex.script.bindings.treeelems;

import cyvovia.execution.ExecuterTreeNode;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.script.bindings.CalrivexScriptScope;

/**
 * Base for script tree nodes bound to CalrivexScriptScope and Tokenizer.
 */
public abstract class CalrivexScriptOperation extends ExecuterTreeNode<CalrivexScriptScope, Tokenizer> {

}
