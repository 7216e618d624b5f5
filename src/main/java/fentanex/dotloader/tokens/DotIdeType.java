package fentanex.dotloader.tokens;

// Welche Typen von Strings gelesen werden können
public enum DotIdeType {
	/**
	 * Selects how DotTokFacIde turns the read text into a token object.
	 */
	STRING, HEXCOLOR, BOOLEAN_TRUE, BOOLEAN_FALSE
}
