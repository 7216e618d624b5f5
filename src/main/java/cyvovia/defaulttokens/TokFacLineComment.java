/*
 * Skips a line comment and yields the shared layout token. It consumes characters through the next
 * newline or up to the end of the buffer.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.Token;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;

import scriptinterface.Index;

public class TokFacLineComment extends TokenIdentifier {
    public TokFacLineComment() {
	super("LineComment");
    }

    @Override
    public Token createElem(SourceReader source) {
	if (source.isEndOfBuffer())
	    return TokenSet.LAYOUTTOKEN;
	for (Index next = source.read(); next != null; next = source.read()) {
	    char c = (char) next.getIndex();
	    // The newline itself is consumed as part of the comment.
	    if (c == '\n'||source.isEndOfBuffer())
		break;
	}
	return TokenSet.LAYOUTTOKEN;
    }

}
