package cyvovia.syntax;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.execution.ExecuterTreeNode;
import cyvovia.parse.IndexReader;
import cyvovia.parse.Priority;
import cyvovia.syntax.tokens.TokenSet;

import scriptinterface.execution.ExecutionScope;

/** Grammar for building an executable Tree. Has a ScriptSystem attached to be processed with.
 * 
 * @param <ScopeType>
 * @param <ReaderType>
 */
public class TreeBuildingParser<ScopeType extends ExecutionScope, ReaderType extends IndexReader> extends TokenizedParser {
	private TreeBuildingScriptSystem<ScopeType, ?, ?> scriptSystem;

	public TreeBuildingParser(TokenSet tokenSet, TreeBuildingScriptSystem<ScopeType, ?, ?> scriptSystem, String name) {
		// A tree-building parser always requires acceptance.
		super(tokenSet, true, name);
		this.scriptSystem = scriptSystem;
	}

	public void insertInfixOp(String opSign,
			ExecuterTreeNode<ScopeType, ReaderType> operation,
			Priority priority) {
		if(priority == null) priority = Priority.STDPRIORITY;
		// This is the same grammar shape as TokenizedParser.insertInfixOp, but it takes an
		// executable node as the operation value.
		super.getRoot()
			.setNonTerminal(this)
			.insert(tokenSet.addTokenIdentifier(opSign))
			.setPriority(priority.getLeftPriority())
			.setNonTerminal(this, priority.getRightPriority()).setValue(operation);
	}
	
	public TreeBuildingScriptSystem<ScopeType, ?, ?> getScriptSystem() {
		return scriptSystem;
	}

	/** Creates a grammar that parses the same token identifiers as this one.
	 * 
	 * @param name
	 * @return
	 */
	@Override
	public TreeBuildingParser<ScopeType, ReaderType> newParser(String name) {
		// The copy always has mustAccept set to true, whatever the flag of this parser.
		return new TreeBuildingParser<ScopeType, ReaderType>(tokenSet, scriptSystem, name);
	}
}
