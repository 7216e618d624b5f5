/*
 * Tests SymmetricDiscreteDistanceFunction, built from a triangular table in which row i holds the
 * distances from point i to each later point. It checks that two equal tables compare equal, and
 * it checks the DOT text that visualizeUltrametric writes.
 */
package distanceFunction;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SymmetricDiscreteDistanceFunctionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tablesWithEqualValuesAreEqual() {
		assertEquals(new SymmetricDiscreteDistanceFunction(new int[][] { { 1, 2 }, { 1 } }),
				new SymmetricDiscreteDistanceFunction(new int[][] { { 1, 2 }, { 1 } }));
	}

	/**
	 * The timeout makes a merging loop that never finishes fail the test instead of hanging it.
	 */
	@Test(timeout = 5000)
	public void clustersAtADistanceAlreadyPassedStillMerge() throws Exception {
		// d(0,1) = 0, d(0,2) = d(1,2) = 1
		File dot = new File(tmp.getRoot(), "u.dot");
		SymmetricDiscreteDistanceFunction.visualizeUltrametric(dot.getPath(),
				new SymmetricDiscreteDistanceFunction(new int[][] { { 0, 1 }, { 1 } }));
		// The expected file has a single inner node, n0, joined directly to all three points.
		assertEquals(Arrays.asList("graph G {", "ranksep = 2", "n0 -- 0", "n0 -- 1", "n0 -- 2", "}"),
				Files.readAllLines(dot.toPath()));
	}
}
