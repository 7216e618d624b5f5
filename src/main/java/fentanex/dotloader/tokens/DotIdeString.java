package fentanex.dotloader.tokens;

/**
 * Ein Bezeichner, welcher für den DOT-Reader bzw. -Parser gültig ist.
 */
public class DotIdeString extends DotIdentifier {

	/**
	 * Plain identifier whose text is used as read.
	 */
	public DotIdeString(String ident) {
		super(ident);
	}

}
