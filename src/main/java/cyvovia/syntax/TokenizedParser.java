package cyvovia.syntax;

import cyvovia.parse.NTProductions;
import cyvovia.parse.Priority;
import cyvovia.syntax.tokens.TokenSet;

/** Grammar to be used with a special TokenSet and Searchgraphs it returns.
 * 
 *
 */
public class TokenizedParser extends NTProductions {
	protected TokenSet tokenSet;

	public TokenizedParser(TokenSet tokenSet, boolean mustAccept, String name) {
		super(mustAccept, name);
		this.tokenSet = tokenSet;
	}
	
	/** Inserts an infix operator, that is an operator between two data fields. with defined priority.
	 * 
	 * @param opSign
	 * @param operation
	 * @param priority
	 */
	public void insertInfixOp(String opSign, Object operation, Priority priority) {
		// A null priority falls back to STDPRIORITY.
		if(priority == null) priority = Priority.STDPRIORITY;
		// The grammar runs nonterminal, operator token, then nonterminal again. The left priority
		// is set on the token and the right priority on the second nonterminal.
		super.getRoot()
			.setNonTerminal(this)
			.insert(tokenSet.addTokenIdentifier(opSign))
			.setPriority(priority.getLeftPriority())
			.setNonTerminal(this, priority.getRightPriority()).setValue(operation);
	}
	
	/** Inserts a Prefix Operator with defined priority.
	 * it can be specified, with which type of operation, a right side open expression will be "saturated" on the right.
	 * @param opSign
	 * @param operation
	 * @param priority
	 */
	public void insertPrefixOp(String opSign, Object operation, int priority) {
		// The operator token comes first, followed by one nonterminal bound at the given priority,
		// which saturates the expression on the right.
		super.getRoot()
			.insert(tokenSet.addTokenIdentifier(opSign))
			.setNonTerminal(this, priority) 
			.setValue(operation);
	}

	/** Inserts a Postfix Operator with defined priority.
	 * @param opSign
	 * @param operation
	 * @param priority
	 */
	public void insertPostfixOp(String opSign, Object operation, int priority) {
		// The nonterminal comes first and then the operator token, with the priority set on the
		// token.
		super.getRoot()
			.setNonTerminal(this)
			.insert(tokenSet.addTokenIdentifier(opSign))
			.setPriority(priority)
			.setValue(operation);
	}
	
	public TokenSet getTokenSet() {
		return tokenSet;
	}

	/** Creates a grammar that parses the same token identifiers as this one.
	 * 
	 * @param mustAccept
	 * @param name
	 * @return
	 */
	public TokenizedParser newParser(boolean mustAccept, String name) {
		// The new parser shares this TokenSet, so any token added through one is visible to both.
		return new TokenizedParser(tokenSet, mustAccept, name);
	}
	
	/** Creates a grammar that parses the same token identifiers as this one.
	 * 
	 * @param name
	 * @return
	 */
	public TokenizedParser newParser(String name) {
		// Inherits the mustAccept flag of this parser.
		return newParser(isMustAccept(), name);
	}
}
