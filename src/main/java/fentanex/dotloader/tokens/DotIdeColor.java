package fentanex.dotloader.tokens;

import java.awt.Color;

/**
 * Der Hex-Farb-Typ, welcher für DOT-Reader/Parser. Und speziell für Bezeichner.
 */
public class DotIdeColor extends DotIdentifier {

	// Farbe, welche im Bezeichner enthalten ist
	private Color color;

	/**
	 * Keeps the original identifier text beside the parsed colour.
	 */
	public DotIdeColor(String origIdent, Color color) {
		super(origIdent);
		this.color = color;
	}

	// holt die Farbe, die beinhaltet ist
	public Color getColor() {
		return color;
	}

}
