package solvers.turingKernels;

/**
 * Orders the centre vertices of the Turing kernels; the smallest value is handled first.
 */
public interface VertexPriority<V> {
	/**
	 * A smaller value means the vertex is taken as a kernel centre earlier.
	 */
	int getVertexPriority(V vertex);
}
