/*
 * Starts each benchmark runner as its own JVM in a temporary working directory and checks the CSV
 * files and console output it leaves there. The runners read relative paths, so each test first
 * lays out the graph folders and files they expect. Long-running synthetic runners are polled
 * through awaitLine and killed once their first line appears.
 */
package benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each runner started as a program in a temporary working directory.
 */
public class RunnersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String[] FOLDERS = { "CoAuthorCitationGraphs/threshold", "ppi", "schaefer", "dimacs08_clique", "butenko",
			"eMailKarlsruhe", "Walshaw/large" };

	/**
	 * Writes a random graph as tab-separated pairs i < j, keeping each of the n(n-1)/2 pairs with
	 * probability p. With n = 26 that is 325 candidate pairs, about 39 edges at p = 0.12.
	 */
	private void writeRandomGraph(File file, int n, double p, Random random) throws IOException {
		try (FileWriter w = new FileWriter(file)) {
			for (int i = 0; i < n; i++)
				for (int j = i + 1; j < n; j++)
					if (random.nextDouble() < p)
						w.write(i + "\t" + j + "\n");
		}
	}

	@Test
	public void realWorldDataRunsAllNineSolverTypesAndTheyAgree() throws Exception {
		File dir = tmp.getRoot();
		for (String folder : FOLDERS)
			new File(dir, "graphs/" + folder).mkdirs();
		RunInDirectory.copyShipped("butenko/karate.graph", dir, "graphs/butenko/karate.graph");
		Random random = new Random(7);
		for (int i = 0; i < 3; i++)
			writeRandomGraph(new File(dir, "graphs/ppi/random" + i + ".dimacs"), 26, 0.12, random);
		RunInDirectory.linkKclub(dir);

		RunInDirectory.run(dir, "benchmark.TestRealWorldData", "0", "8");

		File[] csv = dir.listFiles((d, name) -> name.startsWith("realWorld_r13767_") && name.endsWith("_0_8.csv"));
		List<String> lines = Files.readAllLines(csv[0].toPath());
		assertEquals("upperbound:1000", lines.get(0));
		// The file has three header lines, then one line per graph and solver: four graphs (karate
		// plus three random ones) times nine solver types gives 3 + 36 = 39.
		assertEquals(3 + 9 * 4, lines.size());
		Map<String, String> sizes = new HashMap<>();
		// The groups capture the file name, the 2-club size and the solver type digit. The map
		// below keys sizes by file name, so all nine solvers must report the same size for each
		// graph.
		Pattern p = Pattern.compile("^\\./graphs/\\w+/\t(\\S+)\tn:.*\t2-club:\t(\\d+)\ttime:\t.*\tsolverType:\t(\\d)\t.*");
		int kernels = 0;
		for (String line : lines.subList(3, lines.size())) {
			Matcher m = p.matcher(line);
			assertTrue(line, m.matches());
			String before = sizes.put(m.group(1), m.group(2));
			assertTrue(line, before == null || before.equals(m.group(2)));
			Matcher k = Pattern.compile("#TuringKernels=\t(\\d+)").matcher(line);
			kernels += k.find() ? Integer.parseInt(k.group(1)) : 0;
		}
		assertEquals("18", sizes.get("karate.graph"));
		assertTrue("no Turing kernel was solved", kernels > 0);
	}

	@Test
	public void kAnonymityRemovesVerticesUntilEveryDegreeIsSharedByFive() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "graphs/CoAuthorCitationGraphs/threshold").mkdirs();
		RunInDirectory.copyShipped("butenko/karate.graph", dir, "graphs/CoAuthorCitationGraphs/karate.graph");
		String out = RunInDirectory.run(dir, "benchmark.TestKAnon");
		// the runner itself checks the result and throws if a degree is shared by fewer than five
		Matcher m = Pattern.compile("karate.graph\tn:\t34\tm:\t78\t.*\t k:\t5\t removed:\t(\\d+)\\(.*%\\)\n").matcher(out);
		assertTrue(out, m.matches());
		int removed = Integer.parseInt(m.group(1));
		assertTrue(out, removed > 0 && removed < 34);
	}

	@Test
	public void compareDualTaiwanSolvesTheFiveGraphs() throws Exception {
		File dir = tmp.getRoot();
		for (int i = 1; i <= 5; i++)
			RunInDirectory.copyShipped("compareDualTaiwan/newGraph_" + i + ".dimacs", dir, "newGraph_" + i + ".dimacs");
		String out = RunInDirectory.run(dir, "benchmark.CompareDualTaiwan");
		// The whole output must be exactly five result lines, one per copied graph, followed by
		// the total line.
		assertTrue(out, out.matches("(newGraph_\\d\\.dimacs\t[\\d.]+\tsteps:\tsize:\\d+\tmaxDegreeTwoClub:\\d+\t#leaves:\\d+\n){5}totalDual:[\\d.]+\n"));
	}

	/**
	 * The synthetic runners loop for hours; they are started and stopped once their first lines
	 * are in the CSV file (for the single solver runner, whose graphs are dense, the analysis).
	 */
	@Test
	public void syntheticDataRunnersWriteTheirCsvLines() throws Exception {
		File dir = tmp.getRoot();
		RunInDirectory.linkKclub(dir);
		String first = awaitLine(dir, "synthetic_sClubTest_r13913_dens0.05_130_200_", "\tsolverType:\t0\ttypeName:\tdualST\n",
				"benchmark.TestSyntaticData", "0.05");
		assertTrue(first, first.startsWith("ran[a=0.0,b=0.1,dens:0.05]\tn:\t130\tm:\t"));
		first = awaitLine(dir, "synthetic_sClubTest_r11748", "\t h-index:\t", "benchmark.TestSyntaticDataSingleSolver");
		assertTrue(first, first.matches("ran\\[a=0\\.10*1?,b=0\\.2,dens:0\\.15\\]\tn:\t150\tm:\t[^\n]*"));
	}

	/**
	 * Runs TestSyntaticData to its end with no time for any solver, then prints the files the JVM
	 * still holds open.
	 */
	public static class SyntheticWithoutSolvers {
		public static void main(String[] args) throws Exception {
			TestSyntaticData.maxTimeSecond = -1;
			TestSyntaticData.main(new String[] { "0.05" });
			// On Linux, /proc/self/fd holds one symbolic link per descriptor the JVM has open,
			// pointing at the opened file. Printing the targets lets the test look for a .csv
			// path.
			for (File fd : new File("/proc/self/fd").listFiles())
				if (Files.isSymbolicLink(fd.toPath()))
					System.out.println(Files.readSymbolicLink(fd.toPath()));
		}
	}

	@Test
	public void syntheticDataRunnerClosesItsCsvFile() throws Exception {
		// The check depends on the Linux /proc file system; on other systems the test is skipped
		// rather than failed.
		Assume.assumeTrue(new File("/proc/self/fd").isDirectory());
		String out = RunInDirectory.run(tmp.getRoot(), SyntheticWithoutSolvers.class.getName());
		// The CSV file must exist in the working directory. The printed descriptor list must name
		// no .csv path, so the file is no longer open once main has returned.
		assertTrue(tmp.getRoot().list()[0].startsWith("synthetic_sClubTest_r13913_dens0.05_130_200_"));
		assertFalse(out, out.contains(".csv"));
	}

	/**
	 * Starts the runner with its output discarded. Every 100 ms, for at most 600 rounds (about 60
	 * seconds), it looks for exactly one CSV file with the prefix that contains the awaited text,
	 * and returns that file's content. The test fails if the runner exits first or the rounds run
	 * out, and the process is killed in every case.
	 */
	private String awaitLine(File dir, String prefix, String awaited, String mainClass, String... args) throws Exception {
		Process p = RunInDirectory.builder(dir, mainClass, args).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			for (int i = 0; i < 600; i++) {
				Thread.sleep(100);
				File[] csv = dir.listFiles((d, name) -> name.startsWith(prefix) && name.endsWith(".csv"));
				if (csv.length == 1) {
					String content = new String(Files.readAllBytes(csv[0].toPath()));
					if (content.contains(awaited))
						return content;
				}
				// This check comes after the file check, so a runner that wrote its line and then
				// exited still passes.
				assertTrue("runner ended", p.isAlive());
			}
			throw new AssertionError("no line in time");
		} finally {
			// waitFor blocks until the killed process has ended, so it no longer writes into the
			// temporary folder after the test returns.
			p.destroyForcibly().waitFor();
		}
	}

	@Test
	public void testPrintsItsArguments() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			benchmark.Test.main(new String[] { "a", "b" });
		} finally {
			System.setOut(old);
		}
		assertEquals("[a, b]" + System.lineSeparator(), out.toString());
	}
}
