package global;

/**
 * Thrown if a hex string or hex number can not be parsed.
 */
public class HexParseException extends Exception {

	/**
	 * Fixed version id for serialization.
	 */
	private static final long serialVersionUID = 1L;
}
