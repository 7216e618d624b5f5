package calrivex.graphs;

/**
 * Watches a graph, e.g. a view that draws it; the graph calls graphChanged after vertices or edges
 * were added or removed.
 */
public interface GraphListener<VertexType, EdgeType> {

	/** The graph this listener is registered with. */
	GraphLibrary<VertexType, EdgeType> getGraph();

	/**
	 * Called after each single addition or removal, and after createGraph.
	 */
	void graphChanged();
}
