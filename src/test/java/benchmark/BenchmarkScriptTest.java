/*
 * Calls the benchmark entry that solves a graph with a numbered solver type and writes one
 * statistics line through a LogFileWriter. Solver type 1 must log the ILP solver's line, and an
 * unknown type number must throw IllegalArgumentException.
 */
package benchmark;

import static org.junit.Assert.assertTrue;

import benchmark.helpClasses.LogFileWriter;

import graph.GraphAnalysis;

import java.io.File;
import java.nio.file.Files;

import org.jgrapht.Graph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BenchmarkScriptTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void ilpTypeLogsKarateClubToFile() throws Exception {
		Graph<?, ?> karate = GraphAnalysis.getJGraphTGraphFromMetisFile("graphs/butenko/karate.graph");
		File log = new File(tmp.getRoot(), "log.csv");
		LogFileWriter writer = new LogFileWriter(log.getPath(), false, true);
		BenchmarkScript.standardBenchmark(karate, writer, 1);
		writer.close();
		String line = new String(Files.readAllBytes(log.toPath()));
		// The time field varies per run, so only the text before and after it is compared.
		assertTrue(line, line.startsWith("n:\t34\tm:\t78\t#FES:\t45\tmax deg:\t17\tavg deg:\t4.5882354\t h-index:\t6\t2-club:\t18\ttime:\t"));
		assertTrue(line, line.endsWith("\tsolverType:\t1\ttypeName:\tIlp solver\n"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsUnknownSolverType() throws Exception {
		BenchmarkScript.standardBenchmark(GraphAnalysis.getJGraphTGraphFromMetisFile("graphs/butenko/karate.graph"),
				new LogFileWriter(new File(tmp.getRoot(), "log").getPath(), false, false), 9);
	}
}
