/*
 * Syntax error for an unrecognized symbol, with a fixed key and text.
 */
package scriptinterface.execution.parseerrors;

public class SyntaxInvalidSymbol extends SyntaxError {

	public SyntaxInvalidSymbol() {
		super("INVALID_SYMBOL");
	}

	public String toString() {
		return "Invalid symbol";
	}

}
