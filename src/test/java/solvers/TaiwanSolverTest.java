/*
 * Runs benchmark.TestRealWorldData with solver type 8 in a temporary directory, using a shell
 * script named kclub that copies its input file and prints fixed answers. The test checks that the
 * result line of the CSV carries the parsed club size and time. It also checks that the file kclub
 * received holds the karate graph as a header plus a zero-based edge list, and that graph.des is
 * gone after the run.
 */
package solvers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import benchmark.RunInDirectory;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaiwanSolverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesGraphForKclubAndParsesItsOutput() throws Exception {
		File dir = tmp.getRoot();
		// Empty graph folders; the only graph provided is the karate graph under graphs/butenko.
		for (String folder : new String[] { "CoAuthorCitationGraphs/threshold", "ppi", "schaefer", "dimacs08_clique",
				"eMailKarlsruhe", "Walshaw/large" })
			new File(dir, "graphs/" + folder).mkdirs();
		RunInDirectory.copyShipped("butenko/karate.graph", dir, "graphs/butenko/karate.graph");
		// a kclub that keeps its input and answers with a fixed club of the first and third vertex
		File kclub = new File(dir, "kclub");
		Files.write(kclub.toPath(), ("#!/bin/sh\ncp \"$1\" seen.des\necho \"k=$2\"\necho \"total time:0.25\"\n"
				+ "echo \"2club 0 2 \"\n").getBytes());
		kclub.setExecutable(true);

		RunInDirectory.run(dir, "benchmark.TestRealWorldData", "8", "8");

		// The CSV whose name ends in _8_8.csv; its fourth line holds the result.
		String line = Files.readAllLines(dir.listFiles((d, name) -> name.endsWith("_8_8.csv"))[0].toPath()).get(3);
		assertTrue(line, line.contains("\t2-club:\t2\ttime:\t0.25\tsolverType:\t8\ttypeName:\ttaiwanSolver"));
		List<String> des = Files.readAllLines(new File(dir, "seen.des").toPath());
		// The header gives 34 vertices and 78 edges, followed by one line per edge.
		assertEquals("34 78", des.get(0));
		assertEquals(79, des.size());
		for (String edge : des.subList(1, des.size()))
			assertTrue(edge, edge.matches("([0-9]|[12][0-9]|3[0-3]) ([0-9]|[12][0-9]|3[0-3])"));
		// The script's copy seen.des keeps the content, while graph.des itself no longer exists.
		assertTrue("graph.des is deleted", !new File(dir, "graph.des").exists());
	}
}
