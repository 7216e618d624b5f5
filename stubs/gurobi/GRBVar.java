// Stand-in for gurobi.GRBVar of the commercial Gurobi Optimizer (not served, needs a licence).
package gurobi;

/**
 * A variable of a GRBModel stand-in; its value X is read from the model's last solution.
 */
public class GRBVar {

	final GRBModel model;
	final int index;
	final double lb;
	final double ub;
	final double obj;
	final char type;
	final String name;

	GRBVar(GRBModel model, int index, double lb, double ub, double obj, char type, String name) {
		this.model = model;
		this.index = index;
		this.lb = lb;
		this.ub = ub;
		this.obj = obj;
		this.type = type;
		this.name = name;
	}

	/**
	 * Only X (the value in the last solution) is a variable attribute here.
	 */
	public double get(GRB.DoubleAttr attr) throws GRBException {
		if (attr != GRB.DoubleAttr.X) {
			throw new GRBException("Unknown variable attribute " + attr, GurobiJni.UNKNOWN_ATTRIBUTE);
		}
		return model.valueOf(this);
	}
}
