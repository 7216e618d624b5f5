package cyvovia.defaultops.basic;

import cyvovia.defaultops.factories.PassThroughFactory;
import cyvovia.defaultops.factories.StdVoidFactory;
import cyvovia.defaulttokens.TokFacBlockComment;
import cyvovia.defaulttokens.TokFacLineComment;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.execution.ExecuterTreeNodeLazy;
import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.parse.IndexReader;
import cyvovia.parse.SearchGraph;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/** Basic class that can be extended to customize script with control structures. */
public class OpGroupBasicSyntax <ScopeType extends ExecutionScope, ReaderType extends Tokenizer>
{
	/**
	 * Factory for conditional statements. It only determines whether an if-then
	 * or an if-then-else operator has been parsed.
	 */
	public class ConditionFactory implements ExecTreeElemFactory<ScopeType, ReaderType>
	{
		/**
		 * Creates an if-then operator if two elements are marked, otherwise an if-then-else operator.
		 * @param source
		 * @return The created operator.
		 */
		@Override
		public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType source)
		{
			// Two marked elements mean condition and then-branch only; any other count is taken as
			// having an else-branch.
			if(source.getMarkedStackSize() == 2)
			{
				return new OpIfThen().init(source);
			}
			else
			{
				return new OpIfThenElse().init(source);
			}
		}

