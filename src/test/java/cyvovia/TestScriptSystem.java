/*
 * Assembles a minimal script system for tests. A TreeBuildingParser named Syntax gets the basic
 * syntax, arithmetic, vector and type operation groups, with Identifier and Assignment from this
 * class as the nodes that read and write variables. Parsed trees run against a single top Scope
 * whose map holds every variable, so values persist across run calls on the same instance. Scripts
 * come from strings or files through a ScanTokenizer over a SourceReader.
 */
package cyvovia;

import cyvovia.defaultops.basic.OpGroupBasicSyntax;
import cyvovia.defaultops.math.OpGroupArithmetics;
import cyvovia.defaultops.math.OpGroupVectors;
import cyvovia.defaultreaders.ScanTokenizer;
import cyvovia.defaultreaders.SourceReader;
import cyvovia.defaulttokens.ScriptIdentifier;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenIdentifierFactory;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import java.io.File;
import java.util.HashMap;

import scriptinterface.DefaultSignature;
import scriptinterface.defaulttypes.OpGroupTypes;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Test-only script system: the engine's own operation groups plus a minimal identifier and
 * assignment, with one global scope of variables.
 */
public class TestScriptSystem extends TreeBuildingScriptSystem<TestScriptSystem.Scope, TreeBuildingParser<TestScriptSystem.Scope, Tokenizer>, Tokenizer> {

	public static class Scope extends ExecutionScope {
		/**
		 * Keyed by identifier text. Assignment writes this map and Identifier reads it; there are
		 * no nested scopes.
		 */
		final HashMap<String, ExecutionResult<?>> variables = new HashMap<String, ExecutionResult<?>>();
		private final TestScriptSystem system;

		Scope(TestScriptSystem system) {
			this.system = system;
		}

		@Override
		public TestScriptSystem getParseSystem() {
			return system;
		}
	}

	/** Variable read; an unknown name is an error. */
	public static class Identifier extends ExecuterTreeElem<Scope, Tokenizer> implements ScriptIdentifier {
		private final String ident;

		Identifier(String ident) {
			this.ident = ident;
		}

		@Override
		public String getIdent() {
			return ident;
		}

		@Override
		protected ExecutionReturn derivExecute(Scope scope) {
			ExecutionResult<?> value = scope.variables.get(ident);
			// A missing key means the name was never assigned, so reading it gives an error; for
			// example, "a = b" fails on b.
			if (value == null)
				return new ExecutionErrorMessage("Unknown identifier '" + ident + "'", "UNKNOWN_IDENTIFIER");
			return value;
		}

		@Override
		public String getName() {
			return "identifier";
		}

		@Override
		public String toString() {
			return toString(ident);
		}
	}

	public static class IdentifierFactory extends TokenIdentifierFactory {
		public IdentifierFactory() {
			super("Identifier");
		}

		@Override
		public Object createTokenData(SourceReader source) {
			// The node's name is the text of the token's current source interval.
			return new Identifier(source.intervalToString());
		}
	}

	/** "ident = value": stores the value and returns it. */
	public static class Assignment extends ExecuterTreeNodeLazy<Scope, Tokenizer> {
		@Override
		protected ExecutionReturn derivExecute(Scope scope) {
			// The left child must be an identifier node; otherwise the right side is never run.
			if (!(children[0] instanceof ScriptIdentifier))
				return new ExecutionErrorMessage("Left side is no identifier");
			ExecutionReturn value = execChild(1, scope);
			// Errors or other stopping results from the right side return before the map is
			// written, so a failed assignment keeps the old value.
			if (value.isStopExecution())
				return value;
			// The cast relies on every non-stopping return being an ExecutionResult.
			scope.variables.put(((ScriptIdentifier)children[0]).getIdent(), (ExecutionResult<?>)value);
			// Returning the stored value lets assignments chain, as in a = b = 3.
			return value;
		}

		@Override
		public String getName() {
			return "assignment";
		}
	}

	/**
	 * Holds a reference back to this system, which getParseSystem returns.
	 */
	private final Scope topScope = new Scope(this);

	public TestScriptSystem() {
		TreeBuildingParser<Scope, Tokenizer> parser = new TreeBuildingParser<Scope, Tokenizer>(new TokenSet(), this, "Syntax");
		setStartParser(parser);
		parser.setDoOverwrite(true);
		new OpGroupBasicSyntax<Scope, Tokenizer>().registerOperations(parser, new IdentifierFactory(), new Assignment());
		new OpGroupArithmetics<Scope, Tokenizer>().registerOperations(parser);
		new OpGroupVectors<Scope, Tokenizer>().registerOperations(parser);
		// Both quote characters are registered, so strings may use double or single quotes.
		new OpGroupTypes<Scope, Tokenizer>().registerOperations(parser, new char[]{'"', '\''});
	}

	/** Parses and runs a script. */
	public ExecutionReturn run(String script) {
		return createExecuter(script).execute();
	}

	@Override
	public Scope getTopScope() {
		return topScope;
	}

	@Override
	public Tokenizer fileToScriptReader(File file) {
		// A missing file gives null instead of a reader.
		if (!file.exists())
			return null;
		return new ScanTokenizer(new SourceReader(file));
	}

	@Override
	public Tokenizer stringToScriptReader(String script) {
		return new ScanTokenizer(new SourceReader(script));
	}

	@Override
	public DefaultSignature createSignature() {
		return new DefaultSignature();
	}

	@Override
	public String statementToString(String statement) {
		// These build script text in this system's syntax; for example, callToString("f", "1,2")
		// gives f(1,2) and assignmentToString("a", "3") gives a=3.
		return statement + ";";
	}

	@Override
	public String assignmentToString(String paramName, String val) {
		return paramName + "=" + val;
	}

	@Override
	public String callToString(String functionName, String paramString) {
		return functionName + "(" + paramString + ")";
	}
}
