package calrivex.graphs.visualization;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.visualization.drawmodifiers.EdgeStroke;
import calrivex.graphs.visualization.drawmodifiers.EdgeStrokeSolid;
import calrivex.graphs.visualization.output.GraphOutputContourColor;
import calrivex.graphs.visualization.output.GraphOutputEdgeStroke;
import calrivex.graphs.visualization.output.GraphOutputFillColor;
import calrivex.graphs.visualization.output.GraphOutputFont;

import java.awt.Color;
import java.awt.Font;

import scriptinterface.defaulttypes.ColorHolder;

/**
 * How the elements of a graph are drawn. The values are read from the element status when it
 * provides them (a ColorHolder such as GColor, or a GraphOutput* interface), otherwise defaults
 * are used: white vertices with black contour, black solid edges, the vertex identifier as vertex
 * caption and the edge data (or, in weighted graphs, the weight) as edge caption.
 */
public class VisualElements<VertexType, EdgeType> {

	/**
	 * Shared by every vertex and edge whose status provides no font.
	 */
	public static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

	private GraphLibrary<VertexType, EdgeType> graph;

	public VisualElements(GraphLibrary<VertexType, EdgeType> graph) {
		this.graph = graph;
	}

	/**
	 * @param selected whether the vertex is drawn as selected; no drawing selects yet, so the
	 * colour does not depend on it.
	 */
	public Color getVertexFillColor(VertexType vertex, boolean selected) {
		Object status = graph.getVertexStatus(vertex);
		// Order matters: a status that is both a GraphOutputFillColor and a ColorHolder gives its
		// fill colour.
		if (status instanceof GraphOutputFillColor) return ((GraphOutputFillColor) status).getFillColor();
		if (status instanceof ColorHolder) return ((ColorHolder) status).getColor();
		return Color.WHITE;
	}

	/** @param selected see getVertexFillColor. */
	public Color getVertexContourColor(VertexType vertex, boolean selected) {
		Object status = graph.getVertexStatus(vertex);
		// A ColorHolder status does not change the vertex contour; only GraphOutputContourColor
		// does.
		if (status instanceof GraphOutputContourColor) return ((GraphOutputContourColor) status).getContourColor();
		return Color.BLACK;
	}

	/** @param selected see getVertexFillColor. */
	public Color getEdgeColor(EdgeType edge, boolean selected) {
		Object status = graph.getEdgeStatus(edge);
		// For edges, the contour colour takes precedence over a ColorHolder colour.
		if (status instanceof GraphOutputContourColor) return ((GraphOutputContourColor) status).getContourColor();
		if (status instanceof ColorHolder) return ((ColorHolder) status).getColor();
		return Color.BLACK;
	}

	public String getVertexCaption(VertexType vertex) {
		// The vertex identifier is the caption, so it is null while no identifier is set.
		return graph.getVertexIdent(vertex);
	}

	public String getEdgeCaption(EdgeType edge) {
		Object data = graph.getEdgeData(edge);
		// Edge data takes precedence over the weight, even in weighted graphs.
		if (data != null) return data.toString();
		if (graph.isWeighted()) {
			double weight = graph.getEdgeWeight(edge);
			// Whole weights without ".0".
			if (weight == Math.rint(weight) && !Double.isInfinite(weight)) return String.valueOf((long) weight);
			// E.g. 3.0 gives "3" above, while 2.5 stays "2.5"; NaN and infinite weights also end
			// here, as "NaN" and "Infinity".
			return String.valueOf(weight);
		}
		// An edge without data in an unweighted graph has an empty caption.
		return "";
	}

	public Font getVertexFont(VertexType vertex) {
		Object status = graph.getVertexStatus(vertex);
		if (status instanceof GraphOutputFont) return ((GraphOutputFont) status).getFont();
		return DEFAULT_FONT;
	}

	public Font getEdgeFont(EdgeType edge) {
		Object status = graph.getEdgeStatus(edge);
		if (status instanceof GraphOutputFont) return ((GraphOutputFont) status).getFont();
		return DEFAULT_FONT;
	}

	public EdgeStroke getEdgeStroke(EdgeType edge) {
		Object status = graph.getEdgeStatus(edge);
		if (status instanceof GraphOutputEdgeStroke) return ((GraphOutputEdgeStroke) status).getEdgeStroke();
		return EdgeStrokeSolid.DEFAULT;
	}
}
