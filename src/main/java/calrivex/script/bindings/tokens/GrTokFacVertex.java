package calrivex.script.bindings.tokens;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import calrivex.script.bindings.basicops.GrOpGroupBasics.GrOpVertex;

/**
 * Turns a vertex literal "$name" into a vertex operation for the name without the "$".
 */
public class GrTokFacVertex extends TokenIdentifierFactory {

	public GrTokFacVertex() {
		super("Vertex");
	}

	@Override
	public Object createTokenData(SourceReader source) {
		// Drops the leading "$", so "$v1" gives the name "v1".
		return new GrOpVertex(source.intervalToString(1, 0));
	}
}
