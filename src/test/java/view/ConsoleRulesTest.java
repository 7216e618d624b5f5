/*
 * Exercises the console pieces against one MainControl shared by all tests: completion of
 * operation names, the input history and its file, the hand-over of entered text to a thread
 * waiting in ConsoleUserInput, output printing, and the list of graph files in GraphFilesPanel.
 * Printed output is read back with takeOutput on the shared RecordingUserInterface, drained before
 * the output a test compares. assistantAnswering replaces the call assistant, so completions that
 * open it get fixed arguments or, with null, a cancel.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.SignatureInterface;

import view.argumentcomponents.ArgumentComponentManager;
import view.fileset.GraphFilesPanel;
import view.guicomponents.console.ConsoleInputField;
import view.guicomponents.console.ConsolePanel;
import view.guicomponents.console.ConsoleUserInput;

/**
 * Rules of the console: completion, input history, the input hand-over to the reading thread,
 * output; and the graph set list. Runs headless.
 */
public class ConsoleRulesTest {
	
	/**
	 * A new folder for each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Shared by all tests and set once by start.
	 */
	private static RecordingUserInterface ui;
	private static MainControl mainControl;
	
	@BeforeClass
	public static void start() throws Exception {
		ui = new RecordingUserInterface();
		mainControl = ui.start();
	}
	
	/** A call assistant that answers with fixed arguments (null: cancelled). */
	private static ArgumentComponentManager assistantAnswering(String args) {
		return new ArgumentComponentManager(mainControl) {
			@Override
			public String openOperationCallAssistant(SignatureInterface signature, java.awt.Component parent) {
				return args;
			}
		};
	}
	
	@Test
	public void completionExtendsPrefixesAndAssistsCalls() {
		AutoCompletetion completion = new AutoCompletetion(mainControl);
		ArgumentComponentManager acm = assistantAnswering("16.0f");
		
		// a unique prefix left of the caret is completed; the text behind the caret stays
		assertEquals("x = approxDiameter + 1", completion.completeStringAt("x = approxD + 1", 11, acm, null));
		// The caret ends after the completion: approxDiameter starts at 4 and has 14 letters,
		// giving 18.
		assertEquals(18, completion.getLastCompletetionPos());
		// any case; several keys: their common prefix, then the list
		assertEquals("getVertexByIdent", completion.completeStringAt("getvertexb", 10, acm, null));
		// Drains earlier output so the list printed next is read on its own.
		ui.takeOutput();
		// getS is already the common prefix of four keys, so the text stays and the keys are
		// printed on one line, two spaces apart.
		assertEquals("getS", completion.completeStringAt("getS", 4, acm, null));
		assertEquals("getSectionList  getSetCardinality  getSignature  getSize\n", ui.takeOutput());
		// a whole operation name becomes a call with the arguments of the assistant
		assertEquals("y = sqrt(16.0f);", completion.completeStringAt("y = sqrt;", 8, acm, null));
		// The caret lands after the closing parenthesis: 4 plus the 11 characters of sqrt(16.0f)
		// gives 15.
		assertEquals(15, completion.getLastCompletetionPos());
		// nothing to complete, or the assistant cancelled: unchanged, caret kept
		assertEquals("y = sqrt;", completion.completeStringAt("y = sqrt;", 8, assistantAnswering(null), null));
		assertEquals(8, completion.getLastCompletetionPos());
		assertEquals("zzz", completion.completeStringAt("zzz", 3, acm, null));
		assertEquals("a + ", completion.completeStringAt("a + ", 4, acm, null));
	}
	
	@Test
	public void historyIsBrowsedWithUpAndDownAndKeptInItsFile() throws Exception {
		File historyFile = tmp.newFile("history.txt");
		// The file already holds one older entry, which the history loads.
		Files.write(historyFile.toPath(), Arrays.asList("old = 1"));
		ConsolePanel panel = new ConsolePanel(mainControl, new ArgumentComponentManager(mainControl));
		panel.setInputHistoryFile(historyFile);
		panel.enterInput("x = 2", true, false);
		// Of the two inputs only x = 2 shows up when browsing and in the saved file; QUIT is left
		// out.
		panel.enterInput("QUIT", true, false);
		ConsoleInputField field = panel.getConsoleInputField();
		// Unsent text in the field, which Down brings back after browsing.
		field.setText("typing");
		KeyEvent up = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		KeyEvent down = new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
		panel.keyPressed(up);
		assertEquals("x = 2", field.getText());
		panel.keyPressed(up);
		assertEquals("old = 1", field.getText());
		// Up at the oldest entry stays there.
		panel.keyPressed(up);
		assertEquals("old = 1", field.getText());
		panel.keyPressed(down);
		panel.keyPressed(down);
		// Two presses of Down pass x = 2 and return to the text that was being typed.
		assertEquals("typing", field.getText());
		
		panel.saveHistory();
		// Saved oldest first, with QUIT absent.
		assertEquals(Arrays.asList("old = 1", "x = 2"), Files.readAllLines(historyFile.toPath()));
	}
	
