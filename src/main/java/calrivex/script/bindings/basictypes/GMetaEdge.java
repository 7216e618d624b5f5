/*
 * Wraps a meta edge over a graph's vertices as a script value and uses the graph only to render it
 * as text. It reports the same script type names as GEdge, so scripts see both as Edge. setValue
 * replaces the meta edge, while the graph stays fixed after construction.
 */
package calrivex.script.bindings.basictypes;

import calrivex.graphs.GraphLibrary;
import calrivex.model.MetaEdge;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.TextHolder;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * GraphBinding for a meta edge.
 */
public class GMetaEdge<VertexType, EdgeType> extends
		ExecutionResult<MetaEdge<VertexType>> implements TextHolder {

	private static final ScriptType TYPE = new ScriptType("Edge", "Edge");

	private GraphLibrary<VertexType, EdgeType> graph;

	private MetaEdge<VertexType> edge;

	public GMetaEdge(GraphLibrary<VertexType, EdgeType> graph,
			MetaEdge<VertexType> edge) {
		this.graph = graph;
		this.edge = edge;
	}

	public GMetaEdge(GraphLibrary<VertexType, EdgeType> graph) {
		this(graph, null);
	}

	@Override
	public MetaEdge<VertexType> getValue() {
		return edge;
	}

	@Override
	public void setValue(MetaEdge<VertexType> value) {
		this.edge = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public String getStringRepresentation() {
		return graph.metaEdgeToString(edge);
	}

	@Override
	public GMetaEdge<VertexType, EdgeType> clone() {
		// Unlike the other wrappers, the copy gets the result of the meta edge's own clone, and a
		// null edge stays null.
		return new GMetaEdge<VertexType, EdgeType>(graph, edge == null ? null : edge.clone());
	}

	@Override
	public String getText() {
		return getStringRepresentation();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GMetaEdge<?, ?>))
			return false;

		// Reference identity on the meta edge, so a clone compares equal to its source only if
		// MetaEdge.clone returns the same object.
		if (edge == ((GMetaEdge<?, ?>) obj).getValue())
			return true;
		else
			return false;
	}
}
