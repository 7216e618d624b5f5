/*
 * Wraps one edge of a graph library as a script value and passes vertex lookups and text rendering
 * to the graph it was built with. The graph stays fixed after construction, while setValue can
 * replace the edge, and clone gives a new wrapper holding the same graph and edge references.
 */
package calrivex.script.bindings.basictypes;

import calrivex.graphs.GraphLibrary;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.TextHolder;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * GraphBinding for an edge.
 */
public class GEdge<VertexType, EdgeType> extends ExecutionResult<EdgeType> implements TextHolder {

	private static final ScriptType TYPE = new ScriptType("Edge", "Edge");

	private GraphLibrary<VertexType, EdgeType> graph;

	private EdgeType edge;

	public GEdge(GraphLibrary<VertexType, EdgeType> graph, EdgeType edge) {
		this.graph = graph;
		this.edge = edge;
	}

	public GEdge(GraphLibrary<VertexType, EdgeType> graph) {
		this(graph, null);
	}

	@Override
	public EdgeType getValue() {
		return edge;
	}

	@Override
	public void setValue(EdgeType value) {
		this.edge = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	/**
	 * Asks the stored graph for the start of the edge, so the graph must not be null.
	 */
	public VertexType getStartVertex() {
		return graph.getStartVertex(edge);
	}

	public VertexType getEndVertex() {
		return graph.getEndVertex(edge);
	}

	@Override
	public String getStringRepresentation() {
		return graph.edgeToString(edge);
	}

	@Override
	public GEdge<VertexType, EdgeType> clone() {
		return new GEdge<VertexType, EdgeType>(graph, edge);
	}

	@Override
	public String getText() {
		return getStringRepresentation();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GEdge<?, ?>))
			return false;

		// Equality is reference identity on the wrapped edge: wrappers holding the same edge
		// object from different graphs compare equal, and so do two wrappers holding null.
		if (edge == ((GEdge<?, ?>) obj).getValue())
			return true;
		else
			return false;
	}
}
