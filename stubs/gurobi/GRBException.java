// Stand-in for gurobi.GRBException of the commercial Gurobi Optimizer (not served, needs a
// licence).
package gurobi;

/**
 * Checked exception of the Gurobi stand-in, carrying a Gurobi-style error code.
 */
public class GRBException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public GRBException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
