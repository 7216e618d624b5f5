package solvers.dataReduction;

import java.util.ArrayList;
import java.util.Set;

import solvers.UnsolvableException;

/**
 * Sets vertices required, which counts as reduction of the instance. A vertex
 * becomes required if it is the only common neighbor of two non-adjacent
 * required vertices.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class CommonNeighborsRequiredVertices<V, E> implements RuleInterface<V, E> {

    /**
     * Sets vertices required, which counts as reduction of the instance. A
     * vertex becomes required if it is the only common neighbor of two
     * non-adjacent required vertices.
     */
    @Override
    public boolean reduce(SimpleRuleProvider<V, E> logger) throws UnsolvableException {
        boolean somethingReduced = false;
        if (logger instanceof AdvancedRuleProvider) {
            AdvancedRuleProvider<V, E> logger2 = (AdvancedRuleProvider<V, E>) logger;
            // Copied because setVertexRequired below adds to the live set while the loop runs;
            // vertices added here are only paired in a later call.
            ArrayList<V> requiredVertices = new ArrayList<V>(logger2.getRequiredVertices());
            for (int i = 0; i < requiredVertices.size(); i++) {
                for (int j = i + 1; j < requiredVertices.size(); j++) {
                    V v1 = requiredVertices.get(i), v2 = requiredVertices.get(j);
                    // Two non-adjacent vertices in a 2-club need a common neighbor, so with
                    // exactly one, that neighbor must be in the club too.
                    if (logger2.getNoCommonNeighbors(v1, v2) == 1 && !logger2.containsEdge(v1, v2)) {
                        Set<V> commonNeighbors = logger2.getCommonNeighbors(v1, v2);
                        // The count above is 1, so this set has exactly one element.
                        V next = commonNeighbors.iterator().next();
                        if (!logger2.getRequiredVertices().contains(next)) {
                            logger2.setVertexRequired(next);
                            somethingReduced = true;
                        }
                    }
                }
            }
        }
        return somethingReduced;
    }
}
