package cyvovia.syntax;

/** Some Constants for syntactic compare operations.
 *
 */
public class Consts {
	//Konstanten, für inkrementelle Aufrufe:

	/** Whitespace
	 *
	 */
	public static final byte WHITESPACE = 0;
	/** Signifies the end of a line.
	 *
	 */
	public static final byte LINEBREAK = 1;
	/** Signifies the end of the buffer
	 *
	 */
	public static final byte BUFFEREND = -1;

	/** für Debugzwecke
	 *
	 */
	public boolean debug = false;
}
