/*
 * Search graph for recognising tokens, built with mustAccept false and named "Tokens" by default.
 */
package cyvovia.syntax.tokens;

import cyvovia.parse.NTProductions;

/** Graph, welcher Tokens identifiziert.
 */
public class TokenGraph extends NTProductions {

	public TokenGraph(String name) {
		super(false, name);
	}
	
	public TokenGraph() {
		this("Tokens");
	}
}
