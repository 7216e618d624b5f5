/*
 * JungLib adapts a JUNG graph to the GraphLibrary interface. derivCreateGraph stores a
 * DirectedSparseGraph or UndirectedSparseGraph in the graph field, and every later add, remove,
 * query and weight call works on that object, so the graph must be created first. Conversion runs
 * both ways: toJungGraph copies any GraphLibrary into a fresh JungLib, while createFromJUNG2Graph
 * and derivCopyFromExistingGraph read an existing JUNG graph into a target library. visualizeGraph
 * wraps the graph in a viewer whose render transformers ask getVisualElements for colors,
 * captions, fonts and strokes whenever JUNG draws.
 */
package libraries.jung;

import edu.uci.ics.jung.algorithms.filters.KNeighborhoodFilter;
import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.ISOMLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.control.DefaultModalGraphMouse;
import edu.uci.ics.jung.visualization.control.ModalGraphMouse;
import edu.uci.ics.jung.visualization.renderers.Renderer;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.graphs.defaulttypes.StdVertex;
import calrivex.graphs.defaulttypes.WeightedEdge;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.graphs.exceptions.InvalidGraphException;
import calrivex.graphs.visualization.drawmodifiers.EdgeStroke;
import calrivex.model.GraphConfiguration;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.HashMap;

import org.apache.commons.collections15.Transformer;

import visualizations.drawmodifiers.EdgeStrokeDash;

public class JungLib extends GraphLibrary<StdVertex, StdEdge> {

	/**
	 * These are shared instances; neither class as shown keeps any fields.
	 */
	public static final JungWeightTransformer edgeTransformer = new JungWeightTransformer();
	public static final JungEdgeFactory edgeFactory = new JungEdgeFactory();
	private static final String VALIDCLASSES = "Valid classes: DirectedSparseGraph and UndirectedSparseGraph.";
	
	/**
	 * Returns a Jung graph from an arbitrary graph type using this library.
	 * @param graph	The original graph to convert to the new format
	 * @param deepCopy Should we always create a deep copy, or can we return the internal graph of a JungLib source?
	 * If no deep copy is made, remember that changing the source graph will also change the graph object returned by this method.
	 * @return The converted graph, or null on error.
	 */
	public static <SVertexType, SEdgeType> Graph<StdVertex, StdEdge> toJungGraph(GraphLibrary<SVertexType, SEdgeType> graph, boolean deepCopy) {
		// Without a deep copy, a JungLib source hands back its own internal graph, so edits
		// through either reference show up in both.
		if (!deepCopy && graph instanceof JungLib) { // Copy source graph pointer;
			return (Graph<StdVertex, StdEdge>)graph.getInternalGraph();
		}
		JungLib result = new JungLib();
		try {
			// copyToGraph fills the new JungLib. A configuration error returns null instead of a
			// half-filled graph.
			graph.copyToGraph(result);
		}
		catch (InvalidGraphConfigException e) {
			return null;
		}
		return result.getInternalGraph();
	}
	
	/**
	 * Returns a JUNG graph from an arbitrary graph type using this library.
	 * This method will always create a deep copy of the original graph.
	 * @param graph	The original graph to convert to the new format
	 * @return The converted graph, or null on error.
	 */
	public static <SVertexType, SEdgeType> Graph<StdVertex, StdEdge> toJungGraph(GraphLibrary<SVertexType, SEdgeType> graph) {
		return toJungGraph(graph, true);
	}
	
	/**
	 * This is the JUNG graph built by derivCreateGraph. Every accessor below reads or changes it
	 * directly.
	 */
	protected Graph<StdVertex, StdEdge> graph;

	public Iterable<StdVertex> getVertices() {
		return graph.getVertices();
	}

	public Iterable<StdEdge> getEdges() {
		return graph.getEdges();
	}

	@Override
	protected StdEdge derivAddEdge(StdVertex vertex1, StdVertex vertex2) {
		StdEdge edge;
		// In weighted graphs every new edge is a WeightedEdge, which keeps the cast in
		// derivGetEdgeWeight and derivSetEdgeWeight valid for edges created here.
		if (isWeighted()) edge = new WeightedEdge();
		else edge = new StdEdge();
		// JUNG refuses e.g. a parallel edge; the caller then gets null, as from JGraphTLib.
		if (!graph.addEdge(edge, vertex1, vertex2)) return null;
		return edge;
	}

