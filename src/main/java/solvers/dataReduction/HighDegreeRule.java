/*
 * Shrinks the instance, or proves it hopeless, by building a greedy vertex cover over the
 * per-vertex conflict sets that AdvancedRuleProvider keeps. reduce turns the vertex count and the
 * 2-club minimum into a target size. getLowerBound grows the cover from the conflicts of required
 * vertices, then from forced vertices and greedily chosen conflict pairs. Vertices shown to be
 * excluded gather in VerticesToBeRemoved and are removed only when the bound stays below the
 * target. reduce sets adv before getLowerBound reads it, so getLowerBound only works when called
 * from reduce.
 */
package solvers.dataReduction;

import graph.ConflictCachingGraph;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import solvers.UnsolvableException;

/**
 * Removes vertices with high degrees which cannot be contained within a
 * 2-club.
 *
 * @param <V> used class of vertices
 * @param <E> used class of edges
 */
public class HighDegreeRule<V, E> implements RuleInterface<V, E> {

    /**
     * Reassigned on each reduce call; supplies conflict sets, 2-neighborhood sizes and vertex
     * removal to getLowerBound.
     */
    private AdvancedRuleProvider<V, E> adv;

    /**
     * A removal set that throws UnsolvableException when asked to hold a required vertex, since a
     * required vertex can never be removed.
     */
    class VerticesToBeRemoved extends HashSet<V> {

        private final Set<V> req;

        private static final long serialVersionUID = -627480603412377789L;

        public VerticesToBeRemoved(Set<V> requiredVertices) {
            req = requiredVertices;
        }

        public void addAllRemovableVertex(Collection<V> conflictSet) throws UnsolvableException {
            // Loops over the smaller of the two collections and probes the larger one, so the
            // check costs the smaller size.
            Collection<V> t = req, l = conflictSet;
            if (conflictSet.size() < req.size()) {
                t = conflictSet;
                l = req;
            }
            for (V v : t) {
                if (l.contains(v)) {
                    throw new UnsolvableException();
                }
            }
            super.addAll(conflictSet);
        }

        public boolean addRemovableVertex(V e) throws UnsolvableException {
            if (req.contains(e)) {
                throw new UnsolvableException();
            }
            return super.add(e);
        }
    }

    private int getLowerBound(ConflictCachingGraph<V, E> graph, Set<V> vertexSet, Set<V> requiredVertices, int minValue) throws UnsolvableException {
        Set<V> vertexCover = new HashSet<V>();
        VerticesToBeRemoved removeVertices = new VerticesToBeRemoved(requiredVertices);

        Iterator<V> iterReq = requiredVertices.iterator();
        // Stops early once the cover reaches minValue, since that size alone settles the result.
        while (iterReq.hasNext() && vertexCover.size() < minValue) {
            V reqV = iterReq.next();
            Set<V> conflictsWithreqV = adv.getConflictMapping().get(reqV);
            // Every conflict of a required vertex has to leave, so each one goes into both the
            // cover and the removal set.
            vertexCover.addAll(conflictsWithreqV);
            removeVertices.addAllRemovableVertex(conflictsWithreqV);
        }
        int lw = vertexCover.size();

        if (lw >= minValue) {
            return lw;
        }

        for (V v1 : vertexSet) {
            // A vertex with degree one, or whose 2-neighborhood is smaller than the minimum size,
            // cannot sit in a large enough 2-club and is handled by the else branch.
            if (graph.getDegreeOf(v1) != 1 && adv.getTwoNeighSize(v1) >= adv.getTwoClubMinSize()) {
                if (!vertexCover.contains(v1) && !requiredVertices.contains(v1)) {
                    Set<V> conflictSetForV1 = graph.getConflictMapping().get(v1);
                    int numberNonVertexCoverNeighbors = 0;
                    V nonVertexCoverNeighbor = null;
                    int i = 0;
                    for (V v2Con : conflictSetForV1) {
                        i++;
                        if (vertexCover.contains(v2Con)) {
                            continue;
                        }
                        numberNonVertexCoverNeighbors++;
                        // Keeps the uncovered conflict whose own conflict set is smallest; on a
                        // tie the earlier one stays.
                        nonVertexCoverNeighbor = (nonVertexCoverNeighbor != null && graph.getConflictMapping().get(nonVertexCoverNeighbor).size()
                                <= graph.getConflictMapping().get(v2Con).size()) ? nonVertexCoverNeighbor : v2Con;
                        // Stops counting once the threshold is met, or once even all remaining
                        // conflicts could not meet it. Example: lw 3, minValue 7, count 1 and 2
                        // conflicts left give 6 < 7, so it breaks.
                        if (numberNonVertexCoverNeighbors + lw >= minValue || lw + numberNonVertexCoverNeighbors + (conflictSetForV1.size() - i) < minValue) {
                            break;
                        }
                    }
                    if (numberNonVertexCoverNeighbors + lw >= minValue) {
                        // v1 needs to be in any vertex cover of size minValue - 1
                        removeVertices.add(v1);
                        vertexCover.add(v1);
                        lw++;
                    } else if (nonVertexCoverNeighbor != null) {
                        // greedy
                        vertexCover.add(v1);
                        // Both ends of this conflict enter the cover but lw grows by one, since
                        // any cover holds at least one of them.
                        vertexCover.add(nonVertexCoverNeighbor);
                        lw++;
                    }
                }
            } else {
                removeVertices.addRemovableVertex(v1);
                if (!vertexCover.contains(v1)) {
                    vertexCover.add(v1);
                    lw++;
                }
            }
            if (lw >= minValue) {
                return lw;
            }
        }

        // Removals only happen when the bound stayed below minValue; MAX_VALUE tells reduce that
        // the graph changed.
        if (removeVertices.size() > 0) {
            for (V v : removeVertices) {
                adv.removeVertex(v);
            }
            return Integer.MAX_VALUE;
        } else {
            return -1;
        }
    }

    /**
     * Removes vertices with high degrees which cannot be contained within a
     * 2-club.
     *
     * @throws UnsolvableException if the current subgraph could not lead to a
     * better vertex cover following only this rule (does not return an
     * exception if this rule causes overhead in some way)
     */
    @Override
    public boolean reduce(SimpleRuleProvider<V, E> provider) throws UnsolvableException {
        if (provider instanceof AdvancedRuleProvider) {
            adv = (AdvancedRuleProvider<V, E>) provider;
            // Example: 10 vertices and a minimum of 4 give min 7. A cover of 7 would leave only 3
            // vertices, too few for the 2-club.
            int min = provider.vertexSet().size() - provider.getTwoClubMinSize() + 1;
            int lowerBound = getLowerBound(adv.getGraph(), provider.vertexSet(), provider.getRequiredVertices(), min);
            if (lowerBound == Integer.MAX_VALUE) {
                return true;
            }
            // A MAX_VALUE result has already returned above, and -1 falls through to false.
            if (lowerBound >= min) {
                throw new UnsolvableException();
            }
        }
        return false;
    }
}
