package visualizations;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;

import java.awt.Component;

import libraries.jung.JungLib;

import visualizations.stdlayout.ArrangeException;

/**
 * Turns a graph into a Swing component that draws it. The layout key is "Lib$LAYOUT",
 * "Lib.LAYOUT" or just "LAYOUT"; the only drawing library is JUNG ("Jung"), which knows the
 * layouts "ISOM" and "CYCLE".
 */
public class VisualizationManager {

	private static final String JUNG = "Jung";

	/**
	 * Draws a JungLib graph itself, any other graph as a copy (later changes of the graph are not
	 * shown). Returns null for a layout the library does not know.
	 * @param manualUpdate not used by the JUNG drawing
	 * @param enableModification not used by the JUNG drawing
	 * @throws ArrangeException for an unknown library, or if the graph cannot be copied for drawing
	 */
	public <VertexType, EdgeType> Component visualizeGraph(GraphLibrary<VertexType, EdgeType> graph, String layout,
			int width, int height, boolean manualUpdate, boolean enableModification) throws ArrangeException {
		String lib = JUNG;
		if (layout != null) {
			// The later of '$' and '.' splits the key: "Jung$ISOM" gives library Jung and layout
			// ISOM. Without a separator the library stays Jung.
			int sep = Math.max(layout.indexOf('$'), layout.indexOf('.'));
			if (sep >= 0) {
				lib = layout.substring(0, sep);
				layout = layout.substring(sep + 1);
			}
		}
		// The library name ignores case, so "jung.CYCLE" is accepted.
		if (!lib.equalsIgnoreCase(JUNG))
			throw new ArrangeException("Unknown visualization library '" + lib + "'.");

		if (graph instanceof JungLib)
			return ((JungLib) graph).visualizeGraph(layout, width, height);
		JungLib jungGraph = new JungLib();
		try {
			// Draws a copy, so the passed graph is not changed by drawing.
			graph.copyToGraph(jungGraph);
		} catch (InvalidGraphConfigException e) {
			throw new ArrangeException(e.getMessage());
		}
		return jungGraph.visualizeGraph(layout, width, height);
	}
}
