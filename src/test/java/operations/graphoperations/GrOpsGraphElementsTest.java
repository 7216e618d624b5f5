/*
 * Loads a three-vertex path from a DIMACS file and runs scripts that query and change vertices,
 * vertex data and deletion marks, comparing the printed lines.
 */
package operations.graphoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrivex.RecordingUserInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A script reading and changing the vertices and edges of the current graph. */
public class GrOpsGraphElementsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void graphElementsInAScript() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		File graph = folder.newFile("g.dimacs");
		// Edges 1-2 and 2-3 give the path 1-2-3, so vertex 2 has two neighbours and vertices 1 and
		// 3 are not adjacent.
		Files.write(graph.toPath(), "e 1 2\ne 2 3\n".getBytes());
		ui.run("loadGraph('" + graph.getPath() + "')");

		assertEquals("true\nfalse\n2\ntrue\nfalse\n", ui.run("println(vertexExists('1')); println(vertexExists('9'));"
				+ "println(getNeighborCount($2)); println(connected($1, $2)); println(edgeExists($1, $3));"));
		assertEquals("5\ntrue\nfalse\n", ui.run("setVertexData($1, 5); println(getVertexData($1));"
				+ "println(hasVertexData($1)); deleteVertexData($1); println(hasVertexData($1));"));
		// After deleteVertexData the data of $1 is gone, and reading it is an error.
		assertTrue(ui.run("getVertexData($1)").startsWith("Error: "));
		// Marking vertex 2 as deleted makes its edge to vertex 1 report as deleted as well.
		assertEquals("true\ntrue\nfalse\n", ui.run("markVertexDeleted($2); println(isVertexMarkedAsDeleted($2));"
				+ "println(isEdgeMarkedDeleted(getEdge($1, $2))); removeVertexDeletionMark($2); println(isVertexMarkedAsDeleted($2));"));
		// getVertex with true adds vertex '4', so the vertex set grows to four and the script's
		// value is 3.
		assertEquals("3\n", ui.run("getVertex('4', true); getSize(getVertexSet()) - 1"));
	}
}
