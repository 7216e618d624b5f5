package fentanex.dotloader.tokens;

/**
 * Der Boolean-Typ welcher für DOT-Reader/Parser. Und speziell für Bezeichner.
 */
public class DotIdeBoolean extends DotIdentifier {

	/**
	 * Shared instance for a true value spelled "true".
	 */
	public static DotIdeBoolean TRUE = new DotIdeBoolean("true", true);

	// Boolen-Value, welches gesetzt ist
	boolean boolVal;

	public DotIdeBoolean(String origIdent, boolean boolVal) {
		super(origIdent);
		this.boolVal = boolVal;
	}

	// holt die Boolen-Value
	public boolean getBoolVal() {
		return boolVal;
	}
}
