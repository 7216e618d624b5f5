/*
 * Syntax error for a symbol that was not accepted, adding the expected alternatives to its text
 * when that list is non-null.
 */
package scriptinterface.execution.parseerrors;

import java.util.LinkedList;

public class SyntaxNotAccepted extends SyntaxError {

	public SyntaxNotAccepted(LinkedList<?> expected) {
		super("UNEXPECTED_SYMBOL");
		this.expected = expected;
	}

	public String toString() {
		String res = "Unexpected symbol";
		if (expected != null) {
			res += ": expected was " + expected;
		}
		return res;
	}

	LinkedList<?> expected;

}
