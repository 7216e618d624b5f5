/*
 * Builds a directed four-vertex cycle with weighted edges, draws it through VisualizationManager
 * under several layout names and paints each returned component into a 300 by 300 image to count
 * pixels that differ from its background. Also checks that an unknown layout of a known library
 * yields null and an unknown library raises ArrangeException naming it.
 */
package visualizations;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import libraries.jgrapht.JGraphTLib;

import org.junit.Assume;
import org.junit.Test;

import visualizations.stdlayout.ArrangeException;

/**
 * Drawing a graph through the visualization manager (JUNG layouts).
 */
public class VisualizationManagerTest {

	private static JGraphTLib square() throws Exception {
		JGraphTLib graph = new JGraphTLib();
		graph.createGraph();
		// Edges 1→2→3→4→1, each directed and with its own weight.
		graph.addEdgeByIdent("1", "2", true, 2.5);
		graph.addEdgeByIdent("2", "3", true, 1);
		graph.addEdgeByIdent("3", "4", true, 4);
		graph.addEdgeByIdent("4", "1", true, 0.5);
		return graph;
	}

	/** Number of pixels painted in another colour than the background. */
	private static int paintedPixels(Component component) {
		// The component gets the image's size, so painting covers the same 300 by 300 area that is
		// counted.
		component.setSize(300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D gfx = image.createGraphics();
		component.paint(gfx);
		gfx.dispose();
		int background = component.getBackground().getRGB();
		int count = 0;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				if (image.getRGB(x, y) != background) count++;
		return count;
	}

	@Test
	public void isomAndCycleLayoutsPaintTheGraph() throws Exception {
		// JUNG's graph mouse needs a display; without one the drawing is skipped.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		VisualizationManager manager = new VisualizationManager();
		// The same two layouts in several spellings: with or without the library prefix, with "$"
		// or "." as separator, upper or lower case.
		for (String layout : new String[] { "ISOM", "Jung$ISOM", "Jung.CYCLE", "cycle" }) {
			Component component = manager.visualizeGraph(square(), layout, 300, 300, false, false);
			assertNotNull(layout, component);
			// More than 200 of the 90,000 pixels must differ from the background.
			assertTrue(layout, paintedPixels(component) > 200);
		}
	}

	@Test
	public void unknownLayoutsAndLibraries() throws Exception {
		VisualizationManager manager = new VisualizationManager();
		// An unknown layout of a known library returns null, while an unknown library throws
		// instead.
		assertNull(manager.visualizeGraph(square(), "Jung.Tree", 300, 300, false, false));
		try {
			manager.visualizeGraph(square(), "Graphviz$dot", 300, 300, false, false);
			fail();
		} catch (ArrangeException e) {
			assertTrue(e.getMessage().contains("Graphviz"));
		}
	}
}
