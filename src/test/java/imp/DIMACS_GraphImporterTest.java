/*
 * Reads a small .clq file and checks that only well-formed e lines become edges. The reverse
 * duplicate 2-1, the x line and the one-field e line add nothing.
 */
package imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DIMACS_GraphImporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsEdgeLinesOfClqFile() throws Exception {
		File f = tmp.newFile("a.clq");
		Files.write(f.toPath(), "c sample\np edge 4 3\ne 1 2\ne 2  3\ne 3 1\ne 2 1\nx 1 4\ne 1\n".getBytes());
		dataStructures.graph.ExtendedUndirectedGraph<Integer, dataStructures.graph.Edge<Integer>> g = DIMACS_GraphImporter.readDIMACS(f.getPath());
		// Vertex 4 appears only in the p header and the x line, so only 1, 2 and 3 are created.
		assertEquals(3, g.vertexSet().size());
		// each edge counts once, though the adjacency lists hold it from both ends
		assertEquals(3, g.edgeSet().size());
		assertTrue(g.edgeSet().contains(new dataStructures.graph.Edge<>(1, 3)));
	}
}