	protected StdVertex derivAddVertex() {
		StdVertex vertex = new StdVertex();
		graph.addVertex(vertex);
		return vertex;		
	}
	
	@Override
	protected void derivCreateGraph(boolean directed, boolean weighted,
			boolean forceSimple) {
		// derivCopyFromExistingGraph accepts the same two classes and reads direction back from
		// the class.
		if (directed)
			graph = new DirectedSparseGraph<StdVertex, StdEdge>();
		else graph = new UndirectedSparseGraph<StdVertex, StdEdge>();
		// weighted and forceSimple are not applied to the JUNG graph itself.
	}

	@Override
	public int getEdgeCount() {
		return graph.getEdgeCount();
	}

	@Override
	public int getVertexCount() {
		return graph.getVertexCount();
	}

	@Override
	public StdVertex derivGetStartVertex(StdEdge edge) {
		// getEndpoints returns a Pair. For a directed graph, first is the source and second the
		// destination; for an undirected graph, start and end only follow the stored pair order.
		return graph.getEndpoints(edge).getFirst();
	}

	@Override
	public StdVertex derivGetEndVertex(StdEdge edge) {
		return graph.getEndpoints(edge).getSecond();
	}

	@Override
	public String getLibName() {
		return "JUNG2";
	}

	@Override
	public Graph<StdVertex, StdEdge> getInternalGraph() {
		return graph;
	}

	@Override
	protected double derivGetEdgeWeight(StdEdge edge) {
		// Precondition: edge is a WeightedEdge. A plain StdEdge from an unweighted graph fails
		// this cast with ClassCastException.
		return ((WeightedEdge) edge).getWeight();
	}

	@Override
	protected void derivSetEdgeWeight(StdEdge edge, double weight) {
		((WeightedEdge) edge).setWeight(weight);
	}

	public int getIngoingEdgeCount(StdVertex vertex) {
		// In an UndirectedSparseGraph, JUNG counts every incident edge as both ingoing and
		// outgoing, so the in and out methods give the same edges.
		return graph.getInEdges(vertex).size();
	}

	public Iterable<StdEdge> getIngoingEdges(StdVertex vertex) {
		return graph.getInEdges(vertex);
	}

	public int getOutgoingEdgeCount(StdVertex vertex) {
		return graph.getOutEdges(vertex).size();
	}

	public Iterable<StdEdge> getOutgoingEdges(StdVertex vertex) {
		return graph.getOutEdges(vertex);
	}

	@Override
	protected void derivRemoveVertex(StdVertex vertex) {
		graph.removeVertex(vertex);
	}

	@Override
	protected void derivRemoveEdge(StdEdge edge) {
		graph.removeEdge(edge);		
	}

	public StdEdge getEdge(StdVertex vertex1, StdVertex vertex2) {
		// findEdge returns null when no edge joins the two vertices. In a directed graph it only
		// finds an edge from vertex1 to vertex2.
		return graph.findEdge(vertex1, vertex2);
	}

	@Override
	public String getVertexIdent(StdVertex vertex) {
		return vertex.getIdentifier();
	}
	
	@Override
	public void derivSetVertexIdent(StdVertex vertex, String ident) {
		vertex.setIdentifier(ident);		
	}

	@Override
	public Object getVertexStatus(StdVertex vertex) {
		return vertex.getStatus();
	}

	@Override
	public void setVertexStatus(StdVertex vertex, Object status) {
		vertex.setStatus(status);
	}

	@Override
	public Object getEdgeStatus(StdEdge edge) {
		return edge.getStatus();
	}

	@Override
	public void setEdgeStatus(StdEdge edge, Object status) {
		edge.setStatus(status);
	}

	@Override
	public Iterable<StdVertex> getNeighbors(StdVertex vertex) {
		return graph.getNeighbors(vertex);
	}

	public String getEdgeName(KNeighborhoodFilter.EdgeType edge) {
		return edge.name();
	}

	/**
	 * This common base gives vertex and edge color transformers one Transformer type that yields
	 * Paint. Each subclass returns Color, which is a Paint.
	 */
	private abstract class ColorTransformer<TransfType> implements Transformer<TransfType, Paint> {}

	/**
	 * The transformers are inner classes, so each transform call goes to the enclosing JungLib's
	 * getVisualElements. A repaint therefore picks up the current styles without the viewer being
	 * rebuilt.
	 */
	private class VertexColorTransformer extends ColorTransformer<StdVertex> {
		private boolean isFillColor;
		public VertexColorTransformer(boolean isFillColor) {
			super();
			this.isFillColor = isFillColor;
		}

