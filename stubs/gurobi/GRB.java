// Stand-in for the constants class gurobi.GRB of the commercial Gurobi Optimizer (not served,
// needs a licence); only the members the project calls, plus the status codes GRBModel reports.
package gurobi;

/**
 * Constants, parameter names and attribute names of the Gurobi stand-in.
 */
public class GRB {

	/** Variable type of a 0/1 variable. */
	public static final char BINARY = 'B';

	/** Constraint sense "left side at most right side". */
	public static final char LESS_EQUAL = '<';

	/** Objective sense for maximisation (minimisation is 1). */
	public static final int MAXIMIZE = -1;

	/** Model status before optimize. */
	public static final int LOADED = 1;
	/** Model status: an optimal solution was found. */
	public static final int OPTIMAL = 2;
	/** Model status: the model has no feasible solution. */
	public static final int INFEASIBLE = 3;
	/** Model status: the time limit stopped the search before optimality was proven. */
	public static final int TIME_LIMIT = 9;

	/** Integer parameters; toString() is the parameter name GurobiJni keeps. */
	public enum IntParam { OutputFlag }

	/** Double parameters; toString() is the parameter name GurobiJni keeps. */
	public enum DoubleParam { TimeLimit }

	/** String parameters; toString() is the parameter name GurobiJni keeps. */
	public enum StringParam { LogFile }

	/** Integer model attributes. */
	public enum IntAttr { Status }

	/** Double attributes: X of a variable, ObjVal of a model. */
	public enum DoubleAttr { X, ObjVal }
}
