package cyvovia.syntax.tokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.ContentFactory;
import cyvovia.parse.exceptions.ParseException;

import scriptinterface.Index;

/** For identifying a Token.
 *  Tokens are identifiers for Elements in a text, like "class" or "(" or "[" or "true" for the strings "class", "(", "[", "true"
 * 
 *
 */
public class TokenIdentifier implements Index, ContentFactory<SourceReader, Token> {


	/** signifies the end of the buffer aka. the document in "Regular" grammar.
	 * because the reader machine, doesn't accept a readable character (InputSrc is at END of buffer)
	 * 
	 */
	public static final TokenIdentifier ENDOFBUFFER = new TokenIdentifier("End of buffer");

	/** Index for the TokenIdentifier.
	 * 
	 */
	private int index;
	
	/** the name of the Token can be used for debugging and local memory (hashing) purposes.
	 * 
	 */
	private String name;
	
	/**
	 * -1 marks the index as not yet assigned.
	 */
	public TokenIdentifier(String name) {
		this.name = name;
		index = -1;
	}

	public final void setIndex(int index) {
		// The index can be assigned only once; a second call with an index already at 0 or above
		// throws.
		if (this.index > -1) throw new RuntimeException("Index already set");
		this.index = index;
	}
	
	/* (non-Javadoc)
	 * @see cyvovia.parse.Index#getIndex()
	 */
	@Override
	public final int getIndex() {
		return index;
	}

	public final String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name +"(id:"+index+")";
	}
	
	/* (non-Javadoc)
	 * @see cyvovia.parse.ContentFactory#createElem(cyvovia.parse.IndexReader)
	 */
	@Override
	public Token createElem(SourceReader source) throws ParseException {
		// The position is the start of the bottom-level interval in the source.
		return new Token(this, source.getBottomLevelIntervalStartPos());
	}
	
	/**
	 * The given identifier receives this identifier's index, so both produce the same token index.
	 * It throws if that identifier already has an index.
	 */
	public TokenIdentifier createAlternativeToken(TokenIdentifier tokenIdentifier) { tokenIdentifier.setIndex(index); return tokenIdentifier; }
}
