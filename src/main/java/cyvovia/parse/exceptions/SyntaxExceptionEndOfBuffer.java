/*
 * Syntax error for a buffer that ends too early, holding the list of inputs that would have been
 * accepted at that point.
 */
package cyvovia.parse.exceptions;

import java.util.LinkedList;

/** Saves the array of acceptable Strings/Tokens/Values.
 *
 */
public class SyntaxExceptionEndOfBuffer extends SyntaxException {
	private static final long serialVersionUID = 1L;
	LinkedList<?> expected;
	public SyntaxExceptionEndOfBuffer(int pos, LinkedList<?> expected) {
		super(pos);
		this.expected = expected;
	}

	@SuppressWarnings("unchecked")
	public SyntaxExceptionEndOfBuffer(String expected, int pos) {
		// Starts from an empty list and then adds the single expected value to it.
		this(pos, new LinkedList<Object>());
		((LinkedList<Object>) this.expected).add(expected);
	}
	
	@Override
	public String toString() { return super.toString() + ": EndOfBuffer"; }


	
}
