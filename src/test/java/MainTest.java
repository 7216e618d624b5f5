/*
 * Runs the command-line entry point in the same JVM on the karate club graph, given in three file
 * formats, and checks the tab-separated statistics line it prints. runMain captures System.out
 * around one call of Main.main, so each assertion sees only that call's output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The captured text is returned only when main ends normally; an exception still propagates,
	 * after the finally block has put the real System.out back.
	 */
	private static String runMain(String... args) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	@Test
	public void solvesKarateWithDualSearchTreeAndTuringKernels() throws Exception {
		String file = Paths.get("graphs", "butenko", "karate.graph").toString();
		String out = runMain(file);
		// The measured time differs from run to run, so only the text before and after the time
		// field is compared.
		assertTrue(out, out.startsWith(file + "\tn:\t34\tm:\t78\t#FES:\t45\tmax deg:\t17\tavg deg:\t4.5882354"
				+ "\t h-index:\t6\t2-club:\t18\ttime:\t"));
		assertTrue(out, out.endsWith("\tsolverType:\t0\ttypeName:\tdualST\n"));

		// any positive type runs type 2
		out = runMain(file, "5");
		assertTrue(out, out.contains("\t2-club:\t18\t"));
		assertTrue(out, out.contains("\tsolverType:\t2\ttypeName:\tturinSolv, MinDeg, DualST\tpTime=\t"));
	}

	@Test
	public void readsTabPairsAndKarlsruheMail() throws Exception {
		File pairs = tmp.newFile("karate.dimacs");
		// the METIS file rewritten as one tab separated pair per edge, with a comment line
		StringBuilder s = new StringBuilder("# karate club\n");
		int v = 0;
		// subList(1, 35) skips the METIS header and takes the 34 adjacency lists, one per vertex
		// in order, so v holds the number of the vertex whose list is being read.
		for (String line : Files.readAllLines(Paths.get("graphs", "butenko", "karate.graph")).subList(1, 35)) {
			v++;
			for (String n : line.split(" ")) {
				// Keeping only neighbours with a larger number writes each undirected edge once:
				// edge {1, 2} appears in the lists of both 1 and 2 but is written only from vertex
				// 1.
				if (Integer.parseInt(n) > v)
					s.append(v).append('\t').append(n).append('\n');
			}
		}
		Files.write(pairs.toPath(), s.toString().getBytes());
		assertTrue(runMain(pairs.getPath()).contains("\tn:\t34\tm:\t78\t#FES:\t45\tmax deg:\t17\tavg deg:\t4.5882354\t h-index:\t6\t2-club:\t18\t"));

		File mail = tmp.newFile("mail.karls");
		Files.write(mail.toPath(), ("1;alice;c1;bob;c2;x\n2;bob;c2;carol;c3;x\n3;carol;c3;carol;c3;x\n"
				+ "4;dave;c4;carol;c3;x\n5;erin;c5;alice;c1;x\n").getBytes());
		// path erin-alice-bob-carol-dave: the best 2-club is a path of three
		assertTrue(runMain(mail.getPath(), "0").contains("\tn:\t5\tm:\t4\t#FES:\t0\tmax deg:\t2\tavg deg:\t1.6\t h-index:\t2\t2-club:\t3\t"));
	}

	@Test
	public void failsWithoutFileArgument() throws Exception {
		try {
			runMain();
		} catch (IllegalArgumentException e) {
			assertEquals("missing file path argument", e.getMessage());
			return;
		}
		throw new AssertionError("no exception");
	}
}
