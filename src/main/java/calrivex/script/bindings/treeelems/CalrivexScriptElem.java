package calrivex.script.bindings.treeelems;

import cyvovia.execution.ExecuterTreeElem;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.script.bindings.CalrivexScriptScope;

/**
 * Base for script tree elements bound to CalrivexScriptScope and Tokenizer.
 */
public abstract class CalrivexScriptElem extends ExecuterTreeElem<CalrivexScriptScope, Tokenizer> {

}
