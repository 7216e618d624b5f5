package solvers.dataReduction;

import dataStructures.BinaryHeap;
import dataStructures.ComparableStore;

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
public class FastHighDegreeRule<V, E> implements RuleInterface<V, E> {

    /**
     * Upper bound on the heap size and on how many vertices one refill inserts.
     */
    final int maxQueueSize = 10000;

    /**
     * Heap entry pairing a vertex with its 2-neighborhood size; equality and hash depend only on
     * the vertex, so a probe entry with any size finds it.
     */
    class CompStoreVerticesByDegree extends ComparableStore<V, Integer> {

        public CompStoreVerticesByDegree(V v, Integer s2) {
            super(v, s2);
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FastHighDegreeRule.CompStoreVerticesByDegree) {
                if (this.hashCode() == obj.hashCode()) {
                    return true;
                }
                return false;
            } else {
                return super.equals(obj);
            }
        }

        @Override
        public int hashCode() {
            return getS1().hashCode();
        }
    }

    /**
     * Removes vertices with high degrees which cannot be contained within a
     * 2-club. This rule keeps vertices in a heap ordered by the size of their
     * 2-neighborhood and removes them iteratively.
     *
     * @throws UnsolvableException if the current subgraph could not lead to a
     * better vertex cover following only this rule (does not return an
     * exception if this rule causes overhead in some way)
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean reduce(SimpleRuleProvider<V, E> provider) throws UnsolvableException {
        BinaryHeap<CompStoreVerticesByDegree> heap = new BinaryHeap<CompStoreVerticesByDegree>(maxQueueSize);

        boolean updateExistingValuesInQueue = true;
        boolean removed = false;
        // Keeps removing while the smallest entry is below the minimum club size; when the heap
        // runs dry or its minimum is large enough, it is refilled once before checking again.
        while ((!heap.isEmpty() && heap.peek().getS2() < provider.getTwoClubMinSize()) || (refillHeap(provider, heap, updateExistingValuesInQueue) && !heap.isEmpty() && heap.peek().getS2() < provider.getTwoClubMinSize())) {
            // Only the first refill updates the existing entries; later refills only add vertices.
            updateExistingValuesInQueue = false;
            CompStoreVerticesByDegree t = heap.poll();
            // Neighbors are fetched before removal, since their 2-neighborhood sizes may shrink
            // with it.
            Set<V> neigh = provider.getNeighbors(t.getS1());
            provider.removeVertex(t.getS1());
            removed = true;
            updateQueueForSomeEntries(provider, heap, neigh.iterator());
        }
        return removed;
    }

    private boolean refillHeap(SimpleRuleProvider<V, E> provider, BinaryHeap<CompStoreVerticesByDegree> heap,
            boolean updateExistingEntries) {
        if (updateExistingEntries) // ensure that the small values always get removed first
        {
            class IterComp implements Iterator<V> {

                private final Iterator<CompStoreVerticesByDegree> iter;

                public IterComp(Iterator<CompStoreVerticesByDegree> i) {
                    iter = i;
                }

                @Override
                public boolean hasNext() {
                    return iter.hasNext();
                }

                @Override
                public V next() {
                    return iter.next().getS1();
                }

                @Override
                public void remove() {
                }
            }
            // Recomputes the stored sizes so stale large values do not hide vertices that fell
            // below the bound.
            updateQueueForSomeEntries(provider, heap, new IterComp(heap.iterator()));
        }

        if (heap.size() < maxQueueSize && heap.size() < provider.vertexSet().size()) { // nothing was removed, add some vertices
            int i = 0;
            for (V v : provider.vertexSet()) {
                // Stops after about maxQueueSize vertices have been looked at, so the heap never
                // grows past its capacity.
                if (i++ > maxQueueSize) {
                    return true;
                }
                // The probe size 0 does not matter, since lookup is by vertex only.
                if (!heap.containElement(new CompStoreVerticesByDegree(v, 0))) {
                    heap.add(new CompStoreVerticesByDegree(v, provider.getTwoNeighSize(v)));
                }
            }
            return true;
        } else {
            // Both branches return true, so the loop condition relies only on the heap check after
            // it.
            return true;
        }
    }

    private void updateQueueForSomeEntries(SimpleRuleProvider<V, E> provider,
            BinaryHeap<CompStoreVerticesByDegree> heap, Iterator<V> iterator) {
        while (iterator.hasNext()) {
            V n = iterator.next();
            CompStoreVerticesByDegree nCompEntry;
            // Entries already below the bound are left as is, since they are removed anyway.
            if (heap.containElement(new CompStoreVerticesByDegree(n, 0))
                    && (nCompEntry = heap.get(new CompStoreVerticesByDegree(n, 0))).getS2() >= provider.getTwoClubMinSize()) {
                // update the value
                nCompEntry.setS2(provider.getTwoNeighSize(n));
            }
        }
        // Restores heap order after sizes were changed in place.
        heap.ensureHeapProperty();
    }
}
