/*
 * Reports a context error with an optional position. It keeps its own copy of the message so that
 * getStringRepresentation can append it after the position text.
 */
package cyvovia.parse.exceptions;

/** Kontextfehler.
 */
public class ContextException extends ParseException {
	private static final long serialVersionUID = 1L;
	String message;
	public ContextException(Integer pos, String message) {
		super(pos, message);
		this.message = message;
	}

	/**
	 * Passes a null position.
	 */
	public ContextException(String message) { this(null, message); }
	

	@Override
	public String toString() {
		return "Context Error" + super.posToString();
	}
	
	
	@Override
	public String getStringRepresentation() {
		return super.posToString()+message;
	}

}
