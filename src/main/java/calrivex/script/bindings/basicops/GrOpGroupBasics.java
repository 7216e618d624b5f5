/*
 * Registers the Calrivex-specific grammar rules on the start parser and defines the tree elements
 * those rules produce. registerOperations inserts token paths into the parser's search graph and
 * hangs a template element or a factory on each path end. At run time each element executes
 * against a CalrivexScriptScope, which supplies variables, constants and the MainControl with its
 * operation set, current graph and user interface. Assignment-like elements look at their first
 * child as a ScriptIdentifier without executing it, so a name can serve as a target instead of a
 * value. Any stop result from a child is passed straight upward.
 */
package calrivex.script.bindings.basicops;

import cyvovia.defaultops.factories.PassThroughFactory;
import cyvovia.defaultops.math.OpAddition;
import cyvovia.defaultops.math.OpDivision;
import cyvovia.defaultops.math.OpEqual;
import cyvovia.defaultops.math.OpModulu;
import cyvovia.defaultops.math.OpMultiplication;
import cyvovia.defaultops.math.OpSubtraction;
import cyvovia.defaulttokens.ScriptIdentifier;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.parse.Priority;
import cyvovia.parse.ScriptOperationGroup;
import cyvovia.parse.SearchGraph;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.MainControl;
import calrivex.graphs.GraphLibrary;
import calrivex.operationsystem.Operation;
import calrivex.script.bindings.CalrivexScriptScope;
import calrivex.script.bindings.basictypes.GErrorHolder;
import calrivex.script.bindings.basictypes.GVertex;
import calrivex.script.bindings.tokens.GrTokFacVertex;
import calrivex.script.bindings.treeelems.CalrivexScriptElem;
import calrivex.script.bindings.treeelems.CalrivexScriptOperationLazy;
import calrivex.script.execution.ExecutionUnknownIdentifier;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.GString;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionInvalidArg;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * The Calrivex syntax beyond the default script: operation calls "key(a, b)" and "key()", quit,
 * the vertex literal "$name", "!=", the assignments "+= -= *= /= %=", "++" and "--",
 * "try{...}catch(ex){...}", "HELP key" and "measureAlgorithmTime(...)".
 */
public class GrOpGroupBasics extends ScriptOperationGroup<CalrivexScriptScope, Tokenizer> {

	/** Call of an operation of the operation set; the children are the arguments. */
	public static class GrOpCall extends CalrivexScriptOperationLazy {
		/**
		 * Operation key resolved in derivExecute on each run, so the lookup uses the operation set
		 * at execution time, not at parse time.
		 */
		private String key;

		public GrOpCall(String key) {
			this.key = key;
		}

		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			MainControl mainControl = scope.getMainControl();
			Operation operation = mainControl.getOperationSet().getOperation(key);
			// An unknown key is reported before any argument runs, so arguments have no side
			// effects in that case.
			if (operation == null)
				return new ExecutionUnknownIdentifier(key);
			ExecutionReturn[] args = new ExecutionReturn[getChildCount()];
			// Arguments run left to right; the first that signals a stop is returned at once and
			// later arguments are never run.
			for (int i = 0; i < args.length; i++) {
				args[i] = execChild(i, scope);
				if (args[i].isStopExecution())
					return args[i];
			}
			// Arguments are passed as raw ExecutionReturn values; checking their types is left to
			// the operation.
			return operation.executeCall(mainControl, args);
		}

		@Override
		public String getName() {
			return "call";
		}

		@Override
		public String toString() {
			return toString(key);
		}

