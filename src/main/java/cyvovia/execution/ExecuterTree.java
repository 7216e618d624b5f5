/*
 * Wraps one parsed script. createFromSource runs the parser over a reader and keeps either the
 * root element or the converted parse error. execute then runs the root in the script system's top
 * scope. After a parse only one of the two is set, because setParseError clears the root. A tree
 * built from a ParseError alone carries just that error, which execute and toString report.
 */
package cyvovia.execution;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.parse.IndexReader;
import cyvovia.parse.exceptions.ContextException;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionEndOfBuffer;
import cyvovia.parse.exceptions.SyntaxExceptionInvalidSymbol;
import cyvovia.parse.exceptions.SyntaxExceptionNotAccepted;
import cyvovia.syntax.TreeBuildingParser;

import scriptinterface.execution.CallMetadata;
import scriptinterface.execution.ExecuterInterface;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.parseerrors.ContextError;
import scriptinterface.execution.parseerrors.ParseError;
import scriptinterface.execution.parseerrors.SyntaxEndOfBuffer;
import scriptinterface.execution.parseerrors.SyntaxInvalidSymbol;
import scriptinterface.execution.parseerrors.SyntaxNotAccepted;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Diese Klasse repräsentiert den Baum, der zum Parsen von Scripten vom Scriptsystem generiert wird.
 */
public class ExecuterTree<ScopeType extends ExecutionScope, ReaderType extends IndexReader> implements
		ExecuterInterface {
	protected TreeBuildingParser<ScopeType, ReaderType> parser;
	private ExecuterTreeElem<ScopeType, ReaderType> root;
	private TreeBuildingScriptSystem<ScopeType, ?, ?> scriptSystem;
	private ParseError parseError;
	private ReaderType source;

	public ExecuterTree(TreeBuildingParser<ScopeType, ReaderType> parser, TreeBuildingScriptSystem<ScopeType, ?, ?> scriptSystem) {
		this.parser = parser;
		this.scriptSystem = scriptSystem;
		parseError = null;
		source = null;
	}

	/**
	 * This tree has no parser or script system, so it only reports the given error.
	 */
	public ExecuterTree(ParseError parseException) {
		parseError = parseException;
	}

	/**
	 * Gibt eine Message zurück, falls beim Parsen ein Fehler aufgetreten ist, ansonsten null.
	 */
	@Override
	public ParseError getErrorMessage() {
		return parseError;
	}

	/**
	 * Maps each parse exception type to its interface-level error and keeps the source, position
	 * and input key. A null exception gives null.
	 */
	public static ParseError parseExceptionToError(ParseException exception) {
		if (exception == null)
			return null;
		ParseError parseError = null;
		if (exception instanceof SyntaxExceptionInvalidSymbol)
			parseError = new SyntaxInvalidSymbol();
		if (exception instanceof SyntaxExceptionNotAccepted)
			parseError = new SyntaxNotAccepted(null);
		if (exception instanceof SyntaxExceptionEndOfBuffer)
			parseError = new SyntaxEndOfBuffer(null);
		// The checks run in sequence without else, so when an exception matches more than one
		// type, the last match wins.
		if (exception instanceof ContextException)
			parseError = new ContextError(((ContextException)exception).getMessage());
		parseError.setCallMetadata(new CallMetadata(exception.getSource(), exception.getPos()));
		parseError.setInputKey(exception.getInputKey());
		return parseError;
	}

	private void setParseError(ParseException exception) {
		parseError = parseExceptionToError(exception);
		// Drops any root left from an earlier successful parse, so execute never runs an old tree.
		root = null;
		return;
	}

	/**
	 * Erzeugt den Baum anhand von einem IndexReader und gibt den Reader zurück.
	 */
	public IndexReader createFromSource(IndexReader source) {
		try {
			// The error is cleared first, so a tree that is parsed again does not keep an older
			// error.
			parseError = null;
			this.source = (ReaderType) source;
			root = (ExecuterTreeElem<ScopeType, ReaderType>) parser.parse(source);
		} catch (ParseException err) {
			setParseError(err);
		}
		return source;
	}

	@Override
	public ExecutionReturn execute() {
		if (parseError != null)
			return parseError;
		// The root stays null until a parse succeeds, and in that case the caller gets null.
		if (root == null)
			return null;
		return root.execute(scriptSystem.getTopScope());
	}

	@Override
	public String toString() {
		String res;
		if (root == null)
			res = "<>";
		else
			res = root.toStringRecursive();
		if (parseError != null)
			res = parseError.toString() + (res.equals("<>") ? "" : ("(" + res + ")"));
		return res;
	}

	public ExecuterTreeElem<ScopeType, ReaderType> getRoot() {
		return root;
	}

	/**
	 * Gibt den Dateinamen der Quelle zurück.
	 */
	@Override
	public String getFilename() {
		// Null if createFromSource was never called, e.g. on a tree that only carries an error.
		return source == null ? null : source.getFilename();
	}

	@Override
	public boolean createdFromFile() {
		// Returns true exactly when the reader reports a filename.
		if (getFilename() != null)
			return true;
		return false;
	}

	public IndexReader getSource() {
		return source;
	}
}
