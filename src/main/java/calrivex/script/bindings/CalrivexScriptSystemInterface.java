package calrivex.script.bindings;

import cyvovia.syntax.tokens.Tokenizer;

import calrivex.MainControl;

import java.io.File;

import scriptinterface.ScriptSystemInterface;

/**
 * An interface for calrivex script systems
 */
public interface CalrivexScriptSystemInterface extends ScriptSystemInterface<CalrivexScriptScope, Tokenizer>
{
	/**
	 * CalrivexScriptSystem uses this value in all of its visualize methods without a null check,
	 * so it must be set before any of them is called.
	 */
	public void setMainControl(MainControl mainControl);

	/** @return the mainControl */
	public MainControl getMainControl();

	/** Visualize the grammar as graph with given layout, width and height */
	public void visualizeGrammar(String layout, int width, int height, boolean showPriorities);

	/** Visualize the grammar as graph with default layout and size */
	public void visualizeGrammar(boolean showPriorities);

	/** Visualize the token grammar as graph with given layout, width and height */
	public void visualizeTokenGrammar(String layout, int width, int height, boolean showPriorities);

	/** Visualize the token grammar as graph with default layout and size */
	public void visualizeTokenGrammar(boolean showPriorities);

	/** Visualize the layout grammar as graph with given layout, width and height */
	public void visualizeLayoutGrammar(String layout, int width, int height, boolean showPriorities);

	/** Visualize the layout grammar as graph with default layout and size */
	public void visualizeLayoutGrammar(boolean showPriorities);

	/** Visualizes the parse tree of the statement with given layout, width and height */
	public void visualizeStatement(String statement, String layout, int width, int height);

	/** Visualizes the parse tree of the statement with default size and layout */
	public void visualizeStatement(String statement);

	/** The top scope of this script system */
	public CalrivexScriptScope getTopScope();

	/** Converts from file to reader form; null if the file does not exist */
	public Tokenizer fileToScriptReader(File file);

	/** Converts from string to reader form */
	public Tokenizer stringToScriptReader(String string);

	/** generates the string representation of a function call (used within script) */
	public String callToString(String key, String arguments);
}
