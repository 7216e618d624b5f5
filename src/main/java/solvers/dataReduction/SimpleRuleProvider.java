package solvers.dataReduction;

import graph.GraphAnalysis;
import graph.VertexMaskedSubgraph;

import java.util.Set;

import solvers.Solver;
import solvers.UnsolvableException;
import solvers.turingKernels.TwoNeighInterface;

/**
 * Provides all methods to the rules, which operate on the branch graph and the
 * required vertices of the solver (saved on call by call, not like in
 * AdvancedRuleProvider).
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class SimpleRuleProvider<V, E> implements TwoNeighInterface<V, E> {

    /**
     * Verbosity flag for the rules.
     */
    public static boolean ruleVerbose = false;
    /**
     * Masked view of the solver's graph; removals hide vertices without touching the graph
     * underneath.
     */
    private final VertexMaskedSubgraph<V, E> g;
    protected final Solver<V, E> solver;

    /**
     * Initializes the ruleProvider for a solver.
     *
     * @param solver used to access the rules parameter
     * @param graph used to analyse the (sub)graph
     */
    public SimpleRuleProvider(Solver<V, E> solver, VertexMaskedSubgraph<V, E> graph) {
        this.solver = solver;
        this.g = graph;
    }

    public boolean containsEdge(V v1, V v2) {
        return g.containsEdge(v1, v2);
    }

    public boolean containsVertex(V v) {
        return g.containsVertex(v);
    }

    public Set<V> getCommonNeighbors(V v1, V v2) {
        return GraphAnalysis.getCommonNeighbors(g, v1, v2);
    }

    public int getDegreeOf(V vertex) {
        return g.getDegreeOf(vertex);
    }

    public V getMinDegreeVertex() {
        return GraphAnalysis.getMinDegreeVertex(g);
    }

    public Set<V> getNeighbors(V v) {
        return g.getNeighborsOf(v);
    }

    public int getNoCommonNeighbors(V v1, V v2) {
        return GraphAnalysis.getCommonNeighbors(g, v1, v2).size();
    }

    public int getNoVertices() {
        return g.vertexSet().size();
    }

    public Set<V> getRequiredVertices() {
        return solver.getRequiredVertices();
    }

    public int getTwoClubMinSize() {
        return solver.getTwoClubMinSizeParam();
    }

    @Override
    public Set<V> getTwoNeigh(V v) {
        // The set is computed anew on every call, so getTwoNeighSize costs a full search.
        return GraphAnalysis.getNeighborsWithinDistanceS(v, g, 2);
    }

    @Override
    public int getTwoNeighSize(V v) {
        return getTwoNeigh(v).size();
    }

    public void removeVertex(V v) throws UnsolvableException {
        // Fails rather than removing a required vertex, or going down to the minimum club size or
        // below, because no valid 2-club could remain.
        if (getRequiredVertices().contains(v) || g.vertexSet().size() <= getTwoClubMinSize()) {
            throw new UnsolvableException();
        }
        g.removeVertex(v);
    }

    public void setVertexRequired(V v) {
        // Writes straight into the solver's set, so the change outlives this provider.
        solver.getRequiredVertices().add(v);
    }

    public Set<V> vertexSet() {
        return g.vertexSet();
    }
}
