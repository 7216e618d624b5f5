/*
 * Drives the console window end to end: start builds the interface, a graph and a MainControl with
 * the interface's operation groups, opens the console with a history file in a temporary folder
 * and runs the input loop on a daemon thread. Tests then type or simulate statements, click menu
 * items, dialog OK buttons and the Stop button, and read results back from the console output
 * text. Statements run apart from the test thread, so run and settle append a numbered println
 * marker and poll the output until it appears. All tests share one frame and interface; the exit
 * test starts a new loop so later tests still have one.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.graphs.GraphLibrary;
import calrivex.operationsystem.ExecuterThread;
import calrivex.operationsystem.OperationGroup;
import calrivex.script.CalrivexDefaultScriptSystem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuListener;

import libraries.jgrapht.JGraphTLib;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.guicomponents.FileTextField;
import view.guicomponents.console.ConsoleFrame;
import view.guicomponents.console.ConsoleOutput;

/**
 * The jobs a user does in the console window, started as main() does (without System.exit).
 * Needs a display (e.g. xvfb-run); skipped when headless.
 */
public class GraphicalUserInterfaceTest {
	
	/**
	 * The folder is created before start runs and deleted after the last test, so history and
	 * output files exist only for this class run.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	
	private static GraphicalUserInterface ui;
	private static MainControl mainControl;
	private static ConsoleFrame frame;
	private static File historyFile;
	private static Thread loop;
	/**
	 * Read when the class loads, before any test can write graphset.txt into the working
	 * directory, so stop deletes that file only if the tests created it.
	 */
	private static boolean graphSetExisted = new File("graphset.txt").exists();
	/**
	 * Incremented by every settle call, so each marker text is distinct and an earlier marker
	 * already in the output can never satisfy a later wait.
	 */
	private static int marker = 0;
	
	@BeforeClass
	public static void start() throws Exception {
		// A failed assumption marks the whole class as skipped rather than failed.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		ui = new GraphicalUserInterface();
		GraphLibrary<?, ?> graph = new JGraphTLib();
		graph.createGraph();
		mainControl = new MainControl(new CalrivexDefaultScriptSystem(), ui, graph);
		for (OperationGroup group : GraphicalUserInterface.operationGroups())
			mainControl.registerOperations(group);
		historyFile = new File(tmp.getRoot(), "history.txt");
		ui.openConsole("Calrivex", historyFile, 800, 600);
		frame = ui.getConsoleFrame();
		startLoop();
	}
	
	@AfterClass
	public static void stop() {
		if (!graphSetExisted)
			new File("graphset.txt").delete();
		for (Window w : Window.getWindows())
			w.dispose();
	}
	
	private static void startLoop() {
		loop = new Thread(() -> {
			// An interrupted loop just lets the thread end; a normal return from run happens after
			// Exit.
			try { ui.run(); } catch (InterruptedException e) {}
		});
		// Daemon, so a loop still blocked waiting for input does not keep the JVM alive once the
		// tests finish.
		loop.setDaemon(true);
		loop.start();
	}
	
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times, 50 ms apart, about 10 seconds, and stops as soon as the
		// condition holds; the final check fails the test with the given name if it never did.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}
	
