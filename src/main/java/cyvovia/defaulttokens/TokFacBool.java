/*
 * Turns the matched text of a boolean constant into the shared GBoolean values, ignoring case.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import scriptinterface.defaulttypes.GBoolean;

public class TokFacBool extends TokenIdentifierFactory {

    public TokFacBool() {
	super("CONST_BOOLEAN");
    }

    @Override
    public Object createTokenData(SourceReader source) {
	String txt = source.intervalToString().toLowerCase();
	if (txt == null)
	    throw new RuntimeException("Cannot parse Bool-Token");
	if (txt.equals("true"))
	    return GBoolean.TRUE;
	if (txt.equals("false"))
	    return GBoolean.FALSE;
	// Any other text, for example "yes", gives null token data.
	return null;
    }

}
