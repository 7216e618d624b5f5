package fentanex.dotloader.tokens;

// Markierungs-Token
public class TokenMark {
	// Singleton-flag
	public static TokenMark INSTANCE = new TokenMark();
}
