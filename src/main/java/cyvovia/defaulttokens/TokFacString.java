/*
 * Reads a quoted string literal up to its closing quote character and resolves backslash escapes.
 * It fails if the buffer ends before the closing quote.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionEndOfBuffer;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import scriptinterface.Index;
import scriptinterface.defaulttypes.GString;

public class TokFacString extends TokenIdentifierFactory {
    char terminSymbol;

    public TokFacString(char terminSymbol) {
	// The quote character is part of the identifier name, so each quote needs its own instance,
	// for example "CONST_STRING'" for single quotes.
	super("CONST_STRING" + terminSymbol);
	this.terminSymbol = terminSymbol;
    }

    @Override
    public Object createTokenData(SourceReader source) throws ParseException {
	String res = "";
	boolean escaped = false;
	if (source.isEndOfBuffer())
	    throw new SyntaxExceptionEndOfBuffer("\"", source.getPosition());
	for (Index next = source.read(); next != null; next = source.read()) {
	    char c = (char) next.getIndex();
	    if (escaped) {
		escaped = false;
		if (c == 'n') {
		    // An escaped n becomes a carriage return plus a line feed, not a lone line feed.
		    res += "\r\n";
		} else if (c == 't') {
		    res += "\t";
		} else if (c == '\\') {
		    res += "\\";
		} else if (c == '"') {
		    res += "\"";
		} else if (c == '\'') {
		    res += "'";
		} else {
		    // Unknown escapes keep their backslash, so \x stays as the two characters \ and x.
		    res += "\\" + c;
		}
	    } else {
		if (c == terminSymbol)
		    break;
		if (c == '\\') {
		    escaped = true;
		} else {
		    res += c;
		}
	    }
	    // This check runs after the character is handled, so a closing quote that is the last
	    // character of the buffer still ends the string normally.
	    if (source.isEndOfBuffer())
		throw new SyntaxExceptionEndOfBuffer("\"", source.getPosition());
	}
	if (escaped)
	    res += "\\";
	// Each source byte was taken as one char; decode them as the bytes of the source text.
	return new GString(new String(res.getBytes(StandardCharsets.ISO_8859_1), Charset.defaultCharset()));
    }

}
