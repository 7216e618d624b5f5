// Stand-in for gurobi.GRBModel of the commercial Gurobi Optimizer (not served, needs a licence).
// optimize() hands the model to ojAlgo's ExpressionsBasedModel (org.ojalgo:ojalgo, Maven Central).
package gurobi;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;
import org.ojalgo.optimisation.integer.IntegerStrategy;

/**
 * A linear model with binary (or else continuous) variables and "at most" constraints, solved by
 * ojAlgo. Honours the environment's TimeLimit and OutputFlag parameters.
 */
public class GRBModel {

	/** A name the LP format reads as one: no blank, operator or bracket, no digit or dot first. */
	private static final Pattern LP_NAME = Pattern.compile("[A-Za-z_!\"#$%&()/,;?@`'{}|~][A-Za-z0-9_!\"#$%&()/,.;?@`'{}|~]{0,254}");

	private final GRBEnv env;
	private final List<GRBVar> vars = new ArrayList<>();
	private final List<GRBLinExpr> constrExprs = new ArrayList<>();
	private final List<Double> constrRhs = new ArrayList<>();
	private final List<String> constrNames = new ArrayList<>();
	/** Null until setObjective; then it replaces the obj values given to addVar. */
	private GRBLinExpr objective;
	/** 1 = minimise (the default), GRB.MAXIMIZE = maximise. */
	private int sense = 1;

	private int status = GRB.LOADED;
	/** Variable values of the last solution, null if there is none. */
	private double[] solution;
	private double objVal;

	public GRBModel(GRBEnv env) throws GRBException {
		if (env == null) {
			throw new GRBException("No environment given for the model", GurobiJni.NULL_ARGUMENT);
		}
		this.env = env;
	}

	/**
	 * Adds a variable; a null name becomes "C" plus its index, as Gurobi names them.
	 */
	public GRBVar addVar(double lb, double ub, double obj, char type, String name) {
		GRBVar var = new GRBVar(this, vars.size(), lb, ub, obj, type, name != null ? name : "C" + vars.size());
		vars.add(var);
		changed();
		return var;
	}

	/**
	 * Gurobi applies pending changes here; the stand-in applies every change at once.
	 */
	public void update() {
	}

	public void setObjective(GRBLinExpr expr, int sense) {
		this.objective = expr;
		this.sense = sense;
		changed();
	}

	/**
	 * Adds expr <= rhs; a null name becomes "R" plus its index, as Gurobi names them.
	 */
	public void addConstr(GRBLinExpr expr, char sense, double rhs, String name) throws GRBException {
		// Gurobi also accepts GREATER_EQUAL and EQUAL; this stub throws for both.
		if (sense != GRB.LESS_EQUAL) {
			throw new GRBException("The stand-in knows only LESS_EQUAL constraints", GurobiJni.INVALID_ARGUMENT);
		}
		constrNames.add(name != null ? name : "R" + constrExprs.size());
		constrExprs.add(expr);
		constrRhs.add(rhs);
		changed();
	}

	/** A change discards the last solution, as in Gurobi. */
	private void changed() {
		status = GRB.LOADED;
		solution = null;
	}

	/** Objective coefficient per variable index (repeated terms summed). */
	private double[] objectiveCoefficients() {
		double[] c = new double[vars.size()];
		if (objective == null) {
			for (GRBVar v : vars) {
				c[v.index] = v.obj;
			}
		} else {
			for (int i = 0; i < objective.variables.size(); i++) {
				c[objective.variables.get(i).index] += objective.coefficients.get(i);
			}
		}
		return c;
	}

	public void optimize() throws GRBException {
		boolean log = env.get(GRB.IntParam.OutputFlag) != 0;
		double timeLimit = env.get(GRB.DoubleParam.TimeLimit);
		double[] c = objectiveCoefficients();

		ExpressionsBasedModel model = new ExpressionsBasedModel();
		// ojAlgo 56's Gomory cuts can cut off optimal 0/1 points (seen on small 2,t-club models),
		// so they are switched off: no fractionality reaches 1.
		model.options.integer(IntegerStrategy.newConfigurable()
				.withGMICutConfiguration(new IntegerStrategy.GMICutConfiguration().withFractionality(1.0)));
		if (timeLimit < 1e100) {
			model.options.time_abort = (long) (timeLimit * 1000);
			model.options.time_suffice = model.options.time_abort;
		}
		List<Variable> x = new ArrayList<>();
		for (GRBVar v : vars) {
			Variable var = model.addVariable(v.name);
			if (v.type == GRB.BINARY) {
				var.binary();
			}
			x.add(var.lower(v.lb).upper(v.ub).weight(c[v.index]));
		}
		int nonzeros = 0;
		for (int i = 0; i < constrExprs.size(); i++) {
			// ojAlgo keys expressions by name, so they get unique internal names.
			Expression e = model.addExpression("r" + i);
			GRBLinExpr expr = constrExprs.get(i);
			for (int j = 0; j < expr.variables.size(); j++) {
				e.add(x.get(expr.variables.get(j).index), expr.coefficients.get(j));
			}
			e.upper(constrRhs.get(i));
			nonzeros += expr.variables.size();
		}
		// The log goes to standard output only; the LogFile parameter, which Gurobi also writes
		// to, is ignored.
		if (log) {
			System.out.println("Optimize a model with " + constrExprs.size() + " rows, " + vars.size() + " columns and "
					+ nonzeros + " nonzeros (ojAlgo stand-in)");
		}

		long start = System.currentTimeMillis();
		Optimisation.Result result = sense == GRB.MAXIMIZE ? model.maximise() : model.minimise();
		double seconds = (System.currentTimeMillis() - start) / 1000.0;
		Optimisation.State state = result.getState();

		if (state.isOptimal()) {
			status = GRB.OPTIMAL;
		} else if (state == Optimisation.State.INFEASIBLE) {
			status = GRB.INFEASIBLE;
		} else if (timeLimit < 1e100) {
			status = GRB.TIME_LIMIT;
		} else {
			// An unbounded model ends here as an exception, whereas Gurobi reports it through the
			// status UNBOUNDED or INF_OR_UNBD.
			throw new GRBException("ojAlgo stopped with state " + state, GurobiJni.DATA_NOT_AVAILABLE);
		}
		if (state.isFeasible()) {
			solution = new double[vars.size()];
			objVal = 0;
			for (int i = 0; i < solution.length; i++) {
				solution[i] = result.doubleValue(i);
				objVal += c[i] * solution[i];
			}
		}
		if (log) {
			String outcome = status == GRB.OPTIMAL ? "Optimal objective " + objVal
					: status == GRB.INFEASIBLE ? "Infeasible model" : "Time limit reached";
			System.out.println("Solved in " + seconds + " seconds\n" + outcome);
		}
	}

