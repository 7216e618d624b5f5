/*
 * Token factory registered under the name Identifier that turns each matched piece of source into
 * a GrOpIdentifier.
 */
package calrivex.script.bindings.tokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import calrivex.script.bindings.basicops.GrOpIdentifier;

public class GrTokFacIde extends TokenIdentifierFactory {

	public GrTokFacIde() {
		super("Identifier");
	}

	@Override
	public Object createTokenData(SourceReader source) {
		// The text of the source reader's current interval becomes the identifier's name.
		String txt = source.intervalToString();
		return new GrOpIdentifier(txt);
	}

}
