package calrivex.model;

/**
 * A pair of vertices that stands for an edge without being one of the graph.
 */
public class MetaEdge<VertexType> implements Cloneable {

	private VertexType startVertex;
	private VertexType endVertex;

	public MetaEdge(VertexType startVertex, VertexType endVertex) {
		this.startVertex = startVertex;
		this.endVertex = endVertex;
	}

	public VertexType getStartVertex() {
		return startVertex;
	}

	public VertexType getEndVertex() {
		return endVertex;
	}

	@Override
	public MetaEdge<VertexType> clone() {
		// A shallow copy: both edges refer to the same vertex objects.
		return new MetaEdge<VertexType>(startVertex, endVertex);
	}
}
