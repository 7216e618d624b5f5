package calrivex.script.bindings;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.execution.ExecuterTree;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.Tokenizer;

/** The executable tree for calrivex; used to process script
 *
 */
public class CalrivexExecuterTree extends ExecuterTree<CalrivexScriptScope, Tokenizer>
{
	/**
	 * Only passes through to ExecuterTree, with the scope type fixed to CalrivexScriptScope and
	 * the reader type to Tokenizer.
	 */
	public CalrivexExecuterTree(TreeBuildingParser<CalrivexScriptScope, Tokenizer> parser, TreeBuildingScriptSystem<CalrivexScriptScope, ?, ?> scriptSystem)
	{
		super(parser, scriptSystem);
	}
}
