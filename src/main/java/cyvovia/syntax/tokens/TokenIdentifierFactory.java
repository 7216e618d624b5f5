package cyvovia.syntax.tokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.exceptions.ParseException;

/** Creates tokens based on reader information at the beginning of their position.
 *  can be used to create data values in token syntax.
 * 
 *
 */
public abstract  class TokenIdentifierFactory extends TokenIdentifier {

	public TokenIdentifierFactory(String name) {
		super(name);
	}

	public abstract Object createTokenData(SourceReader source) throws ParseException;
	
	/* (non-Javadoc)
	 * @see cyvovia.syntax.tokens.TokenIdentifier#createElem(cyvovia.parse.IndexReader)
	 */
	@Override
	public Token createElem(SourceReader source) throws ParseException {
		// Data is created before the token, and any ParseException it throws means no token is
		// returned.
		return new DataToken(this, source.getBottomLevelIntervalStartPos(), createTokenData(source));
	}
}
