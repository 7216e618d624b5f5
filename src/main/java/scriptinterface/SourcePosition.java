package scriptinterface;

import global.StringRepresentation;

/**
 * Position in a source text: line counted from 1, column counted in characters after the last line
 * break.
 */
public class SourcePosition implements StringRepresentation {
	private final int line;
	private final int column;

	/**
	 * Values are stored as given, and nothing checks that line is at least 1.
	 */
	public SourcePosition(int line, int column) {
		this.line = line;
		this.column = column;
	}

	public int getLine() {
		return line;
	}

	public int getColumn() {
		return column;
	}

	/**
	 * Gives "line:column", e.g. "2:5".
	 */
	@Override
	public String getStringRepresentation() {
		return line + ":" + column;
	}

	@Override
	public String toString() {
		return getStringRepresentation();
	}
}
