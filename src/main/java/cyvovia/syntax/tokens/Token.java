package cyvovia.syntax.tokens;

import cyvovia.parse.Value;

import scriptinterface.Index;

/** Is the result of an Accepted TokenIdentifier,
 *  that can be identified by its index.
 * 
 *
 */
public class Token implements Index, Value {
	
	private TokenIdentifier tokenIdentifier;

	private int sourcePosition;
	/** Erzeugt ein Token zum TokenIdentifier an der angegebenen Position der Quelle.
	 * @param tokenIdentifier Identifikation des Tokens
	 * @param sourcePosition Position in der Quelle
	 */
	public Token(TokenIdentifier tokenIdentifier, int sourcePosition) {
		this.tokenIdentifier = tokenIdentifier;
		this.sourcePosition = sourcePosition;
	}

	/* (non-Javadoc)
	 * @see cyvovia.parse.Value#getData()
	 */
	@Override
	public Object getData() {
		// A plain token carries no data, so hasData is false unless a subclass overrides this.
		return null;
	}

	/* (non-Javadoc)
	 * @see cyvovia.parse.Value#hasData()
	 */
	@Override
	public boolean hasData() {
		if(getData() != null) return true;
		return false;
	}
	
	/** Allows identification of the Token.
	 *  each TokenIdentifier is assigned an unique index.
	 * 
	 */
	@Override
	public int getIndex() {
		// Throws if the token was built with a null identifier.
		return tokenIdentifier.getIndex();
	}

	public String getName() {
		return tokenIdentifier.getName();
	}
	
	public int getSourcePosition() {
		return sourcePosition;
	}

	@Override
	public String toString() {
		// The identifier is null-checked here, although getIndex and getName assume it is
		// non-null.
		if (tokenIdentifier != null)
			return sourcePosition+":"+tokenIdentifier.toString();
		else
			return sourcePosition+":";
	}
	
	public boolean isLayout() {
		// An identifier whose index was never set keeps -1 and therefore counts as layout, as
		// LAYOUT itself does.
		if (getIndex() < 0)
			return true;
		return false;
	}
}
