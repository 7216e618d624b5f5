/*
 * Checks InputHistory through one sequence of adds, a save of the newest entries, and a load into
 * a fresh history.
 */
package calrivex.model;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The console history: newest first, -1 for the input being typed, kept in a file oldest first. */
public class InputHistoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void historyIsBrowsedNewestFirstAndKeptAcrossRuns() throws Exception {
		InputHistory history = new InputHistory();
		history.add("a = 1", false);
		history.add("b = 2", false);
		history.add("b = 2", false);
		history.add("c = 3", false);
		history.add("c = 3", true);
		history.setCurrentInput("typing");
		// Of the five adds, the repeat of 'b = 2' passed with false is dropped, while the repeat
		// of 'c = 3' passed with true is kept, which gives 4.
		assertEquals(4, history.size());
		assertEquals("c = 3", history.get(0));
		assertEquals("a = 1", history.get(3));
		assertEquals("typing", history.get(-1));

		File file = new File(folder.getRoot(), "history.txt");
		// The limit 3 keeps the three newest entries, written oldest first.
		history.saveToFile(file, 3);
		assertEquals("b = 2\nc = 3\nc = 3\n", new String(Files.readAllBytes(file.toPath())).replace(System.lineSeparator(), "\n"));

		InputHistory restored = new InputHistory();
		restored.loadFromFile(file);
		// A missing file is ignored and leaves the entries already loaded in place.
		restored.loadFromFile(new File(folder.getRoot(), "missing.txt"));
		assertEquals(3, restored.size());
		assertEquals("c = 3", restored.get(0));
		assertEquals("b = 2", restored.get(2));
	}
}