		@Override
		public String toString(){ return "Condition"; }
	}

	/**
	 * Conditional statement without alternative. Executes the second child if the
	 * condition is true, otherwise returns undefined.
	 */
	public class OpIfThen extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
	{
		@Override
		public ExecutionReturn derivExecute(ScopeType environment)
		{
			ExecutionReturn cond = children[0].execute(environment);
			if(cond.isStopExecution()) return cond;
			// Only the TRUE singleton selects the branch; a non-Boolean condition is silently
			// treated as false.
			if(cond == GBoolean.TRUE) return children[1].execute(environment);
			else return ExecutionReturn.UNDEF;
		}

		@Override public String getName() { return "ifThen"; }
	}

	public class OpIfThenElse extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
	{
		@Override
		public ExecutionReturn derivExecute(ScopeType environment)
		{
			ExecutionReturn cond = children[0].execute(environment);
			if(cond.isStopExecution()) return cond;
			// Any value other than TRUE, including non-Booleans, runs the else-branch.
			if(cond == GBoolean.TRUE) return children[1].execute(environment);
			else return children[2].execute(environment);
		}

		@Override public String getName() { return "ifThenElse"; }
	}

	/** Try block, catches ExecutionErrors and allows script to continue. */
	public static class OpTry<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
	{
		@Override
		public ExecutionReturn derivExecute(ScopeType environment)
		{
			final ExecutionReturn child = execChild(0, environment);
			// Non-error stops such as returns or breaks pass through; only errors are swallowed.
			if(child.isStopExecution() && !(child instanceof ExecutionError)) return child;
			// Yields true if the block finished without error, false if an error was caught.
			return GBoolean.create(!(child instanceof ExecutionError));
		}

		@Override
		public String getName() { return "try"; }
	}

	// region Lazy boolean combination operations

	public static class OpAnd<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
	{
		@Override
		public ExecutionReturn derivExecute(ScopeType environment)
		{
			final ExecutionReturn child = execChild(0, environment);
			if(child.isStopExecution()) return child;
			// A non-Boolean left side yields FALSE and the right side is never evaluated.
			if(child == GBoolean.TRUE) return execChild(1, environment);
			else return GBoolean.FALSE;
		}

		@Override
		public String getName() { return "lazyAnd"; }
	}

	public static class OpOr<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends ExecuterTreeNodeLazy<ScopeType, ReaderType>
	{
		@Override
		public ExecutionReturn derivExecute(ScopeType environment)
		{
			final ExecutionReturn child = execChild(0, environment);
			if(child.isStopExecution()) return child;
			// Any left value other than FALSE, including non-Booleans, yields TRUE without
			// evaluating the right side.
			if(child == GBoolean.FALSE) return execChild(1, environment);
			else return GBoolean.TRUE;
		}

		@Override
		public String getName() { return "lazyOr"; }
	}

	// endregion

	public void registerOperations(TreeBuildingParser<ScopeType, ReaderType> target,
		TokenIdentifier identifier, final ExecTreeElemFactory<ScopeType, ReaderType> assignment)
	{
		final TokenSet tokenSet = target.getTokenSet();
		final SearchGraph.Node sRoot = target.getRoot();
		/* Whitespace **/
		tokenSet.insertWhiteSpace(new int[]{ ' ', '\t', '\n', '\r', });

		/* Add specific layout signals between **/
		SearchGraph.Node layoutRoot = tokenSet.getLayoutGraph().getRoot();
		layoutRoot.insert('/').insert('/').setValue(new TokFacLineComment());
		layoutRoot.insert('/').insert('*').setValue(new TokFacBlockComment());

		// Identifier
		if(identifier != null)
		{
			final String ideChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_", ideNumChars = "0123456789";
			TokenIdentifier ideToken = tokenSet.registerIdentifier(ideChars, ideNumChars, identifier);
			// Identifiers may not start with a digit; digits are only allowed after the first
			// character.
			sRoot.insert(ideToken).setValue(new PassThroughFactory<>());
		}

		// Basic Statements
		// Allows any combination of statements closed by a semicolon
		final TokenIdentifier semicolonToken = tokenSet.addTokenIdentifier(";");
		// Statements bind looser (-900, -1000) than boolean operators (-800), so 'a && b; c'
		// splits at the semicolon first.
		final SearchGraph.Node stmntNode = sRoot.setNonTerminal(target, -900)
			.insert(semicolonToken).setValue(new OpStatementsClosed<>()).setPriority(-1000)
			.setNonTerminal(target, -900).setValue(new OpStatements<>());
		// Loops back to stmntNode so any number of semicolon-terminated statements chain into one
		// closed group.
		stmntNode.insert(semicolonToken, -1000).setValue(new OpStatementsClosed<>())
			.setNonTerminal(target, stmntNode, -900);
		// A leading semicolon produces an empty statement and can still be followed by further
		// statements.
		sRoot.insert(semicolonToken).setValue(new StdVoidFactory<>()).setPriority(-1000)
			.setNonTerminal(target, stmntNode, -900);

		// Assignment
		final TokenIdentifier assignToken = tokenSet.addTokenIdentifier("=");
		// The left side of '=' is any nonterminal; the factory passed in decides what counts as a
		// valid target.
		sRoot.setNonTerminal(target).insert(assignToken).setNonTerminal(target, -900).setValue(assignment);

		// Code Blocks
		final TokenIdentifier openRoundBracketToken = tokenSet.addTokenIdentifier("(");
		final TokenIdentifier closeRoundBracketToken = tokenSet.addTokenIdentifier(")");
		final TokenIdentifier openCurlingBracketToken = tokenSet.addTokenIdentifier("{");
		final TokenIdentifier closeCurlingBracketToken = tokenSet.addTokenIdentifier("}");
		// Allows both {}s and ()s to be used as code block.
		sRoot.insert(openRoundBracketToken).setNonTerminal(target).insert(closeRoundBracketToken).setValue(new OpBrackets<>());
		sRoot.insert(openCurlingBracketToken).setNonTerminal(target).insert(closeCurlingBracketToken).setValue(new OpBrackets<>());

		// Control Statements
		// Factory is shared by the if and the if-else rule
		final ConditionFactory condFact = new ConditionFactory();
		final TokenIdentifier ifToken = tokenSet.addTokenIdentifier("if");
		final TokenIdentifier elseToken = tokenSet.addTokenIdentifier("else");
		// The if rule ends with a value before 'else', so both the short and long form resolve
		// through the same factory by marked count.
		sRoot.insert(ifToken).insert(openRoundBracketToken).setNonTerminal(target).insert(closeRoundBracketToken)
			.setNonTerminal(target, -900).setValue(condFact)
			.insert(elseToken).setNonTerminal(target, -900).setValue(condFact);

		// Try block
		final TokenIdentifier tryToken = tokenSet.addTokenIdentifier("try");
		sRoot.insert(tryToken).setNonTerminal(target, -900).setValue(new OpTry<>());

		// Loops
		TokenIdentifier loopToken = tokenSet.addTokenIdentifier("for"); //for (statements; cond; statement) { statements }
		// Child order of this rule matches what OpForLoop expects: init, condition, update, then
		// body.
		sRoot.insert(loopToken).insert(openRoundBracketToken).setNonTerminal(target, -900)
			.insert(semicolonToken).setNonTerminal(target, -900)
			.insert(semicolonToken).setNonTerminal(target, -900)
			.insert(closeRoundBracketToken).setNonTerminal(target, -900).setValue(new OpForLoop<>());

		loopToken = tokenSet.addTokenIdentifier("while"); //while (condition) statement
		sRoot.insert(loopToken).insert(openRoundBracketToken).setNonTerminal(target, -900)
			.insert(closeRoundBracketToken).setNonTerminal(target, -900).setValue(new OpWhileLoop<>());

		// Basic Boolean Combination
		sRoot.setNonTerminal(target, -800).insert(tokenSet.addTokenIdentifier("&&")).setPriority(-800)
			.setNonTerminal(target, -800).setValue(new OpAnd<>());
		// The '&&' and '||' rules share the same priority, so neither binds tighter than the
		// other.
		sRoot.setNonTerminal(target, -800).insert(tokenSet.addTokenIdentifier("||")).setPriority(-800)
			.setNonTerminal(target, -800).setValue(new OpOr<>());
	}
}
