/*
 * Finds a 2-club that holds the required vertices by building a Gurobi integer program. Each
 * vertex gets one binary variable, the objective maximizes their sum, and each non-adjacent pair
 * gets a constraint forcing a shared neighbor into the club. One static Gurobi environment is set
 * up once when the class loads and backs every model. It silences solver output and caps each
 * optimization at 300 seconds, and the result is then checked against the minimum size held by
 * Solver.
 */
package solvers;

import graph.GraphAnalysis;

import gurobi.GRB;
import gurobi.GRBEnv;
import gurobi.GRBException;
import gurobi.GRBLinExpr;
import gurobi.GRBModel;
import gurobi.GRBVar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.Graph;

public class ILPSolver<V,E> extends Solver<V,E> {
    /**
     * Shared by all instances; it stays null if creating the environment in the static block
     * throws, since the exception is only printed.
     */
    static GRBEnv env;

    static {
        try {
            env  = new GRBEnv(null);
            env.set(GRB.IntParam.OutputFlag, 0);
            double timeLimit = 300;
            env.set(GRB.DoubleParam.TimeLimit, timeLimit);
        } catch (GRBException e) {
            e.printStackTrace();
        }
    }

    public ILPSolver(Graph<V, E> graph, int k, Collection<V> reqVertices) {
        super(graph, k, reqVertices);
    }

    @Override
    public Set<V> solve() throws UnsolvableException {
        GRBModel model;
        try {
            model = new GRBModel(env);
            HashMap<V,GRBVar> verticesToVariable = new HashMap<>();

            for (V v: getGraph().vertexSet()) {
                // A lower bound of 1 forces each required vertex into the club, while every other
                // vertex ranges over 0 to 1. The objective coefficient passed here is 0 because
                // the objective is set separately below.
                verticesToVariable.put(v,model.addVar(getRequiredVertices().contains(v)?1:0,1,0,GRB.BINARY, v.toString()));
            }
            // Gurobi applies pending variable additions lazily, so the model is updated before the
            // variables are used in expressions.
            model.update();
            GRBLinExpr expr = new GRBLinExpr();
            for (GRBVar var: verticesToVariable.values()) {
                expr.addTerm(1,var);
            }
            model.setObjective(expr, GRB.MAXIMIZE);

            ArrayList<V> vertexList = new ArrayList<>(getGraph().vertexSet());
            for (int i = 0; i < vertexList.size(); i++) {
                for (int j = i+1; j < vertexList.size(); j++) {
                    // For a non-adjacent pair the constraint is x_i + x_j - (sum of common
                    // neighbors) <= 1. Picking both with no common neighbor gives 2 and is
                    // rejected, and adding one picked common neighbor brings it to 1. Adjacent
                    // pairs are already at distance 1, and j starting at i+1 visits each unordered
                    // pair once.
                    if (!getGraph().containsEdge(vertexList.get(i),vertexList.get(j))) {
                        expr = new GRBLinExpr();
                        expr.addTerm(1,verticesToVariable.get(vertexList.get(i)));
                        expr.addTerm(1,verticesToVariable.get(vertexList.get(j)));
                        for (V neigh: GraphAnalysis.getCommonNeighbors(getGraph(), vertexList.get(i), vertexList.get(j))) {
                            expr.addTerm(-1,verticesToVariable.get(neigh));
                        }
                        model.addConstr(expr, GRB.LESS_EQUAL, 1, null);
                    }
                }
            }

            model.optimize();
            int status = model.get(GRB.IntAttr.Status);
            // An infeasible model means the required vertices share no 2-club, which null signals.
            if (status == GRB.INFEASIBLE) {
                return null;
            }
            // Any other status, including hitting the time limit, falls through to
            // the exception below.
            if (status == GRB.OPTIMAL) {
                Set<V> club = new HashSet<>();
                for (V v: verticesToVariable.keySet()) {
                    // The solution value is compared with 0.5 rather than tested for equality with
                    // 1, to tolerate floating-point results.
                    if (verticesToVariable.get(v).get(GRB.DoubleAttr.X)>.5) {
                        club.add(v);
                    }
                }
                // An optimal club smaller than k is reported as null, the same as no solution.
                if (club.size()>=getTwoClubMinSizeParam()) { return club;}
                else {
                    return null;
                }
            }
        } catch (GRBException e) {
            e.printStackTrace();
        }
        // Reached after any non-optimal, non-infeasible status or after a Gurobi exception.
        throw new UnsolvableException("time out");
    }
}
