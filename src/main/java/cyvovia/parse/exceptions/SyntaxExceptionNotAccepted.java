/*
 * Syntax error for input that is not accepted at a position, keeping the caller's list of
 * acceptable values.
 */
package cyvovia.parse.exceptions;

import java.util.LinkedList;

/** Saves the array of acceptable Strings/Tokens/Values.
 *
 */
public class SyntaxExceptionNotAccepted extends SyntaxException {
	private static final long serialVersionUID = 1L;
	LinkedList<?> expected;

	public SyntaxExceptionNotAccepted(int pos, LinkedList<?> expected) {
		super(pos);
		this.expected = expected;
	}

	@Override
	public String toString() { return super.toString() + ": NotAccepted"; }


}