		@Override
		public Color transform(StdVertex vertex) {
			if (isFillColor)
				return getVisualElements().getVertexFillColor(vertex, false);
			else return getVisualElements().getVertexContourColor(vertex, false);
		}
	}
	
	private class EdgeColorTransformer extends ColorTransformer<StdEdge> {
		@Override
		public Color transform(StdEdge edge) {
			return getVisualElements().getEdgeColor(edge, false);
		}
	}

	private class VertexLabelTransformer implements Transformer<StdVertex, String> {
		@Override
		public String transform(StdVertex vertex) {
			return getVisualElements().getVertexCaption(vertex);
		}
	}

	private class VertexFontTransformer implements Transformer<StdVertex, Font> {
		@Override
		public Font transform(StdVertex vertex) {
			return getVisualElements().getVertexFont(vertex);
		}
	}
	
	private class EdgeFontTransformer implements Transformer<StdEdge, Font> {
		@Override
		public Font transform(StdEdge edge) {
			return getVisualElements().getEdgeFont(edge);
		}
	}
	
	private class EdgeLabelTransformer implements Transformer<StdEdge, String> {
		@Override
		public String transform(StdEdge edge) {
			return getVisualElements().getEdgeCaption(edge);
		}
	}

	/**
	 * With a single element, the pattern alternates a 10-unit dash and a 10-unit gap.
	 */
	private static float dash[] = { 10.0f };
	private static final Stroke edgeSolid = new BasicStroke();
	/**
	 * The dashed stroke uses width 1, a butt cap, a miter join with limit 10 and dash phase 0.
	 */
	private static final Stroke edgeDash = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	
	private class EdgeStrokeTransformer implements Transformer<StdEdge, Stroke> {
		@Override
		public Stroke transform(StdEdge edge) {
			EdgeStroke stroke = getVisualElements().getEdgeStroke(edge); 
			// Any other EdgeStroke, including null, falls back to the solid stroke.
			if (stroke instanceof EdgeStrokeDash) return edgeDash;
			else return edgeSolid;
		}
	}
	
	public Component visualizeGraph(String layoutKey, int width, int height) {
		// Layout keys are case-insensitive. For example, "isom" becomes "ISOM" and selects
		// ISOMLayout, while null, "" or "cycle" select CircleLayout.
		if (layoutKey != null) layoutKey = layoutKey.toUpperCase();
		Layout<StdVertex, StdEdge> layout = null;
		if (layoutKey == null || layoutKey.equals("") || layoutKey.equals("CYCLE"))
			layout = new CircleLayout<StdVertex, StdEdge>(graph);
		else if (layoutKey.equals("ISOM"))
			layout = new ISOMLayout<StdVertex, StdEdge>(graph);
		else return null; // Unsupported layout key
		Dimension dim = new Dimension(width, height);
		layout.setSize(dim);

		VisualizationViewer<StdVertex, StdEdge> vis = new VisualizationViewer<StdVertex, StdEdge>(
				layout);
		// An empty graph gets a bare viewer with none of the custom transformers below.
		if (getVertexCount() <= 0)
			return vis;
		vis.getRenderContext().setVertexFillPaintTransformer(
				new VertexColorTransformer(true));
		vis.getRenderContext().setVertexDrawPaintTransformer(
				new VertexColorTransformer(false));
		vis.getRenderContext().setEdgeDrawPaintTransformer(
				new EdgeColorTransformer());
		vis.getRenderContext().setVertexLabelTransformer(
				new VertexLabelTransformer());
		vis.getRenderContext().setEdgeLabelTransformer(
				new EdgeLabelTransformer());
		vis.getRenderContext().setVertexFontTransformer(
				new VertexFontTransformer());
		vis.getRenderContext().setEdgeFontTransformer(
				new EdgeFontTransformer());
		vis.getRenderContext().setEdgeStrokeTransformer(
				new EdgeStrokeTransformer());

		// Vertex captions are drawn centered on the vertex shape.
		vis.getRenderer().getVertexLabelRenderer()
				.setPosition(Renderer.VertexLabel.Position.CNTR);
		DefaultModalGraphMouse<StdVertex, StdEdge> graphMover = new DefaultModalGraphMouse<StdVertex, StdEdge>();
		// TRANSFORMING mode makes mouse drags and the wheel move and scale the whole view instead
		// of picking vertices.
		graphMover.setMode(ModalGraphMouse.Mode.TRANSFORMING);
		vis.setGraphMouse(graphMover);
		vis.setPreferredSize(dim);
		return vis;
	}

