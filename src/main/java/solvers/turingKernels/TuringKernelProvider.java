package solvers.turingKernels;

import dataStructures.Store;

import java.util.Set;

/**
 * Hands out the Turing kernels of a TuringKernelSolver one after another.
 */
public interface TuringKernelProvider<V, E> {
	/**
	 * Returns the next centre vertex (S1) with its closed 2-neighbourhood (S2, containing S1) in
	 * the solver's current graph, or null when no vertex is left.
	 */
	Store<V, Set<V>> getNextTuringKernel();

	/**
	 * Deletes the vertex from the solver's current graph and from the provider.
	 */
	void removeVertex(V v);
}
