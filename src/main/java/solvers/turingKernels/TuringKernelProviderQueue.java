package solvers.turingKernels;

import dataStructures.BinaryHeap;
import dataStructures.ComparableStore;
import dataStructures.Store;

import graph.ConflictCachingGraph;
import graph.VertexMaskedSubgraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import solvers.TuringKernelSolver;
import solvers.dataReduction.AdvancedRuleProvider;
import solvers.dataReduction.SimpleRuleProvider;

/**
 * Takes the centre vertices in the order of a VertexPriority, kept in a heap. The solver replaces
 * its graph and its reduction rules remove vertices, so the current graph is fetched on every
 * call and the priorities near changed vertices are recomputed.
 */
public class TuringKernelProviderQueue<V, E> implements TuringKernelProvider<V, E> {

	/**
	 * Heap entry of a vertex and its priority; equality and hash depend only on the vertex.
	 */
	static class PriorityEntry<V> extends ComparableStore<V, Integer> {
		PriorityEntry(V v, Integer priority) {
			super(v, priority);
		}

		@Override
		public boolean equals(Object obj) {
			// Equal by vertex only, so a probe with priority 0 finds the stored entry whatever its
			// priority.
			return obj instanceof PriorityEntry && getS1().equals(((PriorityEntry<?>) obj).getS1());
		}

		@Override
		public int hashCode() {
			return getS1().hashCode();
		}
	}

	private final TuringKernelSolver<V, E> solver;
	private final VertexPriority<V> priority;
	private BinaryHeap<PriorityEntry<V>> heap;
	/**
	 * Degree of every vertex in the heap when its priority was last checked; a changed degree
	 * shows that a vertex nearby was removed.
	 */
	private final Map<V, Integer> degrees = new HashMap<V, Integer>();

	public TuringKernelProviderQueue(TuringKernelSolver<V, E> solver, VertexPriority<V> priority) {
		this.solver = solver;
		this.priority = priority;
	}

	@Override
	public Store<V, Set<V>> getNextTuringKernel() {
		VertexMaskedSubgraph<V, E> graphT = solver.getGraphT();
		update(graphT);
		if (heap.isEmpty()) {
			return null;
		}
		// Removed from degrees too, so update never checks a vertex that is no longer in the heap.
		V v = heap.poll().getS1();
		degrees.remove(v);
		// Chosen on each call, because the solver may have replaced graphT since the last call.
		TwoNeighInterface<V, E> twoNeigh = graphT instanceof ConflictCachingGraph
				? new AdvancedRuleProvider<V, E>(solver, (ConflictCachingGraph<V, E>) graphT)
				: new SimpleRuleProvider<V, E>(solver, graphT);
		return new Store<V, Set<V>>(v, twoNeigh.getTwoNeigh(v));
	}

	@Override
	public void removeVertex(V v) {
		solver.getGraphT().removeVertex(v);
		PriorityEntry<V> probe = new PriorityEntry<V>(v, 0);
		if (heap != null && heap.containElement(probe)) {
			heap.remove(probe);
		}
		degrees.remove(v);
	}

	/**
	 * Fills the heap on the first call; later drops vertices no longer in the graph and
	 * recomputes the priorities of vertices whose degree changed and of their neighbours. Degree,
	 * 2-neighbourhood size and the edges within it only change there.
	 */
	private void update(VertexMaskedSubgraph<V, E> graphT) {
		if (heap == null) {
			// Capacity is at least 1, even for an empty graph.
			heap = new BinaryHeap<PriorityEntry<V>>(Math.max(1, graphT.vertexSet().size()));
			for (V v : graphT.vertexSet()) {
				degrees.put(v, graphT.getDegreeOf(v));
				heap.add(new PriorityEntry<V>(v, priority.getVertexPriority(v)));
			}
			return;
		}
		Set<V> changed = new HashSet<V>();
		// Iterates over a copy, because the loop removes keys from degrees.
		for (V v : new ArrayList<V>(degrees.keySet())) {
			if (!graphT.containsVertex(v)) {
				heap.remove(new PriorityEntry<V>(v, 0));
				degrees.remove(v);
			} else if (graphT.getDegreeOf(v) != degrees.get(v)) {
				degrees.put(v, graphT.getDegreeOf(v));
				changed.add(v);
			}
		}
		Set<V> affected = new HashSet<V>(changed);
		for (V v : changed) {
			// Neighbours are taken from the current graph. The former neighbours of a removed
			// vertex are caught through their own changed degree.
			affected.addAll(graphT.getNeighborsOf(v));
		}
		for (V v : affected) {
			PriorityEntry<V> probe = new PriorityEntry<V>(v, 0);
			if (heap.containElement(probe)) {
				PriorityEntry<V> entry = heap.get(probe);
				entry.setS2(priority.getVertexPriority(v));
				// Called after setS2 so that the heap can restore its order for the new priority.
				heap.valueChanged(entry);
			}
		}
	}
}
