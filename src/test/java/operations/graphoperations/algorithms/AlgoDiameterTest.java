/*
 * Loads path graphs from DIMACS files and checks the exact and approximate diameters, for the
 * whole graph and per component, across call orders, deletion marks, disconnected and directed
 * graphs. One test calls AlgoDiameter directly with a Progress that records the largest fraction
 * reported.
 */
package operations.graphoperations.algorithms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;
import calrivex.model.Progress;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The diameter algorithms on the current graph, in any order. */
public class AlgoDiameterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void diametersInAnyOrderLeaveTheGraphUnmarked() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		File graph = folder.newFile("path.dimacs");
		// The path 1-2-3-4-5 has diameter 4.
		Files.write(graph.toPath(), "e 1 2\ne 2 3\ne 3 4\ne 4 5\n".getBytes());
		ui.run("loadGraph('" + graph.getPath() + "')");

		// Each exact variant runs twice, and the mark of $3 is then checked, so no run may leave a
		// deletion mark behind.
		assertEquals("4.0\n4.0\n4.0\n4.0\nfalse\n", ui.run("println(diameter); println(maxComponentDiameter); println(diameter);"
				+ "println(maxComponentDiameter); println(isVertexMarkedAsDeleted($3));"));
		String approx = ui.run("println(approxDiameter); println(maxApproxComponentDiameter); println(diameter)");
		// Only the last line is fixed; the approximate values before it are not checked, but a
		// later exact diameter must still give 4.0.
		assertTrue(approx, approx.endsWith("\n4.0\n"));
	}

	@Test
	public void componentDiametersLeaveOutDeletedVerticesAndEdges() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		File graph = folder.newFile("path.dimacs");
		// Edges f-a, a-b, b-c, c-d and d-e form the path f-a-b-c-d-e of six vertices.
		Files.write(graph.toPath(), "p edge 6 5\ne f a\ne a b\ne b c\ne c d\ne d e\n".getBytes());
		ui.run("createGraph(false, false, true); loadGraph('" + graph.getPath() + "')");

		// Deleting c splits the path into f-a-b and d-e; the larger component has diameter 2.
		assertEquals("2.0\n", ui.run("markVertexAsDeleted($c); println(maxComponentDiameter)"));
		// The approximate value may exceed the exact one; here it is 4.0 for components whose
		// exact diameter is 2.
		assertEquals("4.0\n", ui.run("println(maxApproxComponentDiameter)"));
		// With c restored but edge c-d deleted, the components are f-a-b-c with diameter 3 and
		// d-e.
		assertEquals("3.0\n", ui.run("removeVertexDeletionMark($c); markEdgeAsDeleted(getEdge($c, $d)); println(maxComponentDiameter)"));
	}

	@Test
	public void disconnectedAndDirectedGraphs() throws Exception {
		File twoPaths = folder.newFile("twoPaths.dimacs");
		File path = folder.newFile("path.dimacs");
		File directed = folder.newFile("directed.dimacs");
		Files.write(twoPaths.toPath(), "e 1 2\ne 2 3\ne 4 5\n".getBytes());
		Files.write(path.toPath(), "e 1 2\ne 2 3\n".getBytes());
		// c points into the component {a, b} that the search from a found first
		Files.write(directed.toPath(), "p edge 3 3\ne a b\ne b a\ne c b\n".getBytes());
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		// The components 1-2-3 and 4-5 make the approximate diameter of the whole graph infinite.
		assertEquals("Infinity\n", ui.run("loadGraph('" + twoPaths.getPath() + "'); println(approxDiameter)"));
		// A deleted edge 2-3 disconnects the path as well, so deleted edges count as absent.
		assertEquals("Infinity\n", ui.run("loadGraph('" + path.getPath() + "'); markEdgeAsDeleted(getEdge($2, $3)); println(approxDiameter)"));
		// The expected 1.0 is the distance between a and b, so the edge from c into the component
		// found first does not raise it.
		assertEquals("1.0\n", ui.run("createGraph(true, false, false); loadGraph('" + directed.getPath() + "'); println(maxComponentDiameter)"));
	}

	@Test
	public void approxDiameterReportsFractions() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		MainControl mainControl = ui.start();
		File graph = folder.newFile("path.dimacs");
		Files.write(graph.toPath(), "e 1 2\ne 2 3\ne 3 4\ne 4 5\ne 5 6\ne 6 7\n".getBytes());
		ui.run("loadGraph('" + graph.getPath() + "')");

		// A one-element array lets the anonymous Progress keep the maximum it saw.
		final double[] max = { 0 };
		Progress progress = new Progress() {
			public void setProgress(double value) { max[0] = Math.max(max[0], value); }
			public void setProgressMessage(String message) {}
		};
		double approx = new AlgoDiameter().approxDiameter(mainControl.getCurrentGraph(), progress);
		// The path of seven vertices has diameter 6; the bound allows an estimate of up to twice
		// that.
		assertTrue(approx >= 6 && approx <= 12);
		// At least one fraction above zero was reported, and none above one.
		assertTrue(max[0] > 0 && max[0] <= 1);
	}
}
