/*
 * Adds literal and indexing syntax to the parser's search graph: bracket and comma tokens are
 * registered, then token paths are built from the root, interleaving non-terminal steps where a
 * sub-expression is parsed. Round brackets lead to OpVector and curly brackets to OpSet; an
 * expression followed by square brackets leads to OpGetVectorElem. The GVector and GSet types are
 * then registered with the script system.
 */
package cyvovia.defaultops.math;

import cyvovia.parse.IndexReader;
import cyvovia.parse.ScriptOperationGroup;
import cyvovia.parse.SearchGraph;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;

import scriptinterface.defaulttypes.GSet;
import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.ExecutionScope;

public class OpGroupVectors<ScopeType extends ExecutionScope, ReaderType extends IndexReader>
		extends ScriptOperationGroup<ScopeType, ReaderType> {

	@Override
	public void registerOperations(TreeBuildingParser<ScopeType, ReaderType> target) {
		SearchGraph.Node sRoot = target.getRoot();
		TokenSet tokenSet = target.getTokenSet();

		TokenIdentifier openingRoundBracketToken = tokenSet.addTokenIdentifier("(");
		TokenIdentifier closingRoundBracketToken = tokenSet.addTokenIdentifier(")");
		TokenIdentifier openingCurlingBracketToken = tokenSet.addTokenIdentifier("{");
		TokenIdentifier closingCurlingBracketToken = tokenSet.addTokenIdentifier("}");
		TokenIdentifier openingSquareBracketToken = tokenSet.addTokenIdentifier("[");
		TokenIdentifier closingSquareBracketToken = tokenSet.addTokenIdentifier("]");
		TokenIdentifier commaToken = tokenSet.addTokenIdentifier(",");

		// Builds "(" expr "," as the start of a vector literal; loopNode ends up on the node after
		// the first comma.
		SearchGraph.Node loopNode = sRoot.insert(openingRoundBracketToken);
		loopNode = loopNode.setNonTerminal(target).insert(commaToken);
		// "(" expr "," expr ")" ends in a node valued with OpVector, so a literal needs at least
		// one comma; "(x)" alone does not reach this value.
		SearchGraph.Node resNode = loopNode.setNonTerminal(target).insert(closingRoundBracketToken)
				.setValue(new OpVector<ScopeType, ReaderType>());
		// The two-argument insert links back to loopNode, forming a cycle, so "(a,b,c,...)"
		// accepts any number of further comma-separated elements.
		loopNode.setNonTerminal(target).insert(commaToken, loopNode);
		// The empty "()" is wired to the same result node, so it also yields an OpVector, with no
		// children.
		sRoot.insert(openingRoundBracketToken).insert(closingRoundBracketToken, resNode);

		// Same cycle construction as for round brackets, but ending in an OpSet for curly-bracket
		// literals, including the empty "{}".
		loopNode = sRoot.insert(openingCurlingBracketToken);
		loopNode = loopNode.setNonTerminal(target).insert(commaToken);
		resNode = loopNode.setNonTerminal(target).insert(closingCurlingBracketToken)
				.setValue(new OpSet<ScopeType, ReaderType>());
		loopNode.setNonTerminal(target).insert(commaToken, loopNode);
		sRoot.insert(openingCurlingBracketToken).insert(closingCurlingBracketToken, resNode);

		// Starting with a non-terminal before "[" makes this a postfix form: an expression, then a
		// bracketed index expression, evaluated by OpGetVectorElem.
		sRoot.setNonTerminal(target).insert(openingSquareBracketToken)
				.setNonTerminal(target).insert(closingSquareBracketToken)
				.setValue(new OpGetVectorElem<>());

		target.getScriptSystem().registerType(GVector.class);
		target.getScriptSystem().registerType(GSet.getTypeStatic());
	}

}
