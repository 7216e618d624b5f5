package solvers.dataReduction;

import java.util.Vector;

import solvers.UnsolvableException;

/**
 * Removes all vertices with a degree of one.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class RemoveDegreeOneVertices<V, E> implements RuleInterface<V, E> {

    /**
     * Removes all vertices with a degree of one.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public boolean reduce(SimpleRuleProvider<V, E> provider) throws UnsolvableException {
        boolean somethingRemoved = false;
        // Candidates are collected first, since removing during the iteration would change the
        // vertex set being iterated.
        Vector<V> verticesToBeRemoved = new Vector<V>();
        for (V v : provider.vertexSet()) {
            // Only degrees in the graph as it was before this pass count; vertices whose degree
            // drops to one are handled in a later call.
            if (provider.getDegreeOf(v) == 1) {
                verticesToBeRemoved.add(v);
                somethingRemoved = true;
            }
        }
        for (V v : verticesToBeRemoved) {
            provider.removeVertex(v);
        }
        return somethingRemoved;
    }
}
