package solvers.dataReduction;

import graph.ConflictCachingGraph;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import solvers.Solver;

/**
 * Provides all methods to the rules an advanced one needs to save them, which
 * operate on cached values and are maintained by the solver itself.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class AdvancedRuleProvider<V, E> extends SimpleRuleProvider<V, E> {

    /**
     * Same object as the superclass graph, kept with its caching type so the conflict-based
     * queries below can use it.
     */
    protected final ConflictCachingGraph<V, E> g;

    /**
     * Initializes the ruleProvider for a solver.
     *
     * @param solver used to access the rules parameter
     * @param graph used to analyse the (sub)graph
     */
    public AdvancedRuleProvider(Solver<V, E> solver, ConflictCachingGraph<V, E> graph) {
        super(solver, graph);
        this.g = graph;
    }

    public Map<V, Set<V>> getConflictMapping() {
        return g.getConflictMapping();
    }

    public ConflictCachingGraph<V, E> getGraph() {
        return g;
    }

    @Override
    public int getNoCommonNeighbors(V v1, V v2) {
        return g.getNoOfCommonNeigbors(v1, v2);
    }

    @Override
    public Set<V> getTwoNeigh(V v) {
        // If more than half the vertices lie within distance two, the set is built as the
        // complement of the cached conflict set instead of by a search.
        if (getTwoNeighSize(v) * 2 > vertexSet().size()) {
            Set<V> neigh = new HashSet<V>();
            // Throws NullPointerException if v has no entry in the conflict mapping.
            Set<V> conflict = g.getConflictMapping().get(v);
            for (V n : g.vertexSet()) {
                if (!conflict.contains(n)) {
                    neigh.add(n);
                }
            }
            return neigh;
        } else {
            return super.getTwoNeigh(v);
        }
    }

    @Override
    public int getTwoNeighSize(V v) {
        // Assumes the conflict set of v holds exactly the vertices outside its 2-neighborhood; for
        // example 10 vertices with 3 conflicts give 7.
        return vertexSet().size() - g.getConflictMapping().get(v).size();
    }
}
