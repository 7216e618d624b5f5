// Stand-in for gurobi.GRBLinExpr of the commercial Gurobi Optimizer (not served, needs a
// licence).
package gurobi;

import java.util.ArrayList;
import java.util.List;

/**
 * A linear expression: a list of coefficient/variable terms (a variable may occur repeatedly).
 */
public class GRBLinExpr {

	/**
	 * Holds no constant term, unlike Gurobi's GRBLinExpr.
	 */
	final List<Double> coefficients = new ArrayList<>();
	final List<GRBVar> variables = new ArrayList<>();

	public void addTerm(double coefficient, GRBVar var) {
		coefficients.add(coefficient);
		variables.add(var);
	}
}
