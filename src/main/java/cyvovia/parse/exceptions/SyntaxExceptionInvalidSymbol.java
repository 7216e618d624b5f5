package cyvovia.parse.exceptions;

/** Error for a symbol that is not valid at its position.
 *
 */
public class SyntaxExceptionInvalidSymbol extends SyntaxException {
	private static final long serialVersionUID = 1L;
	/**
	 * Carries only the position, with no list of what was expected.
	 */
	public SyntaxExceptionInvalidSymbol(int pos) {
		super(pos);
	}

	@Override
	public String toString() { return super.toString() + ": InvalidSymbol"; }
}