		@Override
		protected String getInputKey() {
			return key;
		}
	}

	/** Creates the call node; the key is the identifier token read before the bracket. */
	private static class CallFactory implements ExecTreeElemFactory<CalrivexScriptScope, Tokenizer> {
		@Override
		public ExecuterTreeElem<CalrivexScriptScope, Tokenizer> createElem(Tokenizer reader) {
			// The call path starts with an Identifier token, so the first polled token value is
			// the called name and is cast to ScriptIdentifier.
			String key = ((ScriptIdentifier) reader.pollTokenValue()).getIdent();
			return new GrOpCall(key).init(reader);
		}

		@Override
		public String toString() {
			return "Call";
		}
	}

	/** The vertex literal "$name": the vertex of the current graph with that identifier. */
	public static class GrOpVertex extends CalrivexScriptElem {
		private String name;

		public GrOpVertex(String name) {
			this.name = name;
		}

		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			GraphLibrary<?, ?> graph = scope.getMainControl().getCurrentGraph();
			// A missing current graph and an unknown name both end in the same UNKNOWN_VERTEX
			// error.
			Object vertex = graph == null ? null : graph.getVertexByIdent(name);
			if (vertex == null)
				return new ExecutionErrorMessage("There is no vertex '" + name + "'.", "UNKNOWN_VERTEX");
			// The lookup happens on every execution, so the literal follows whichever graph is
			// current at run time.
			return new GVertex<Object>(vertex);
		}

		@Override
		public String getName() {
			return "vertex";
		}

		@Override
		public String toString() {
			return toString("$" + name);
		}
	}

	/** Ends the program: returns QUIT. */
	public static class GrOpQuit extends CalrivexScriptElem {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			// QUIT is a stop result, so elements such as calls and assignments pass it upward
			// instead of using it as a value.
			return ExecutionReturn.QUIT;
		}

		@Override
		public String getName() {
			return "quit";
		}
	}

	/** "a != b", the negation of "a == b". */
	public static class GrOpNotEqual extends OpEqual<CalrivexScriptScope, Tokenizer> {
		@Override
		public ExecutionReturn derivExecute(CalrivexScriptScope scope, ExecutionResult<?>[] executedChildren) {
			// The parent's result is compared with the GBoolean.TRUE instance by reference, so
			// every other result yields true.
			return GBoolean.create(super.derivExecute(scope, executedChildren) != GBoolean.TRUE);
		}

		@Override
		public String getName() {
			return "notEquals";
		}

		@Override
		public String getSign() {
			return "!=";
		}
	}

	/**
	 * Changes a variable with an arithmetic operation: "a += b" etc. store and return the new value;
	 * "a++" and "a--" store a plus or minus 1 and return the old value.
	 */
	public static class GrOpModifyVariable extends CalrivexScriptOperationLazy {
		/**
		 * Operator text: its first character picks the arithmetic in calculate, and "++" and "--"
		 * select the postfix form.
		 */
		private String sign;

		public GrOpModifyVariable(String sign) {
			this.sign = sign;
		}

		/** The grammar holds one template per sign; each use gets its own element with that sign. */
		@Override
		public ExecuterTreeElem<CalrivexScriptScope, Tokenizer> createElem(Tokenizer reader) {
			return new GrOpModifyVariable(sign).init(reader);
		}

		private boolean isPostfix() {
			return sign.equals("++") || sign.equals("--");
		}

		private ExecutionReturn calculate(CalrivexScriptScope scope, ExecutionResult<?>[] args) {
			// Dispatch on the first character only: "++" reaches addition, "--" subtraction, and
			// "%=" falls to the default, modulo.
			switch (sign.charAt(0)) {
			// A fresh default operator is built per call and only its derivExecute is used, so
			// type handling matches the plain binary operators.
			case '+': return new OpAddition<CalrivexScriptScope, Tokenizer>().derivExecute(scope, args);
			case '-': return new OpSubtraction<CalrivexScriptScope, Tokenizer>().derivExecute(scope, args);
			case '*': return new OpMultiplication<CalrivexScriptScope, Tokenizer>().derivExecute(scope, args);
			case '/': return new OpDivision<CalrivexScriptScope, Tokenizer>().derivExecute(scope, args);
			default: return new OpModulu<CalrivexScriptScope, Tokenizer>().derivExecute(scope, args);
			}
		}

		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			// As with "=", the target is inspected, not executed.
			if (!(children[0] instanceof ScriptIdentifier))
				return new ExecutionErrorMessage("Only a variable can be changed by '" + sign + "'.", "INVALID_ASSIGNMENT");
			String ident = ((ScriptIdentifier) children[0]).getIdent();
			if (scope.hasConstant(ident))
				return new ExecutionErrorMessage("'" + ident + "' is a constant and cannot be assigned to.", "INVALID_ASSIGNMENT");
			// The variable must already exist; unlike "=", these operators never create one, so "x
			// += 1" on an unset x gives UNKNOWN_IDENTIFIER.
			ExecutionResult<?> oldValue = scope.getVariable(ident);
			if (oldValue == null)
				return new ExecutionUnknownIdentifier(ident);
			ExecutionResult<?> operand;
			if (isPostfix()) {
				// The postfix forms have no second child, so the operand is the constant 1.
				operand = new GInteger(1);
			} else {
				ExecutionReturn value = execChild(1, scope);
				if (value.isStopExecution())
					return value;
				if (!(value instanceof ExecutionResult))
					return new ExecutionInvalidArg(1);
				operand = (ExecutionResult<?>) value;
			}
			// With a = 5: "a -= 2" passes [5, 2] to subtraction, stores 3 and returns 3; "a++"
			// passes [5, 1], stores 6 and returns 5.
			ExecutionReturn newValue = calculate(scope, new ExecutionResult<?>[] { oldValue, operand });
			// Any non-value result of the arithmetic is returned and the variable keeps its old
			// value.
			if (!(newValue instanceof ExecutionResult))
				return newValue;
			scope.setVariable(ident, (ExecutionResult<?>) newValue);
			return isPostfix() ? oldValue : newValue;
		}

		@Override
		public String getName() {
			return "modifyVariable";
		}

		@Override
		public String getSign() {
			return sign;
		}
	}

	/**
	 * "try s catch(ex) t": runs s; on an error binds it to ex as ErrorHolder and runs t. Gives true
	 * if s ran without error, otherwise false.
	 */
	public static class GrOpTryCatch extends CalrivexScriptOperationLazy {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			// Errors are told apart by type ExecutionError; other stops, such as QUIT, pass
			// through before the true result.
			ExecutionReturn result = execChild(0, scope);
			if (!(result instanceof ExecutionError)) {
				if (result.isStopExecution())
					return result;
				return GBoolean.TRUE;
			}
			// Child 1 is the catch identifier; it is only checked once an error has occurred.
			if (!(children[1] instanceof ScriptIdentifier))
				return new ExecutionErrorMessage("catch needs an identifier for the error.", "INVALID_ASSIGNMENT");
			// The error is wrapped in GErrorHolder and bound with setVariable, so the catch part
			// can read it like any variable.
			scope.setVariable(((ScriptIdentifier) children[1]).getIdent(), new GErrorHolder((ExecutionError) result));
			// A stop raised inside the catch part is returned in place of false.
			ExecutionReturn caught = execChild(2, scope);
			if (caught.isStopExecution())
				return caught;
			return GBoolean.FALSE;
		}

		@Override
		public String getName() {
			return "tryCatch";
		}
	}

	/** "HELP key" prints the description of an operation, looked up as getDescription does. */
	public static class GrOpHelp extends CalrivexScriptOperationLazy {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			String key;
			// A plain identifier names the operation and is not executed.
			if (children[0] instanceof ScriptIdentifier) {
				key = ((ScriptIdentifier) children[0]).getIdent();
			} else {
				ExecutionReturn value = execChild(0, scope);
				if (value.isStopExecution())
					return value;
				// Any other child is evaluated and its string form becomes the key, so HELP also
				// accepts a computed name.
				key = value.getStringRepresentation();
			}
			MainControl mainControl = scope.getMainControl();
			// The text comes from the operation named getDescription, called with the key as a
			// GString, so HELP and that operation show the same description.
			Operation getDescription = mainControl.getOperationSet().getOperation("getDescription");
			if (getDescription == null)
				return new ExecutionUnknownIdentifier("getDescription");
			ExecutionReturn text = getDescription.executeCall(mainControl, new ExecutionReturn[] { new GString(key) });
			if (text.isStopExecution())
				return text;
			// The text goes straight to the user interface with a newline, and the element itself
			// yields VOID.
			mainControl.getUserInterface().userOutput(text.getStringRepresentation() + "\n");
			return ExecutionReturn.VOID;
		}

		@Override
		public String getName() {
			return "help";
		}
	}

	/** "measureAlgorithmTime(s)" runs s and gives the time it took in milliseconds. */
	public static class GrOpMeasureTime extends CalrivexScriptOperationLazy {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope) {
			long start = System.nanoTime();
			ExecutionReturn result = execChild(0, scope);
			// The clock wraps only the child; nanoTime differences do not depend on changes to the
			// wall clock.
			long duration = System.nanoTime() - start;
			if (result.isStopExecution())
				return result;
			// Nanoseconds to milliseconds: a duration of 2,500,000 ns gives 2.5.
			return new GFloat(duration / 1e6);
		}

		@Override
		public String getName() {
			return "measureAlgorithmTime";
		}
	}

	@Override
	public void registerOperations(TreeBuildingParser<CalrivexScriptScope, Tokenizer> parser) {
		final TokenSet tokenSet = parser.getTokenSet();
		final SearchGraph.Node sRoot = parser.getRoot();
		// These bracket token objects are reused by the call, try/catch and measureAlgorithmTime
		// rules below.
		final TokenIdentifier openRound = tokenSet.addTokenIdentifier("(");
		final TokenIdentifier closeRound = tokenSet.addTokenIdentifier(")");

		// Calls: identifier "(" [argument {"," argument}] ")".
		final SearchGraph.Node open = sRoot.insert(tokenSet.getTokenIdentifier("Identifier")).insert(openRound);
		// An empty argument list, "(" directly followed by ")", ends at the node carrying the
		// CallFactory.
		final SearchGraph.Node call = open.insert(closeRound).setValue(new CallFactory());
		// Otherwise an argument is parsed as a nonterminal at priority -900, the same level given
		// to statements such as print and help.
		final SearchGraph.Node arg = open.setNonTerminal(parser, -900);
		// After an argument, ")" leads into the same call node, so calls with and without
		// arguments share one factory.
		arg.insert(closeRound, call);
		// After "," the rule loops back to arg, allowing any number of arguments.
		arg.insert(tokenSet.addTokenIdentifier(",")).setNonTerminal(parser, arg, -900);

		sRoot.insert(tokenSet.addTokenIdentifier("quit")).setValue(new GrOpQuit());

		// Vertex literal: "$" followed by letters, digits and "_".
		final TokenIdentifier vertexToken = tokenSet.registerTokenIdentifier(new GrTokFacVertex());
		final byte[] vertexChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_0123456789".getBytes();
		// The first character after "$" reaches vertexNode, which ends the Vertex token.
		final SearchGraph.Node vertexNode = tokenSet.getTokenGraph().getRoot().insert('$').insertArray(vertexChars, vertexToken);
		// vertexNode's edges loop back to itself, so a name is one or more of these characters.
		vertexNode.insertArray(vertexChars, vertexNode);
		// The Vertex token carries the GrOpVertex built by GrTokFacVertex, which this rule uses as
		// the element.
		sRoot.insert(vertexToken).setValue(new PassThroughFactory<CalrivexScriptScope, Tokenizer>());

		parser.insertInfixOp("!=", new GrOpNotEqual(), new Priority(-500));

		// Compound assignments bind like "=", increment and decrement like the other postfix operators.
		for (String sign : new String[] { "+=", "-=", "*=", "/=", "%=" })
			sRoot.setNonTerminal(parser).insert(tokenSet.addTokenIdentifier(sign))
				.setNonTerminal(parser, -900).setValue(new GrOpModifyVariable(sign));
		// Postfix forms have only the variable as child, which is why GrOpModifyVariable
		// substitutes 1 for them.
		parser.insertPostfixOp("++", new GrOpModifyVariable("++"), 1000);
		parser.insertPostfixOp("--", new GrOpModifyVariable("--"), 1000);

		// try s catch(ex) t, continuing the "try s" rule of the basic syntax.
		sRoot.insert(tokenSet.addTokenIdentifier("try")).setNonTerminal(parser, -900)
			.insert(tokenSet.addTokenIdentifier("catch")).insert(openRound).setNonTerminal(parser)
			.insert(closeRound).setNonTerminal(parser, -900).setValue(new GrOpTryCatch());

		parser.insertPrefixOp("help", new GrOpHelp(), -900);

		sRoot.insert(tokenSet.addTokenIdentifier("measureAlgorithmTime")).insert(openRound)
			.setNonTerminal(parser).insert(closeRound).setValue(new GrOpMeasureTime());
	}
}
