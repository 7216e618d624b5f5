/*
 * Binds TreeBuildingParser to CalrivexScriptScope and Tokenizer and accepts only a
 * CalrivexScriptSystem as its owning system.
 */
package calrivex.script.bindings;

import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

/**
 * Calrivex implementation of TreeBuildingParser
 */
public class CalrivexParser extends TreeBuildingParser<CalrivexScriptScope, Tokenizer>
{
	public CalrivexParser(TokenSet tokenSet, CalrivexScriptSystem scriptSystem, String name)
	{
		super(tokenSet, scriptSystem, name);
	}
}
