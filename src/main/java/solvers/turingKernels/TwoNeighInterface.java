package solvers.turingKernels;

import java.util.Set;

/**
 * Gives the closed 2-neighbourhood of a vertex: every vertex within distance two, including the
 * vertex itself.
 */
public interface TwoNeighInterface<V, E> {
	Set<V> getTwoNeigh(V v);

	/**
	 * The number of vertices getTwoNeigh returns for the vertex, the vertex itself included.
	 */
	int getTwoNeighSize(V v);
}
