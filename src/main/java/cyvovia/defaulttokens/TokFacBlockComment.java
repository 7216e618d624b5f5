/*
 * Skips a block comment and yields the shared layout token instead of a token of its own. It
 * tracks nesting, so each inner opening pair must be closed as well.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.Token;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;

import scriptinterface.Index;

public class TokFacBlockComment extends TokenIdentifier {
    public TokFacBlockComment() {
	super("BlockComment");
    }

    @Override
    public Token createElem(SourceReader source) {
	char prev = 0;
	if (source.isEndOfBuffer())
	    return TokenSet.LAYOUTTOKEN;
	int depth = 1;
	for (Index next = source.read(); next != null; next = source.read()) {
	    char c = (char) next.getIndex();
	    if (c == '*' && prev == '/') {
		depth++;
	    }
	    if (c == '/' && prev == '*') {
		depth--;
	    }
	    if (depth <= 0||source.isEndOfBuffer()) {
		break;
	    }
	    prev = c;
	}
	return TokenSet.LAYOUTTOKEN;
    }
}
