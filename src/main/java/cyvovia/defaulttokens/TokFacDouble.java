/*
 * Parses the matched text of a floating-point constant into a GFloat, so "1.5e3" becomes 1500.0.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.exceptions.ContextException;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import scriptinterface.defaulttypes.GFloat;

public class TokFacDouble extends TokenIdentifierFactory {
    public TokFacDouble() {
	super("CONST_DOUBLE");
    }

    @Override
    public Object createTokenData(SourceReader source) throws ContextException {
	Double res;
	try {
	    res = Double.parseDouble(source.intervalToString());
	} catch (NumberFormatException ex) {
	    // Malformed text such as "1.2.3" ends up here and is reported below as a ContextException,
	    // not as the raw NumberFormatException.
	    res = null;
	}
	if (res == null)
	    throw new ContextException("Invalid Double-Number");
	return new GFloat(res);
    }
}