	@Test
	public void enteredInputWaitsForItsReader() throws Exception {
		ConsolePanel panel = new ConsolePanel(mainControl, new ArgumentComponentManager(mainControl));
		ConsoleUserInput input = panel.getEnteredInput();
		// Enter is ignored while nobody reads; the text stays in the field
		panel.setInputText("1 + 1");
		panel.enterTextFieldInput();
		assertEquals("1 + 1", panel.getConsoleInputField().getText());
		// input entered (e.g. from a menu) while nobody reads is kept for the next read
		panel.enterInput("first", false, true);
		// The read returns at once with the kept text.
		assertEquals("first", input.waitForInput());
		
		// The current thread is the reader, so the stopper can interrupt it.
		Thread reader = Thread.currentThread();
		Thread typist = new Thread(() -> {
			while (!input.isWaiting()) Thread.yield();
			panel.enterTextFieldInput();
		});
		typist.start();
		assertEquals("1 + 1", input.waitForInput());
		typist.join();
		// The field is emptied once a reader has taken the text.
		assertEquals("", panel.getConsoleInputField().getText());
		
		// a stopped reader ends its wait
		Thread stopper = new Thread(() -> {
			while (!input.isWaiting()) Thread.yield();
			// Interrupting the blocked reader makes waitForInput throw InterruptedException and
			// clears its waiting state.
			reader.interrupt();
		});
		stopper.start();
		try {
			input.waitForInput();
			// Reaching this line means the wait returned normally instead of being interrupted.
			fail();
		} catch (InterruptedException e) {
			assertFalse(input.isWaiting());
		}
		stopper.join();
	}
	
	@Test
	public void outputAppendsAndResultsArePrinted() {
		ConsolePanel panel = new ConsolePanel(mainControl, new ArgumentComponentManager(mainControl));
		panel.appendOutput("");
		panel.appendOutput("a\n");
		// Clears earlier output so only the printed result is compared.
		ui.takeOutput();
		panel.executeAndPrint("2 * 21");
		// The expression is evaluated and its value printed on a line of its own.
		assertEquals("42\n", ui.takeOutput());
	}
	
	@Test
	public void graphSetIsKeptInItsFileAndLoadsIntoTheCurrentGraph() throws Exception {
		File graph = tmp.newFile("path.dimacs");
		Files.write(graph.toPath(), Arrays.asList("p edge 3 2", "e 1 2", "e 2 3"));
		File setFile = tmp.newFile("graphset.txt");
		// A duplicate path, an empty line and a name with surrounding spaces.
		Files.write(setFile.toPath(), Arrays.asList(graph.getPath(), "", graph.getPath(), "  other.dot "));
		
		GraphFilesPanel panel = new GraphFilesPanel(mainControl);
		// A missing set file adds nothing to the list.
		panel.loadFromFile(new File(tmp.getRoot(), "missing.txt"));
		panel.loadFromFile(setFile);
		// Blank lines and the duplicate are dropped and the spaces trimmed; other.dot is kept
		// although it does not exist.
		assertEquals(Arrays.asList(graph.getPath(), "other.dot"), panel.getFiles());
		File saved = new File(tmp.getRoot(), "saved.txt");
		panel.saveToFile(saved);
		assertEquals(panel.getFiles(), Files.readAllLines(saved.toPath()));
		
		@SuppressWarnings("unchecked")
		javax.swing.JList<String> list = (javax.swing.JList<String>) ((javax.swing.JScrollPane) panel.getComponent(0)).getViewport().getView();
		list.setSelectedIndex(0);
		ui.takeOutput();
		findButton(panel, "Load").doClick();
		// The click runs loadGraph with the absolute path through the console, which echoes it
		// after '>'.
		assertTrue(ui.takeOutput().startsWith(">loadGraph(\"" + graph.getAbsolutePath() + "\")"));
		// The three vertices of the path are now in the current graph.
		assertEquals(3, mainControl.getCurrentGraph().getVertexCount());
	}
	
	/**
	 * Searches nested containers depth first for a button with the given label and returns null
	 * when none matches.
	 */
	static JButton findButton(java.awt.Container container, String text) {
		for (java.awt.Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText()))
				return (JButton) c;
			if (c instanceof java.awt.Container) {
				JButton found = findButton((java.awt.Container) c, text);
				if (found != null) return found;
			}
		}
		return null;
	}
}