	public int get(GRB.IntAttr attr) {
		// The attribute is ignored: every IntAttr gives the status here, while Gurobi returns the
		// attribute asked for.
		return status;
	}

	/**
	 * ObjVal of the last solution; X is a variable attribute (GRBVar.get).
	 */
	public double get(GRB.DoubleAttr attr) throws GRBException {
		if (attr != GRB.DoubleAttr.ObjVal) {
			throw new GRBException("Unknown model attribute " + attr, GurobiJni.UNKNOWN_ATTRIBUTE);
		}
		if (solution == null) {
			throw new GRBException("Unable to retrieve attribute 'ObjVal'", GurobiJni.DATA_NOT_AVAILABLE);
		}
		return objVal;
	}

	double valueOf(GRBVar var) throws GRBException {
		if (solution == null) {
			throw new GRBException("Unable to retrieve attribute 'X'", GurobiJni.DATA_NOT_AVAILABLE);
		}
		return solution[var.index];
	}

	/**
	 * Writes the model in LP text format, whatever the file name's extension. If some variable
	 * (constraint) name is not a valid LP name, or occurs twice, all variables (constraints) are
	 * written with the default names C0, C1, ... (R0, R1, ...).
	 */
	public void write(String fileName) throws GRBException {
		List<String> varNames = lpNames(vars.stream().map(v -> v.name).collect(Collectors.toList()), "C");
		List<String> rowNames = lpNames(constrNames, "R");
		try (Writer w = new FileWriter(fileName)) {
			w.write("\\ Model written by the Gurobi stand-in (LP format)\n");
			w.write(sense == GRB.MAXIMIZE ? "Maximize\n" : "Minimize\n");
			GRBLinExpr obj = new GRBLinExpr();
			double[] c = objectiveCoefficients();
			for (GRBVar v : vars) {
				if (c[v.index] != 0) {
					obj.addTerm(c[v.index], v);
				}
			}
			w.write(terms(" obj:", obj, varNames) + "\n");
			w.write("Subject To\n");
			for (int i = 0; i < constrExprs.size(); i++) {
				w.write(terms(" " + rowNames.get(i) + ":", constrExprs.get(i), varNames) + " <= "
						+ number(constrRhs.get(i)) + "\n");
			}
			w.write("Bounds\n");
			GRBLinExpr binaries = new GRBLinExpr();
			for (GRBVar v : vars) {
				boolean binary = v.type == GRB.BINARY;
				String name = varNames.get(v.index);
				if (binary) {
					binaries.addTerm(1, v);
				}
				if (v.lb == v.ub) {
					w.write(" " + name + " = " + number(v.lb) + "\n");
				} else if (v.lb != 0 || v.ub != (binary ? 1 : 1e100)) {
					w.write(" " + number(v.lb) + " <= " + name + " <= " + (v.ub >= 1e100 ? "inf" : number(v.ub)) + "\n");
				}
			}
			if (!binaries.variables.isEmpty()) {
				// The list is written like a sum, then its plus signs dropped.
				w.write("Binaries\n" + terms("", binaries, varNames).replace(" + ", " ") + "\n");
			}
			w.write("End\n");
		} catch (IOException e) {
			throw new GRBException("Unable to write " + fileName + ": " + e.getMessage(), GurobiJni.FILE_WRITE);
		}
	}

	/** The names, or prefix + index for all if one is no valid LP name or one repeats. */
	private static List<String> lpNames(List<String> names, String prefix) {
		if (names.stream().allMatch(n -> LP_NAME.matcher(n).matches()) && new HashSet<>(names).size() == names.size()) {
			return names;
		}
		List<String> defaults = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			defaults.add(prefix + i);
		}
		return defaults;
	}

	/** The terms of expr after prefix, as "2 a - b"; a new line starts after about 80 characters. */
	private static String terms(String prefix, GRBLinExpr expr, List<String> varNames) {
		StringBuilder s = new StringBuilder(prefix);
		int lineStart = 0;
		for (int i = 0; i < expr.variables.size(); i++) {
			double coef = expr.coefficients.get(i);
			if (s.length() - lineStart > 80) {
				s.append("\n  ");
				lineStart = s.length();
			}
			s.append(coef < 0 ? " - " : i > 0 ? " + " : " ");
			if (Math.abs(coef) != 1) {
				s.append(number(Math.abs(coef))).append(" ");
			}
			s.append(varNames.get(expr.variables.get(i).index));
		}
		if (expr.variables.isEmpty()) {
			s.append(" 0");
		}
		return s.toString();
	}

	private static String number(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
	}
}