	private static void onEdt(Runnable task) throws Exception {
		// Blocks until the task has run on the event dispatch thread; an assertion error inside
		// the task reaches the caller wrapped, so the test still fails.
		SwingUtilities.invokeAndWait(task);
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Component> List<T> find(Container root, Class<T> type, Predicate<T> filter) {
		List<T> result = new LinkedList<T>();
		// A JMenu keeps its items in its popup menu rather than among its own children, so without
		// getMenuComponents no item under a menu would be found.
		Component[] children = (root instanceof JMenu) ? ((JMenu) root).getMenuComponents() : root.getComponents();
		for (Component c : children) {
			// The search also descends into matching components, so matches nested inside matches
			// are found too, in depth-first order.
			if (type.isInstance(c) && filter.test((T) c))
				result.add((T) c);
			if (c instanceof Container)
				result.addAll(find((Container) c, type, filter));
		}
		return result;
	}
	
	private static String output() {
		return find(frame, ConsoleOutput.class, c -> true).get(0).getText();
	}
	
	/** Enters the statement as the menus do and waits until it ran. */
	private static void run(String statement) throws Exception {
		ui.simulateUserInput(statement, true, true);
		settle();
	}
	
	/** Waits until every statement entered so far ran. */
	private static void settle() throws Exception {
		String done = "#done " + (++marker);
		ui.simulateUserInput("println('" + done + "')", false, true);
		// The trailing newline matters: the echoed statement contains "#done 3" followed by "')",
		// so only the printed line, e.g. "#done 3\n", satisfies the wait.
		waitFor(done, () -> output().contains(done + "\n"));
	}
	
	private static JDialog openDialog(AbstractButton item, String title) throws Exception {
		// Queued with invokeLater rather than run with invokeAndWait, since the click may show a
		// modal dialog whose show call does not return until the dialog closes; the dialog is then
		// found among the showing windows by its title.
		SwingUtilities.invokeLater(item::doClick);
		// One-element array so the lambda can hand the found dialog back.
		JDialog[] dialog = new JDialog[1];
		waitFor("dialog " + title, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		return dialog[0];
	}
	
	private static void clickOk(JDialog dialog) throws Exception {
		onEdt(() -> find(dialog, AbstractButton.class, b -> "OK".equals(b.getText())).get(0).doClick());
	}
	
	private static JMenuItem menuItem(String menu, String item) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i).getText().equals(menu))
				return find(bar.getMenu(i), JMenuItem.class, m -> m.getText().equals(item)).get(0);
		// Null when no top-level menu has that title; a missing item under a found menu makes
		// get(0) throw instead.
		return null;
	}
	
	@Test
	public void typedStatementsPrintResultsAndExitEndsTheInputLoop() throws Exception {
		JMenuBar bar = frame.getJMenuBar();
		List<String> menus = new LinkedList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus.add(bar.getMenu(i).getText());
		// The exact order matters elsewhere: tasksOperationsAndSyntaxMenus takes "All operations"
		// as menu index 2.
		assertEquals(Arrays.asList("File", "Tasks", "All operations", "Syntax"), menus);
		
		JTextField field = frame.getConsoleInputField();
		// Enter is sent only once the panel reports that the reader is waiting for input, so the
		// loop is there to take the statement.
		waitFor("the reader", () -> frame.getConsolePanel().getEnteredInput().isWaiting());
		onEdt(() -> {
			field.setText("x = 2 + 3");
			// The panel's key handler is called directly with a synthetic Enter event instead of
			// posting the event to the queue.
			frame.getConsolePanel().keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		// The output echoes the statement after ">" and then its value on its own line, here 2 + 3
		// = 5.
		waitFor("the result", () -> output().contains(">x = 2 + 3\n5\n"));
		// what was written before the next setOutputFile and before Exit is in the files
		File first = new File(tmp.getRoot(), "first.txt"), second = new File(tmp.getRoot(), "second.txt");
		run("setOutputFile('" + first.getPath() + "'); writeln('line one'); setOutputFile('" + second.getPath() + "'); writeln('line two')");
		
		// Exit should end the input loop; join gives it up to 10 seconds before the thread is
		// checked.
		onEdt(menuItem("File", "Exit")::doClick);
		loop.join(10000);
		assertFalse(loop.isAlive());
		ui.close();
		assertEquals(Arrays.asList("line one"), Files.readAllLines(first.toPath()));
		assertEquals(Arrays.asList("line two"), Files.readAllLines(second.toPath()));
		assertTrue(Files.readAllLines(historyFile.toPath()).contains("x = 2 + 3"));
		assertFalse(Files.readAllLines(historyFile.toPath()).contains("QUIT"));
		assertTrue(new File("graphset.txt").exists());
		// The interface and frame are reused, so a fresh loop thread lets the remaining tests
		// enter statements again.
		startLoop();
	}
	
	@Test
	public void stopInterruptsTheRunningStatement() throws Exception {
		// Not sent through run, because settle would wait for a statement that never ends on its
		// own.
		ui.simulateUserInput("i = 0; while(true){ i = i + 1; sqrt(4); };", true, true);
		AbstractButton stop = find(frame.getStatusBar(), AbstractButton.class, b -> "Stop".equals(b.getText())).get(0);
		// The Stop button shows only while a statement is running, so the click waits until it
		// appears.
		waitFor("the Stop button", stop::isShowing);
		onEdt(stop::doClick);
		waitFor("the interruption", () -> output().contains("Error: Execution interrupted.\n"));
		// A new statement after the interruption must still run: 7 * 6 gives 42.
		run("7 * 6");
		assertTrue(output().contains(">7 * 6\n42\n"));
		onEdt(() -> assertFalse(stop.isShowing()));
	}
	
	@Test
	public void stopLeavesTheEventThreadFreeUntilTheStatementEnds() throws Exception {
		// a statement that ends only once it is let go, whatever Stop says
		CountDownLatch letGo = new CountDownLatch(1);
		// work ignores interruption: each InterruptedException is caught and await is called again
		// until the latch reaches zero, so Stop cannot end this thread.
		ExecuterThread slow = new ExecuterThread(mainControl, "", true) {
			@Override
			protected ExecutionReturn work() {
				while (letGo.getCount() > 0)
					try { letGo.await(); } catch (InterruptedException e) {}
				return ExecutionReturn.VOID;
			}
		};
		AbstractButton stop = find(frame.getStatusBar(), AbstractButton.class, b -> "Stop".equals(b.getText())).get(0);
		slow.start();
		// Setting the thread on the status bar, on the event thread, is what makes Stop act on it
		// and appear.
		onEdt(() -> frame.getStatusBar().setScriptThread(slow));
		SwingUtilities.invokeLater(stop::doClick);
		AtomicBoolean answered = new AtomicBoolean();
		// Queued behind the Stop click, so it runs only after the click handler has returned; if
		// Stop waited for the thread, this flag would never be set and the wait would time out.
		SwingUtilities.invokeLater(() -> answered.set(true));
		try {
			waitFor("the event thread", answered::get);
			assertTrue(slow.isAlive() && stop.isShowing());
		} finally {
			// Released in finally so the thread ends even when an assertion fails.
			letGo.countDown();
		}
		waitFor("the Stop button to go", () -> !stop.isShowing());
	}
	
	@Test
	public void grammarWindowOpensDrawsAndIsReused() throws Exception {
		run("showGrammar");
		Predicate<Frame> grammar = f -> f.isShowing() && f.getTitle().equals("Grammar");
		waitFor("the window", () -> Arrays.stream(Frame.getFrames()).anyMatch(grammar));
		// A second call with another layout and size must reuse the open window, so exactly one
		// showing frame has the title Grammar.
		run("showGrammar(false, 'Jung$CYCLE', 300, 300)");
		assertEquals(1, Arrays.stream(Frame.getFrames()).filter(grammar).count());
		JFrame window = (JFrame) Arrays.stream(Frame.getFrames()).filter(grammar).findFirst().get();
		// A positive width shows the drawn component was laid out inside the window.
		assertTrue(window.getContentPane().getComponent(0).getWidth() > 0);
		// Refresh and close find the view under "grammar" and "GRAMMAR" alike, so the name is
		// matched regardless of case; once closed, refresh returns false.
		assertTrue(ui.refreshGraphOutput("grammar"));
		assertTrue(ui.closeGraphView("GRAMMAR"));
		assertFalse(window.isShowing());
		assertFalse(ui.refreshGraphOutput("Grammar"));
	}
	
	@Test
	public void fileMenuCreatesAndLoadsGraphsThroughTheCallAssistant() throws Exception {
		JDialog dialog = openDialog(menuItem("File", "New graph"), "New graph");
		// The first check box becomes the first argument of createGraph, true, so the new current
		// graph is directed.
		onEdt(() -> find(dialog, JCheckBox.class, c -> true).get(0).setSelected(true));
		clickOk(dialog);
		settle();
		assertTrue(output().contains(">createGraph(true, false, false)\n"));
		assertTrue(mainControl.getCurrentGraph().isDirected());
		
		File dimacs = tmp.newFile("path.dimacs");
		// DIMACS path of 5 vertices and 4 edges.
		Files.write(dimacs.toPath(), Arrays.asList("p edge 5 4", "e 1 2", "e 2 3", "e 3 4", "e 4 5"));
		File dot = tmp.newFile("star.dot");
		// DOT graph of three vertices, c, a and b, with an a–b edge of weight 2.
		Files.write(dot.toPath(), Arrays.asList("graph { c -- a; c -- b; a -- b [weight=2]; }"));
		// The DOT file loads last, so the current graph ends with its 3 vertices and the a–b edge.
		for (File file : new File[] {dimacs, dot}) {
			JDialog load = openDialog(menuItem("File", "Create graph from file"), "Create graph from file");
			JTextField name = find(load, FileTextField.class, c -> true).get(0).getTextField();
			// an empty file name turns the field red with the error; the dialog stays open
			clickOk(load);
			onEdt(() -> {
				assertTrue(load.isShowing());
				assertEquals(ArgumentComponent.CL_ERROR, name.getBackground());
				assertEquals("No file given", name.getToolTipText());
				name.setText(file.getPath());
			});
			clickOk(load);
			settle();
			assertFalse(load.isShowing());
		}
		assertTrue(output().contains("loadGraph(\"" + dimacs.getAbsolutePath() + "\");\n"));
		assertEquals(3, mainControl.getCurrentGraph().getVertexCount());
		assertTrue(mainControl.getCurrentGraph().edgeExistsByIdent("a", "b"));
	}
	
	@Test
	public void tasksOperationsAndSyntaxMenus() throws Exception {
		// The analysis dialog is accepted with its default arguments.
		clickOk(openDialog(menuItem("Tasks", "Run analysis"), "analysis - Script call assistant"));
		settle();
		assertTrue(output().contains("vertices: "));
		
		JMenu operations = frame.getJMenuBar().getMenu(2);
		// menuSelected is called on the menu's own MenuListener with a null event, as when the
		// menu opens, before its items are searched for sqrt.
		onEdt(() -> ((MenuListener) operations).menuSelected(null));
		JMenuItem sqrt = find(operations, JMenuItem.class, m -> m.getText().equals("sqrt")).get(0);
		JDialog dialog = openDialog(sqrt, "sqrt");
		onEdt(() -> {
			assertTrue(find(dialog, JTextArea.class, c -> true).get(0).getText().contains("square root"));
			find(dialog, JFormattedTextField.class, c -> true).get(0).setText("16");
		});
		clickOk(dialog);
		settle();
		// The value typed as 16 reaches the call as the float 16.0f, and the square root 4.0 is
		// printed.
		assertTrue(output().contains(">sqrt(16.0f)\n4.0\n"));
		
		onEdt(() -> frame.getConsoleInputField().setText("a  b"));
		// The caret sits between the two blanks of "a  b", so inserting "==" there gives "a == b".
		onEdt(() -> frame.getConsoleInputField().setCaretPosition(2));
		onEdt(menuItem("Syntax", "== Equal")::doClick);
		waitFor("the insertion", () -> "a == b".equals(frame.getConsoleInputField().getText()));
	}
}
