/*
 * Syntax error for input that ends too early, adding the list of expected items to its text when
 * that list is non-null.
 */
package scriptinterface.execution.parseerrors;

import java.util.LinkedList;

public class SyntaxEndOfBuffer extends SyntaxError {

	public SyntaxEndOfBuffer(LinkedList<?> expected) {
		super("END_OF_BUFFER");
		this.expected = expected;
	}

	public String toString() {
		String res = "Unexpected end of buffer";
		if (expected != null) {
			res += ": expected was " + expected;
		}
		return res;
	}

	LinkedList<?> expected;

}
