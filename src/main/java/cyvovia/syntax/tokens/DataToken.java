package cyvovia.syntax.tokens;

/** A token with certain data to be attached.
 * Is useful, if tokens occur in the syntax
 *
 */
public class DataToken extends Token {
	private Object data;

	/**
	 * The data may be null; if so, hasData reports false.
	 */
	public DataToken(TokenIdentifier ti, int sourcePosition, Object data) {
		super(ti, sourcePosition);
		this.data = data;
	}
	
	@Override
	public String toString() {
		return super.toString() + "[" + getData() + "]";
	}

	/* (non-Javadoc)
	 * @see cyvovia.syntax.tokens.Token#getData()
	 */
	@Override
	public Object getData() {
		return data;
	}

}
