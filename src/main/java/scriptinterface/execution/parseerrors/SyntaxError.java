/*
 * Common parent for syntax errors that passes the error key straight through.
 */
package scriptinterface.execution.parseerrors;

public class SyntaxError extends ParseError {

	public SyntaxError(String errorKey) {
		super(errorKey);
	}

}
