package solvers.dataReduction;

import graph.ConflictCachingGraph;

import java.util.HashSet;
import java.util.Stack;

import solvers.DirtyAddVertex;
import solvers.DualSearchTreeSolver;
import solvers.Solver;
import solvers.UnsolvableException;

/**
 * Provides the abilitiy of more advanced rules to save and easily reset the
 * changes they made while they analyzed the input.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class ChangeLogger<V, E> extends AdvancedRuleProvider<V, E> {

    /**
     * Vertices removed through this logger, newest on top, so they are restored in reverse order
     * of removal.
     */
    private final Stack<DirtyAddVertex<V>> removedVertices = new Stack<DirtyAddVertex<V>>();
    /**
     * Only the vertices marked required through this logger, so reverting leaves earlier required
     * vertices in place.
     */
    private HashSet<V> requiredVertices = new HashSet<V>();

    /**
     * Initializes the ruleProvider for a solver.
     *
     * @param solver used to access the rules parameter
     */
    public ChangeLogger(DualSearchTreeSolver<V, E> solver) {
        this(solver, solver.getBranchingGraph());
    }

    /**
     * Initializes the ruleProvider for a solver.
     *
     * @param solver used to access the rules parameter
     * @param graph used to analyse the (sub)graph
     */
    public ChangeLogger(Solver<V, E> solver, ConflictCachingGraph<V, E> graph) {
        super(solver, graph);
    }

    @Override
    public void removeVertex(V v) throws UnsolvableException {
        // Removing a required vertex, or shrinking the graph to the minimum club size or below,
        // cannot lead to a valid 2-club.
        if (getRequiredVertices().contains(v)
                || g.vertexSet().size() <= getTwoClubMinSize()) {
            throw new UnsolvableException();
        }
        // A dirty removal returns a record that lets addVertex restore the vertex later.
        removedVertices.push(g.removeDirtyVertex(v));
    }

    /**
     * Reverses all changes saved in the stack of this object, represented by
     * the graph, marked as removed vertices and set to required.
     */
    public void reverseAllChanges() {
        while (!removedVertices.isEmpty()) {
            g.addVertex(removedVertices.pop());
        }
        // The set is not cleared, so a later call removes these vertices again.
        solver.getRequiredVertices().removeAll(requiredVertices);
    }

    @Override
    public void setVertexRequired(V v) {
        requiredVertices.add(v);
        super.setVertexRequired(v);
    }
}
