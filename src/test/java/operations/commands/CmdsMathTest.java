/*
 * Runs math commands as console scripts and checks their printed results, their error texts and
 * how evenly random choices spread.
 */
package operations.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrivex.RecordingUserInterface;

import org.junit.Test;

/** A script using the math commands. */
public class CmdsMathTest {

	@Test
	public void mathCommandsInAScript() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		// setInsert and setVectorSize change the variable they are given.
		assertEquals("3\n5\n3\n9.0\n2.0\n3\n", ui.run(
				"s = {1, 2}; setInsert(s, 3); println(getSetSize(s));"
				+ "v = (1, 2, 3); setVectorSize(v, 5); println(getVecSize(v));"
				+ "println(round(2.5)); println(sqr(3)); println(sqrt(4)); println(getSize((1, 2, 3)));"));
		String picked = ui.run("pickRandomElement({7, 8})");
		assertTrue(picked, picked.equals("7\n") || picked.equals("8\n"));
		assertEquals("Error: The given set is empty. @1:0 (pickRandomElement)\n", ui.run("pickRandomElement({})"));
		// The cotangent at 0 has no finite value, and the command yields <undefined> rather than
		// an error.
		assertEquals("<undefined>\n", ui.run("cotan(0)"));
	}

	@Test
	public void randomChoicesCoverTheWholeRangeEvenly() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		// Both bounds of random are inclusive, so each of the three values expects about 1000 of
		// 3000 draws; 800 leaves a wide margin.
		assertEquals("true\n", ui.run("a = 0; b = 0; c = 0; for (i = 0; i < 3000; i++) { r = random(-3, -1);"
				+ "if (r == -3) a++; if (r == -2) b++; if (r == -1) c++; }; println(a > 800 && b > 800 && c > 800)"));
		// n > 0 checks that the last of 200 elements, 199, can be picked at all; about 15 picks
		// are expected in 3000 draws.
		assertEquals("true\n", ui.run("t = {}; for (i = 0; i < 200; i++) setInsert(t, i); n = 0;"
				+ "for (i = 0; i < 3000; i++) if (pickRandomElement(t) == 199) n++; println(n > 0)"));
	}
}
