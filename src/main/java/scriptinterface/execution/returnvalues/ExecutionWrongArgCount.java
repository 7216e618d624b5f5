/*
 * Error for a call with the wrong number of arguments, storing the expected and given counts for
 * callers and offering two text forms.
 */
package scriptinterface.execution.returnvalues;

/**
 * Return value for invalid argument count for function or command call
 */
public class ExecutionWrongArgCount extends ExecutionError {
	public ExecutionWrongArgCount(int expectedArgNr, int givenArgNr) {
		super("WRONG_ARGUMENT_COUNT");
		this.expectedArgNr = expectedArgNr;
		this.givenArgNr = givenArgNr;
	}

	public int getExpectedArgNr() {
		return expectedArgNr;
	}

	public int getGivenArgNr() {
		return givenArgNr;
	}

	public String toString() {
		return "Wrong arg count" + "(expected: " + expectedArgNr + ", given: " + givenArgNr + ")";
	}

	public String getStringRepresentation() {
		// Says "many" only when given exceeds expected, e.g. given 3 and expected 2 reads "Too
		// many arguments (given 3, expected 2)"; equal counts read "few".
		return "Too " + ((getGivenArgNr() > getExpectedArgNr()) ? "many" : "few") + " arguments (given " + getGivenArgNr() + ", expected " + getExpectedArgNr() + ")";
	}

	private int expectedArgNr;
	private int givenArgNr;
}
