/*
 * Starts each obdaRio runner as a separate program through RunInDirectory, with a temporary folder
 * as the working directory. The tests check the text a runner prints and the files it writes.
 * Runners that read fixed relative paths first get their input in place, either written by the
 * test or copied from shipped sample graphs. Numbers are pulled out of the output with number.
 * Most are checked against bounds rather than exact values, because the experiments use random
 * graphs.
 */
package obdaRio.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import benchmark.RunInDirectory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each obdaRio runner started as a program in a temporary working directory; TestAlgorithm and
 * CompareILP through their own experiment methods with small sizes (see Small).
 */
public class ObdaRioRunnersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs TestAlgorithm's and CompareILP's experiments on a few small graphs. */
	public static class Small {
		/**
		 * args[0] selects the experiment; any value other than TestAlgorithm runs the CompareILP
		 * one.
		 */
		public static void main(String[] args) throws Exception {
			if (args[0].equals("TestAlgorithm"))
				TestAlgorithm.runOnRandomRegular(5, 20, 6, 2, false);
			else
				CompareILP.GendreauCompare(3, 14, .4, .4, 2);
		}
	}

	/**
	 * Returns the number after the first "label: " in out; only digits and dots are taken. If the
	 * label is missing, the test fails and the whole output is shown.
	 */
	private static double number(String out, String label) {
		Matcher m = Pattern.compile(Pattern.quote(label) + ": ([0-9.]+)").matcher(out);
		assertTrue(out, m.find());
		return Double.parseDouble(m.group(1));
	}

	@Test
	public void obdaRioIlpSolvesAFileAndWritesTheModel() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "c5.dimacs").toPath(), "a\tb\nb\tc\nc\td\nd\te\ne\ta\n".getBytes(StandardCharsets.UTF_8));
		String out = RunInDirectory.run(dir, "obdaRio.tests.ObdaRioILP", "c5.dimacs", "1");
		// Every two vertices of C5 are at distance at most two, so the optimum keeps all five.
		assertTrue(out, out.contains("Optimal objective 5"));
		String model = new String(Files.readAllBytes(new File(dir, "out.mps").toPath()), StandardCharsets.UTF_8);
		// The model must contain a constraint for the non-adjacent pair a, c with their common
		// neighbour b.
		assertTrue(model, model.contains("Maximize") && model.contains(" ca.c: a + c - b <= 1"));
	}

	@Test
	public void changConvertWritesKclubInputForEachGraph() throws Exception {
		File dir = tmp.getRoot();
		RunInDirectory.copyShipped("florentine.graph", dir, "graphs/florentine.graph");
		String out = RunInDirectory.run(dir, "obdaRio.tests.ChangConvert");
		// The florentine graph has 15 vertices and 20 edges, so the converted file holds one
		// header line and 20 edge lines, 21 in all.
		assertEquals("Loading graphs/florentine.graph.\n15\t20\n", out);
		List<String> lines = Files.readAllLines(new File(dir, "graphs/converted/florentine.graph").toPath());
		assertEquals("15\t20", lines.get(0));
		assertEquals(21, lines.size());
		assertTrue(lines.get(1).matches("\\d+ \\d+"));
	}

	@Test
	public void testAlgorithmReportsClubsAtLeastAsLargeAsCliques() throws Exception {
		String out = RunInDirectory.run(tmp.getRoot(), Small.class.getName(), "TestAlgorithm");
		assertTrue(out, out.startsWith("Running algorithm on 5 random regular graphs with 20 vertices and degree 6"));
		assertTrue(new File(tmp.getRoot(), "testruns/Test5.dimacs").exists());
		// A clique is also a 2,2-club, since it has no non-adjacent pair, so on each graph the
		// best club is at least as large as the best clique, and so is the average.
		assertTrue(out, number(out, "Avg. 2,2-club size") >= number(out, "Avg. max clique size"));
	}

	@Test
	public void compareIlpFindsTheSameSizesAsTheIlp() throws Exception {
		String out = RunInDirectory.run(tmp.getRoot(), Small.class.getName(), "CompareILP");
		assertFalse(out, out.contains("ERROR"));
		assertTrue(out, out.contains("Times ILP implementation was faster: "));
		assertTrue(out, number(out, "Avg. solution size") >= 2);
	}

	@Test
	public void estimationPrintsTheEstimateAndTheSampledFraction() throws Exception {
		String out = RunInDirectory.run(tmp.getRoot(), "obdaRio.tests.Estimation");
		// The estimate is checked to five decimals; the sampled fraction only needs to reach 0.9.
		assertEquals(0.99778, number(out, "Estimated probability"), 1e-5);
		assertTrue(out, number(out, "Sampled fraction") >= .9);
	}

	@Test
	public void twoClubCompareAgreesWithTheTwoClubSolver() throws Exception {
		String out = RunInDirectory.run(tmp.getRoot(), "obdaRio.tests.TwoClubCompare");
		assertFalse(out, out.contains("WARNING"));
		assertTrue(out, out.contains("----- Solving instance 100 using Hartung implementation -----"));
		assertTrue(out, number(out, "Avg. 2-club size") > 2);
		// Hartung often takes 0 ms on these graphs; the factors must stay finite
		assertTrue(out, out.matches("(?s).*\nTime factor range for RTC vs\\. Hartung: [0-9.]+ - [0-9.]+\n.*"));
	}

	@Test
	public void lowerBoundTestSolvesEachTWithAndWithoutTheOptimumAsBound() throws Exception {
		File dir = tmp.getRoot();
		RunInDirectory.copyShipped("davis.edges", dir, "graphs/davis.edges");
		String out = RunInDirectory.run(dir, "obdaRio.tests.LowerBoundTest");
		assertTrue(out, out.startsWith("Running comparison on 1 graphs from graphs directory.\nKernelization is ACTIVATED."));
		// split yields one more piece than there are matches, hence the minus one; seven speedup
		// lines are expected.
		assertEquals(out, 7, out.split("Speedup factor for knowing solution size beforehand").length - 1);
	}
}
