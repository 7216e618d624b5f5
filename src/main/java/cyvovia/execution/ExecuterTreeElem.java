package cyvovia.execution;

import cyvovia.parse.ExecTreeElemFactory;
import cyvovia.parse.IndexReader;

import java.util.concurrent.CancellationException;

import scriptinterface.CallMetadataFactory;
import scriptinterface.execution.CallMetadata;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Ein Element des Execution-Baums von Scriptsystem.
 */
public abstract class ExecuterTreeElem<ScopeType extends ExecutionScope, ReaderType extends IndexReader> implements
		ExecTreeElemFactory<ScopeType, ReaderType>, CallMetadataFactory {
	public static boolean printPositions = true;
	private static class EndOfBuffer extends ExecuterTreeElem<ExecutionScope, IndexReader> {
		@Override
		protected ExecutionReturn derivExecute(ExecutionScope scope) {
			return ExecutionReturn.VOID;
		}
		@Override
		public String getName() {
			return "End of buffer";
		}
	}
	/**
	 * Shared placeholder element that does nothing and returns VOID.
	 */
	public static final EndOfBuffer ENDOFBUFFER = new EndOfBuffer();
	private int sourcePosition = -1;
	private IndexReader source;
	/**
	 * Global switch that makes toString show the operator sign instead of the name.
	 */
	public static boolean signToString = false;

	public abstract String getName();

	protected abstract ExecutionReturn derivExecute(ScopeType scope);

	/**
	 * Wraps derivExecute: a null result becomes a fatal error, and errors without a position get
	 * this element's call metadata.
	 */
	public final ExecutionReturn execute(ScopeType scope) {
		// A stopped (interrupted) thread ends here, also in loops and blocks that call no operation.
		if (Thread.currentThread().isInterrupted())
			throw new CancellationException();
		ExecutionReturn result = derivExecute(scope);
		if (result == null)
			return new ExecutionErrorMessage("Fatal error.", "FATAL_ERROR");
		// Metadata already set by a deeper element is kept, so the error points to where it first
		// arose.
		if (result instanceof ExecutionError)
			if (((ExecutionError)result).hasCallMetadata() == false)
				((ExecutionError)result).setCallMetadata(createCallMetadata());
		return result;
	}

	@Override
	public ExecuterTreeElem<ScopeType, ReaderType> createElem(ReaderType source) {
		try {
			return ((ExecuterTreeElem<ScopeType, ReaderType>) getClass().newInstance()).init(source);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public String toString() {
		String res;
		// Elements never initialised keep position -1 and print no prefix.
		if (printPositions && sourcePosition >= 0)
			res = "@" + sourcePosition + ":";
		else
			res = "";
		if (!signToString)
			return res + getName();
		else
			return res + getSign();
	}

	public String toStringRecursive() {
		return toString();
	}

	/**
	 * Gibt das Zeichen oder Schlüsselwort zurück, das als Operator benutzt wird.
	 * Hat den Rückgabewert von getName, falls kein Zeichen hinzugefügt wurde.
	 */
	public String getSign() {
		return getName();
	}

	public String toString(Object value) {
		String res;
		if (printPositions && sourcePosition >= 0)
			res = "@" + sourcePosition + ":";
		else
			res = "";
		return res + getName() + "[" + value + "]";
	}

	/**
	 * Gibt die Position des Elements im Quellcode zurück.
	 * Gibt -1 zurück, falls das Element nicht mit init initialisiert wurde.
	 */
	public int getSourcePosition() {
		return sourcePosition;
	}

	/**
	 * Methode, die von Unterklassen überschrieben werden kann, um weitere Statements auszuführen.
	 * (wird am Ende von init ausgeführt)
	 */
	protected void derivInit(ReaderType reader) {}

	public ExecuterTreeElem<ScopeType, ReaderType> init(ReaderType source) {
		// The position must be captured before derivInit, because subclasses consume reader state
		// there.
		sourcePosition = source.getBottomLevelIntervalStartPos();
		this.source = source;
		derivInit(source);
		return this;
	}

	protected String getSignatureString() {
		return null;
	}

	protected String getInputKey() {
		return getName();
	}

	@Override
	public CallMetadata createCallMetadata() {
		CallMetadata result = new CallMetadata(source, sourcePosition);
		String uKey = getInputKey();
		// The input key is set only when non-null; by default it is the element name.
		if (uKey != null)
			result.setInputKey(uKey, true);
		return result;
	}
}
