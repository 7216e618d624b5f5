package cyvovia.syntax.tokens;

import cyvovia.parse.IndexReader;
import cyvovia.parse.NTProductions;
import cyvovia.parse.SearchGraph;
import cyvovia.parse.exceptions.ParseException;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;

/** Strukturiert die Tokens: enthält alle TokenIdentifier, nach Index und Namen abrufbar,
 *  sowie einen Graphen für die Tokens und einen für Layout (Whitespace etc.).
 */

public class TokenSet {
	/** used for whitespace and other layout concerns.
	 * 
	 */
	public static final TokenIdentifier LAYOUT = new TokenIdentifier("LAYOUT");
	/**
	 * Its position of -1 marks it as not taken from any source.
	 */
	public static final Token LAYOUTTOKEN = new Token(LAYOUT, -1);

	/** 
	 *  signifies the end of the buffer aka. the document in "Regular" grammar.
	 * 
	 */
	public static final TokenIdentifier ENDOFBUFFER = new TokenIdentifier("ENDOFBUFFER");

	/** Baum, welcher die syntaktischen Konstrukte trägt.
	 *  wird von Productions-Objekten verwendet.
	 */
	private TokenGraph tokenGraph;
	
	/** Reserviert für Whitespace etc.
	 * 
	 */
	private TokenGraph layoutGraph;

	/** Anzahl registrierter Tokens, zugleich nächster freier Index.
	 * 
	 */
	private int tokenCount;

	private ArrayList<TokenIdentifier> tokenList;
	
	private HashMap<String, TokenIdentifier> tokenTable;
	
	/** Konstruktor für parser.
	 */
	public TokenSet() {
		this.tokenCount = 0;
		tokenGraph = new TokenGraph();
		tokenGraph.setName("Tokens");
		
		layoutGraph = new TokenGraph();
		layoutGraph.setName("Layout");

		tokenList = new ArrayList<TokenIdentifier>(128);
		
		tokenTable = new HashMap<String, TokenIdentifier>();
	}
	
	public static final NTProductions createSearchGraph() {
		return new TokenGraph();
	}
	
	public TokenIdentifier registerTokenIdentifier(TokenIdentifier tokenIdentifier) {
		// Names are matched case-insensitively, so "IF" and "if" resolve to one identifier, and
		// the first one registered wins.
		TokenIdentifier pre = tokenTable.get(tokenIdentifier.getName().toUpperCase());
		if(pre != null) {
			return pre;
		}
		// Indices are dense from 0, so tokenList.get(index) finds the identifier by its index.
		tokenIdentifier.setIndex(tokenCount++);
		tokenList.add(tokenIdentifier);
		tokenTable.put(tokenIdentifier.getName().toUpperCase(), tokenIdentifier);
		return tokenIdentifier;
	}
	
	public TokenIdentifier addTokenIdentifier(String tokenName, TokenIdentifier token) {
		// The token is neither registered nor given an index here; the caller has to do that.
		tokenGraph.insertWord(tokenName, token);
		return token;
	}
	
	public TokenIdentifier addTokenIdentifier(String tokenName) {
		// A name that already exists is returned without adding another word to the graph.
		TokenIdentifier tokenIdentifier = getTokenIdentifier(tokenName);
		if(tokenIdentifier != null) {
			return tokenIdentifier;
		}
		tokenIdentifier = registerTokenIdentifier(new TokenIdentifier(tokenName));
		tokenGraph.insertWord(tokenName, tokenIdentifier);
		return tokenIdentifier;
	}
	
	public TokenIdentifier getTokenIdentifier(String tokenName) {
		return tokenTable.get(tokenName.toUpperCase());
	}
	
	public void insertWhiteSpace(int[] chars) {
		for (int i = 0; i < chars.length; i++) {
			// Each char is inserted as a single-step path from the root, all ending in LAYOUT.
			layoutGraph.getRoot().insert(chars[i], LAYOUT);
		}
	}
	
	/** inserts a layout word read from the key buffer.
	 * 
	 * @param key
	 * @param keyLength
	 */
	public void insertWhiteSpace(BufferedReader key, int keyLength) {
		layoutGraph.insertWord(key, keyLength, LAYOUT);
	}
	
	public void skipSpace(IndexReader innerSource) throws ParseException {
		while (layoutGraph.accepted(innerSource));
	}
	
	public Token getValue(IndexReader source) throws ParseException {
		
		return (Token)tokenGraph.parse(source);
	}
	
	public TokenGraph getTokenGraph() {
		return tokenGraph;
	}
	
	public TokenGraph getLayoutGraph() {
		return layoutGraph;
	}
	
	@Override
	public String toString() {
		return tokenGraph.valuesToString();
	}
	
	public TokenIdentifier getTokenIdentifier(int index) {
		// Throws for an index that has not been registered, including -1.
		return tokenList.get(index);
	}
	
	/** Registers an identifier token: starts with one of ideChars, continues with ideChars or ideNumChars.
	 * 
	 * @param ideChars
	 * @param ideNumChars
	 * @param identifier
	 * @return
	 */
	public TokenIdentifier registerIdentifier(String ideChars, String ideNumChars, TokenIdentifier identifier) {
		TokenIdentifier ideToken = registerTokenIdentifier(identifier);
		// Identifiers are matched by a separate alternative graph, which is created once and then
		// shared.
		if (!tokenGraph.hasAlternativeParser()) {
			tokenGraph.setAlternativeParser(new TokenGraph());
		}
		SearchGraph.Node ideNodeStart = tokenGraph.getAlternativeParser().getRoot()
			.insertArray(ideChars.getBytes(), ideToken);
		// Later chars may also be digits or other ideNumChars, and getBytes uses the platform
		// charset.
		SearchGraph.Node ideNodeCont = ideNodeStart.insertArray((ideChars + ideNumChars).getBytes(), ideToken);
		// This loops the continuation node back to itself, so identifiers of any length are
		// accepted.
		ideNodeCont.insertArray((ideChars + ideNumChars).getBytes(), ideNodeCont);
		return ideToken;
	}
}
