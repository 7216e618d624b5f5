/*
 * Finds a maximum 2-club holding the required vertices. It starts from the 2-club that
 * GraphAnalysis builds around a maximum-degree vertex, then keeps asking DualSearchTreeSolver for
 * a club one larger than the best so far. The base minimum size is -1 because each search sets its
 * own target.
 */
package solvers;

import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import org.jgrapht.Graph;

public class OptimisationSolver <V, E> extends Solver<V, E> {

    public OptimisationSolver(Graph<V, E> graph, Collection<V> requiredVertices) {
        super(graph, -1, requiredVertices);
    }

    @Override
    public Set<V> solve() throws UnsolvableException {
        if (Solver.verbose) {
            try {
                GraphAnalysis.analyseGraph(new LogFileWriter(), getGraph(), false);
                System.out.println();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Set<V> twoClub = GraphAnalysis.getMaxDegreeTwoClub(getGraph()).getS2();
        // For example, a starting club of 5 vertices makes the first search require 6.
        int solutionSize = twoClub.size()+1;
        if (Solver.verbose) System.out.println("k:"+solutionSize);
        while (true) {
            Solver<V, E> solver = new DualSearchTreeSolver<>(getGraph(), solutionSize, getRequiredVertices());
            Set<V> tmp;
            // A null answer means no 2-club of size solutionSize holding the required vertices
            // exists, so the last one found is maximum.
            if ((tmp = solver.solve()) == null) {
                return twoClub;
            }
            // The next target comes from the returned club's size, which may be larger than
            // requested, so sizes in between are skipped.
            solutionSize = tmp.size()+1;
            twoClub = tmp;
        }

    }
}
