/*
 * Gives the null constant token the data of an empty GString, whatever text was matched.
 */
package cyvovia.defaulttokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import scriptinterface.defaulttypes.GString;

public class TokFacNull extends TokenIdentifierFactory {
    public TokFacNull() {
	super("CONST_NULL");
    }

    @Override
    public Object createTokenData(SourceReader source) {
	return new GString("");
    }
}
