package fentanex.dotloader.tokens;

/**
 * Ein Bezeichner, welcher für den DOT-Reader bzw. DOT-Parser gültig ist.
 */
public class DotIdentifier {

	private String ident;

	public DotIdentifier(String ident) {
		this.ident = ident;
	}

	// Holt den Bezeichner
	public final String getIdent() {
		return ident;
	}

}
