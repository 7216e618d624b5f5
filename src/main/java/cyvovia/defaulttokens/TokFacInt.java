/*
 * Parses the matched text of an integer constant into a GInteger and reports text that cannot be
 * parsed as a ContextException.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.exceptions.ContextException;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import scriptinterface.defaulttypes.GInteger;

public class TokFacInt extends TokenIdentifierFactory {
    public TokFacInt() {
	super("CONST_INTEGER");
    }

    @Override
    public Object createTokenData(SourceReader source) throws ContextException {
	Integer res;
	try {
	    res = Integer.parseInt(source.intervalToString());
	} catch (NumberFormatException ex) {
	    // Values outside the int range, for example "2147483648", also fail to parse and end up
	    // here.
	    res = null;
	}
	if (res == null)
	    throw new ContextException("Invalid Int-Number");
	return new GInteger(res);
    }
}
