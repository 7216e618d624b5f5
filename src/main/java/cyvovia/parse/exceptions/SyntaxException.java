package cyvovia.parse.exceptions;

/** Base-class for Errors that occur in reading a buffer indicates the position
 * of the error in the buffer.
 *
 */
public abstract class SyntaxException extends ParseException {
	private static final long serialVersionUID = 1L;
	/**
	 * Every syntax error carries the fixed message "Syntax Exception", so any detail has to come
	 * from the subclass's toString.
	 */
	public SyntaxException(int pos) { super(pos, "Syntax Exception"); }
	/**
	 * A position of -1 stands for an unknown position.
	 */
	public SyntaxException() { this(-1); }
	@Override
	public String toString() {
		return "Syntax Error" + super.posToString();
	}

	
	@Override
	public String getStringRepresentation() { return "Syntax Error"; }
}
