/*
 * Checked exception naming the script argument that failed to parse, keeping its number and raw
 * text.
 */
package scriptinterface.execution.parseerrors;

public class ParameterParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ParameterParseException(int argNr, String argString, String message) {
		// An empty message adds no colon part, so argument 2 with text x reads "Argument #2 (x)".
		super("Argument #" + argNr + " (" + argString + ")"
				+ (message.equals("") ? "" : (": " + message)));
		this.argNr = argNr;
		this.argString = argString;
	}

	public ParameterParseException(int argNr, String argString) {
		this(argNr, argString, "");
	}

	public int getArgNr() {
		return argNr;
	}

	public String getArgString() {
		return argString;
	}

	private int argNr;
	private String argString;

}
