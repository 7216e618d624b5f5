/*
 * Builds the concrete Calrivex grammar by overriding the base class's grammar hook and fixes the
 * text forms used to print script code. The hook runs once from the CalrivexScriptSystem
 * constructor. It creates a token set, makes a CalrivexParser over it the start parser, and
 * registers several operation groups and value types into that parser. The three string methods
 * only join their arguments with fixed separators. Nesting them,
 * statementToString(assignmentToString("a", callToString("f", "1"))) yields "a=f(1);".
 */
package calrivex.script;

import cyvovia.defaultops.basic.OpGroupBasicSyntax;
import cyvovia.defaultops.math.OpGroupArithmetics;
import cyvovia.defaultops.math.OpGroupVectors;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenGraph;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.script.bindings.CalrivexParser;
import calrivex.script.bindings.CalrivexScriptScope;
import calrivex.script.bindings.CalrivexScriptSystem;
import calrivex.script.bindings.basicops.GrOpAssignment;
import calrivex.script.bindings.basicops.GrOpGroupBasics;
import calrivex.script.bindings.basicops.GrOpGroupOutput;
import calrivex.script.bindings.basictypes.GEdge;
import calrivex.script.bindings.basictypes.GErrorHolder;
import calrivex.script.bindings.basictypes.GGraph;
import calrivex.script.bindings.basictypes.GHistogram;
import calrivex.script.bindings.basictypes.GInterval;
import calrivex.script.bindings.basictypes.GParseTree;
import calrivex.script.bindings.basictypes.GVertex;
import calrivex.script.bindings.tokens.GrTokFacIde;

import scriptinterface.DefaultSignature;
import scriptinterface.defaulttypes.OpGroupTypes;

/** The default setup for Calrivex (meaning the default operations must be registered here manually) */
public class CalrivexDefaultScriptSystem extends CalrivexScriptSystem
{
	/**
	 * Runs inside the CalrivexScriptSystem constructor, before this subclass is fully built, so it
	 * must not rely on instance fields of this class.
	 */
	@Override
	protected void setupGrammar()
	{
		// One token set is shared by the start parser; its token graph is switched to
		// case-sensitive insertion before any operation group adds tokens to it.
		TokenSet tokenSet = new TokenSet();

		TokenGraph tokens = tokenSet.getTokenGraph();
		tokens.setInsertCaseSensitive(true);

		//setup the start parser:
		TreeBuildingParser<CalrivexScriptScope, Tokenizer> syntaxGraph = new CalrivexParser(tokenSet, this, "Syntax");
		// The parser is handed to the base class first, so the later visualize methods, which read
		// getStartParser(), see this same parser.
		super.setStartParser(syntaxGraph);
		syntaxGraph.setName("Syntax");
		syntaxGraph.setDoOverwrite(true);

		////register the operations:

		///register basic syntax:
		new OpGroupBasicSyntax<CalrivexScriptScope, Tokenizer>().registerOperations(syntaxGraph, new GrTokFacIde(), new GrOpAssignment());

		///register basic operators:
		new OpGroupArithmetics<CalrivexScriptScope, Tokenizer>().registerOperations(syntaxGraph);
		new OpGroupVectors<CalrivexScriptScope, Tokenizer>().registerOperations(syntaxGraph);
		// Both the double and the single quote character are passed to the type operations as the
		// characters they use for quoted text.
		new OpGroupTypes<CalrivexScriptScope, Tokenizer>().registerOperations(syntaxGraph, new char[]{'"', '\''});

		///register special syntax:
		new GrOpGroupBasics().registerOperations(syntaxGraph);
		// The Calrivex-specific groups are registered after the generic syntax, arithmetic, vector
		// and type groups.
		new GrOpGroupOutput().registerOperations(syntaxGraph);

		////register used types:
		super.registerType(GGraph.class);
		super.registerType(GHistogram.class);
		super.registerType(GInterval.class);
		super.registerType(GErrorHolder.class);
		super.registerType(GParseTree.class);

		// Vertex and edge types are registered from a fresh instance's getType() rather than from
		// a class object like the types above.
		super.registerType(new GVertex().getType());
		// The edge is built with a null argument only so that its type can be read.
		super.registerType(new GEdge(null).getType());
	}

	@Override
	public String statementToString(String statement)
	{
		// Appends a terminating semicolon, so "x=1" becomes "x=1;".
		return statement + ";";
	}

	@Override
	public String assignmentToString(String identifier, String value)
	{
		// No spaces are added, so ("a", "5") gives "a=5".
		return identifier + "=" + value;
	}

	@Override
	public String callToString(String key, String arguments)
	{
		// The arguments arrive already joined, so ("max", "1,2") gives "max(1,2)".
		return key + "(" + arguments + ")";
	}

	@Override
	public DefaultSignature createSignature()
	{
		return new DefaultSignature();
	}
}
