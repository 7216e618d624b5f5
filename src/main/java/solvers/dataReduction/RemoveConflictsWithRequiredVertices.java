package solvers.dataReduction;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import solvers.UnsolvableException;

/**
 * Removes vertices which are in conflict with already required vertices, which
 * counts as reduction of the instance. This rule requires a conflictMap to run
 * more efficient.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class RemoveConflictsWithRequiredVertices<V, E> implements RuleInterface<V, E> {

    /**
     * Removes vertices which are in conflict with already required vertices,
     * which counts as reduction of the instance. This rule requires a
     * conflictMap.
     *
     * @throws UnsolvableException if the current subgraph could not lead to a
     * better vertex cover (e.g. if two required vertices are in a conflict)
     */
    @Override
    public boolean reduce(SimpleRuleProvider<V, E> logger) throws UnsolvableException {
        boolean somethingRemoved = false;
        if (logger instanceof AdvancedRuleProvider) {
            // A required vertex whose conflict set contains another required vertex makes the
            // instance unsolvable; all its other conflicts must be removed.
            Map<V, Set<V>> map = ((AdvancedRuleProvider<V, E>) logger).getConflictMapping();
            ArrayList<V> reqVertices = new ArrayList<V>(logger.getRequiredVertices());
            for (int i = 0; i < reqVertices.size(); i++) {
                Set<V> conflicts = map.get(reqVertices.get(i));
                for (int j = i + 1; j < reqVertices.size(); j++) {
                    if (conflicts.contains(reqVertices.get(j))) {
                        throw new UnsolvableException();
                    }
                }
                // Iterates over a copy because removing vertices may change the cached conflict
                // set.
                for (V del : new LinkedList<V>(conflicts)) {
                    logger.removeVertex(del);
                    somethingRemoved = true;
                }
            }
        }
        return somethingRemoved;
    }
}