	@Override
	public Object getEdgeData(StdEdge edge) {
		return edge.getData();
	}

	@Override
	public Object getVertexData(StdVertex vertex) {
		return vertex.getData();
	}

	@Override
	public void setEdgeData(StdEdge edge, Object data) {
		edge.setData(data);		
	}

	@Override
	public void setVertexData(StdVertex vertex, Object data) {
		vertex.setData(data);		
	}

	@Override
	protected GraphConfiguration getDefaultGraphConfiguration() {
		return new GraphConfiguration(true, true, false);
	}

	private <IVertexType, IEdgeType, OVertexType, OEdgeType> void copyJUNG2Graph(Graph<IVertexType, IEdgeType> graph, GraphLibrary<OVertexType, OEdgeType> target) throws InvalidGraphException {
		// The initial map capacity is capped at 1200. For example, a 5000-vertex graph starts at
		// 1200 and the HashMap grows as entries are added.
		HashMap<IVertexType, OVertexType> vertexHash = new HashMap<IVertexType, OVertexType>(Math.min(1200, graph.getVertices().size()));
		int c = 0;
		for (IVertexType vertex : graph.getVertices()) {
			String ident;
			// The identifier comes from a StdVertex's own identifier or from a String vertex
			// itself. Otherwise it is the standard prefix plus c, which counts every vertex
			// visited, so the third vertex gets prefix + "2".
			if (vertex instanceof StdVertex) {
				ident = ((StdVertex) vertex).getIdentifier();
			} else if (vertex instanceof String) {
				ident = (String)vertex;
			} else ident = super.getVertexStdPrefix()+c;
			// The map links each input vertex to its new target vertex so the edge loop can
			// translate endpoints.
			vertexHash.put(vertex, target.addVertex(ident));			
			c++;
		}
		OEdgeType oEdge;
		for (IEdgeType iEdge:graph.getEdges()) {
			IVertexType v1 = graph.getEndpoints(iEdge).getFirst();
			IVertexType v2 = graph.getEndpoints(iEdge).getSecond();
			// Both endpoints are translated through vertexHash, so each edge joins the copied
			// vertices in the same start and end order.
			oEdge = target.addEdge(vertexHash.get(v1), vertexHash.get(v2));
			// A weight is copied only from a WeightedEdge input; other edges keep whatever weight
			// the target gives them.
			if (iEdge instanceof WeightedEdge) {
				target.setEdgeWeight(oEdge, ((WeightedEdge) iEdge).getWeight());
			}
		}
	}
	
	@Override
	protected void derivCopyFromExistingGraph(Object graph,
			GraphLibrary<?, ?> target) throws InvalidGraphException, InvalidGraphConfigException {
		// Only these two concrete classes are accepted. Any other Graph implementation raises
		// InvalidGraphException with the VALIDCLASSES message.
		if (!(graph instanceof DirectedSparseGraph) && !(graph instanceof UndirectedSparseGraph) )
			throw new InvalidGraphException(graph, VALIDCLASSES);
		Graph<?, ?> cGraph = (Graph<?, ?>)graph;
		boolean weighted = false;
		// A single WeightedEdge is enough to mark the whole copy as weighted.
		for (Object edge: cGraph.getEdges()) {
			if (edge instanceof WeightedEdge) {
				weighted = true;
				break;
			}
		}
		// The target graph must be created before copyJUNG2Graph adds vertices. Direction follows
		// the source class, and the target keeps its own forceSimple setting.
		target.createGraph(cGraph instanceof DirectedSparseGraph, weighted, target.isSimpleForced());		
		copyJUNG2Graph(cGraph, target);
	}

	@Override
	protected boolean supportsCopyFromExistingGraph() {
		return true;
	}
	
	public static JungLib createFromJUNG2Graph(Graph<?, ?> graph) throws InvalidGraphException {
		JungLib result = new JungLib();
		try {
			// A configuration error refuses the graph, so no partly filled JungLib is returned.
			result.copyFromExistingGraph(graph);
		} catch (InvalidGraphConfigException e) {
			// The configuration error is rethrown as InvalidGraphException, keeping the original
			// message.
			throw new InvalidGraphException(graph, e.getMessage());
		}		
		return result;
	}
}
