/*
 * Acts as a base for Calrivex script systems. Its constructor builds a case-insensitive top scope
 * and then calls the subclass's setupGrammar, which must register the start parser. The visualize
 * methods turn the grammar, the start parser's token and layout graphs, or an executable tree into
 * a GraphLibrary through ScriptVisualizer. They then display it through the user interface of
 * mainControl. Script text, from a file or a string, is read through a ScanTokenizer wrapping a
 * SourceReader.
 */
package calrivex.script.bindings;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.defaultreaders.ScanTokenizer;
import cyvovia.defaultreaders.SourceReader;
import cyvovia.execution.ExecuterTree;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.MainControl;
import calrivex.graphs.GraphLibrary;
import calrivex.script.bindings.visualization.ScriptVisualizer;

import java.io.File;

import visualizations.stdlayout.ArrangeException;

/**
 * An abstract script system; subclasses set up the grammar in setupGrammar().
 */
public abstract class CalrivexScriptSystem extends TreeBuildingScriptSystem<CalrivexScriptScope, CalrivexParser, Tokenizer> implements CalrivexScriptSystemInterface
{
	private static final boolean USEFLEXIBLETOKENIZER = false;

	/**
	 * Stays null until setMainControl is called; every visualize method dereferences it.
	 */
	protected MainControl mainControl = null;

	protected CalrivexScriptScope topScope;

	protected abstract void setupGrammar();

	public CalrivexScriptSystem()
	{
		// A false flag makes the top scope upper-case every variable and constant name it stores
		// or looks up.
		this.topScope = new CalrivexScriptScope(this, false);

		// topScope is assigned first, so it is already non-null while the subclass grammar is set
		// up.
		setupGrammar();
	}

	/** @param mainControl the mainControl to set */
	@Override
	public void setMainControl(MainControl mainControl)
	{
		this.mainControl = mainControl;
	}

	/** @return the mainControl */
	@Override
	public MainControl getMainControl()
	{
		return mainControl;
	}

	@Override
	public void visualizeGrammar(String layout, int width, int height, boolean showPriorities)
	{
		GraphLibrary<?, ?> syntaxAsGraph = ScriptVisualizer.parseSystemToJungLib(this, showPriorities);
		try
		{
			// An ArrangeException from showGraph is caught and dropped, so a failed layout shows
			// nothing and reports nothing.
			mainControl.getUserInterface().showGraph(syntaxAsGraph, "Grammar", layout, width, height, false, -1);
		}
		catch(ArrangeException e)
		{
			//fails silently
		}
	}

	@Override
	public void visualizeGrammar(boolean showPriorities)
	{
		// Defaults to the "Jung.ISOM" layout at 640 by 640.
		visualizeGrammar("Jung.ISOM", 640, 640, showPriorities);
	}

	@Override
	public void visualizeTokenGrammar(String layout, int width, int height, boolean showPriorities)
	{
		// Requires the start parser that setupGrammar registered; its token set supplies the token
		// graph.
		GraphLibrary<?, ?> tokensAsGraph = ScriptVisualizer.parserToJungLib(super.getStartParser().getTokenSet().getTokenGraph(), showPriorities);
		try
		{
			mainControl.getUserInterface().showGraph(tokensAsGraph, "Token grammar", layout, width, height, false, -1);
		}
		catch(ArrangeException e)
		{
			//fails silently
		}
	}

	@Override
	public void visualizeTokenGrammar(boolean showPriorities)
	{
		visualizeTokenGrammar("Jung.ISOM", 640, 640, showPriorities);
	}

	@Override
	public void visualizeLayoutGrammar(String layout, int width, int height, boolean showPriorities)
	{
		// Reads the layout graph of the same token set that the token grammar view uses.
		GraphLibrary<?, ?> tokensAsGraph = ScriptVisualizer.parserToJungLib(super.getStartParser().getTokenSet().getLayoutGraph(), showPriorities);
		try
		{
			mainControl.getUserInterface().showGraph(tokensAsGraph, "Layout grammar", layout, width, height, false, -1);
		}
		catch(ArrangeException e)
		{
			//fails silently
		}
	}

	@Override
	public void visualizeLayoutGrammar(boolean showPriorities)
	{
		visualizeLayoutGrammar("Jung.ISOM", 640, 640, showPriorities);
	}

	/**
	 * Takes an already built tree instead of parsing text.
	 */
	public void visualizeParseTree(ExecuterTree<?, ?> tree, String layout, int width, int height)
	{
		GraphLibrary<?, ?> statementAsGraph = ScriptVisualizer.execTreeToGraphLib(tree);
		try
		{
			mainControl.getUserInterface().showGraph(statementAsGraph, "Executable tree", layout, width, height, false, -1);
		}
		catch(ArrangeException e)
		{
			//fails silently
		}
	}

	@Override
	public void visualizeStatement(String statement, String layout, int width, int height)
	{
		// The statement is parsed into a new executer on every call.
		GraphLibrary<?, ?> statementAsGraph = ScriptVisualizer.execTreeToGraphLib(this.createExecuter(statement));
		try
		{
			mainControl.getUserInterface().showGraph(statementAsGraph, "Statement: " + statement, layout, width, height, false, -1);
		}
		catch(ArrangeException e)
		{
			//fails silently
		}
	}

	@Override
	public void visualizeStatement(String statement)
	{
		// Unlike the other defaults, the "Tree" layout is used here.
		visualizeStatement(statement, "Tree", 640, 640);
	}

	@Override
	public CalrivexScriptScope getTopScope()
	{
		return topScope;
	}

	@Override
	public Tokenizer fileToScriptReader(File file)
	{
		// A missing file yields null rather than an exception, so callers must check the result.
		if(!file.exists())
		{
			return null;
		}
		return new ScanTokenizer(new SourceReader(file));
	}

	@Override
	public Tokenizer stringToScriptReader(String string)
	{
		return new ScanTokenizer(new SourceReader(string));
	}
}
