package cyvovia;

import cyvovia.execution.ExecuterTree;
import cyvovia.parse.IndexReader;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.types.DefaultTypeSystem;

import java.io.File;

import scriptinterface.ScriptComplexType;
import scriptinterface.ScriptSystemInterface;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.parseerrors.ContextError;
import scriptinterface.execution.parseerrors.ParameterParseException;

/**
 * Script system that parses scripts with a tree-building start parser into an ExecuterTree.
 * Subclasses set the start parser, register their operation groups and types on it and supply the
 * top scope and the readers.
 */
public abstract class TreeBuildingScriptSystem<ScopeType extends ExecutionScope, ParserType extends TreeBuildingParser<ScopeType, ReaderType>, ReaderType extends IndexReader>
		extends DefaultTypeSystem implements ScriptSystemInterface<ScopeType, ReaderType> {
	private TreeBuildingParser<ScopeType, ReaderType> startParser;

	public TreeBuildingScriptSystem() {
		super();
		// The start parser stays null until setStartParser, and createExecuter needs it.
		startParser = null;
	}

	/**
	 * Sets the grammar every script is parsed with.
	 */
	public void setStartParser(TreeBuildingParser<ScopeType, ReaderType> startParser) {
		// Only executers created afterwards use the new grammar; each tree takes the parser when
		// it is built.
		this.startParser = startParser;
	}

	public TreeBuildingParser<ScopeType, ReaderType> getStartParser() {
		return startParser;
	}

	@Override
	public ScriptComplexType registerComplexType(String name, String parameters) throws ParameterParseException {
		ScriptComplexType complexType = new ScriptComplexType(name);
		// If parsing the parameters throws, the type is never registered.
		complexType.setParameters(parameters, this);
		registerComplexType(complexType);
		return complexType;
	}

	@Override
	public ReaderType fileToScriptReader(String filename) {
		// The name is taken as a file path.
		return fileToScriptReader(new File(filename));
	}

	/**
	 * Parses the script of the reader; a parse error is kept in the returned tree.
	 */
	@Override
	public ExecuterTree<ScopeType, ReaderType> createExecuter(ReaderType reader) {
		ExecuterTree<ScopeType, ReaderType> tree = new ExecuterTree<ScopeType, ReaderType>(getStartParser(), this);
		// Parse errors are kept in the tree rather than thrown, so callers must check the tree.
		tree.createFromSource(reader);
		return tree;
	}

	@Override
	public ExecuterTree<ScopeType, ReaderType> createExecuter(String script) {
		return createExecuter(stringToScriptReader(script));
	}

	/**
	 * A file that cannot be read gives a tree carrying a context error.
	 */
	@Override
	public ExecuterTree<ScopeType, ReaderType> executerFromFile(File file) {
		ReaderType reader = fileToScriptReader(file);
		// A null reader means the file could not be read; nothing is parsed and the tree holds
		// only the error.
		if (reader == null)
			return new ExecuterTree<ScopeType, ReaderType>(new ContextError("File not found: " + file.getPath()));
		return createExecuter(reader);
	}
}
