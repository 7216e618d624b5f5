/*
 * Solves the same problem as an integer program with Gurobi: one binary variable per vertex marks
 * it as chosen, and the objective maximizes how many are chosen. solveILP returns the optimization
 * time in milliseconds and leaves the size in lastObjectiveValue, a static that callers read after
 * the call.
 */
package obdaRio.tests;

import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBException;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBVar;

import java.util.HashMap;
import java.util.HashSet;

import obdaRio.graph.RtcGraph;

public class ObdaRioILP {
	
	private static GRBEnv env;
	public static int lastObjectiveValue;

	public static void main(String[] args) throws GRBException{
		RtcGraph g = new RtcGraph(args[0], RtcGraph.DIMACS);
		solveILP(g, Integer.parseInt(args[1]));
	}
	
	public static long solveILP(RtcGraph g, int t) {
		try {
			env = new GRBEnv(null);
			
			GRBModel model = new GRBModel(env);
			
			HashMap<Integer, GRBVar> vars = new HashMap<Integer, GRBVar>();
			for (int vertex : g.getVertices()) {
				vars.put(vertex, model.addVar(0.0, 1.0, 0.0, GRB.BINARY, g.getVertexName(vertex)));
			}
			
			model.update();
			
			GRBLinExpr expr = new GRBLinExpr();
			for (int vertex : g.getVertices()) {
				expr.addTerm(1.0, vars.get(vertex));
			}
			
			model.setObjective(expr, GRB.MAXIMIZE);
			
			// For each non-adjacent pair v < w the constraint is t*x_v + t*x_w - (sum over common
			// neighbors) ≤ t. With both vertices chosen and t = 2, 4 - s ≤ 2 forces s ≥ 2 chosen
			// common neighbors; with only one chosen, t - s ≤ t always holds.
			for (int v : g.getVertices()) {
				for (int w : g.getVertices()) {
					if (v < w && !g.adjacent(v, w)) {
						HashSet<Integer> neighbors = g.getCommonNeighbors(v, w);
						GRBLinExpr constraint = new GRBLinExpr();
						constraint.addTerm(t, vars.get(v));
						constraint.addTerm(t, vars.get(w));
						for (int n : neighbors) {
							constraint.addTerm(-1.0, vars.get(n));
						}
						model.addConstr(constraint, GRB.LESS_EQUAL, t, "c" + g.getVertexName(v) + "." + g.getVertexName(w));
					}
				}
			}
			
			model.update();
			
			// Only optimize() is timed; building the model is excluded.
			long timeStamp = System.currentTimeMillis();
			model.optimize();
			long time = System.currentTimeMillis() - timeStamp;
			
			model.write("out.mps");
			// The objective counts chosen vertices, so ObjVal is the club size; rounding undoes
			// solver roundoff such as 11.9999.
			lastObjectiveValue = (int) Math.round(model.get(GRB.DoubleAttr.ObjVal));
			
			return time;
		} catch (GRBException e) {
			e.printStackTrace();
		}
		
		// -1 signals a Gurobi failure, in the time and in lastObjectiveValue.
		lastObjectiveValue = -1;
		return -1;
	}

}
