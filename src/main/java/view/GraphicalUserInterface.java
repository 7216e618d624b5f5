package view;

import cyrinix.HelpFileException;

import calrivex.MainControl;
import calrivex.graphs.GraphLibrary;
import calrivex.model.HelpSystem;
import calrivex.operationsystem.ExecuterThread;
import calrivex.operationsystem.OperationGroup;
import calrivex.script.CalrivexDefaultScriptSystem;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import libraries.jgrapht.JGraphTLib;

import operations.commands.CmdsFiles;
import operations.commands.CmdsManual;
import operations.commands.CmdsMath;
import operations.commands.CmdsOutput;
import operations.commands.CmdsProgress;
import operations.graphoperations.GrOpsGraphElements;
import operations.graphoperations.algorithms.AlgoDiameter;

import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponentManager;
import view.argumentcomponents.ArgumentUnexecuted;
import view.defaultargumentcomponents.ArgumentBoolean;
import view.defaultargumentcomponents.ArgumentComplexType;
import view.defaultargumentcomponents.ArgumentFloat;
import view.defaultargumentcomponents.ArgumentInteger;
import view.defaultargumentcomponents.ArgumentPositiveInteger;
import view.defaultargumentcomponents.ArgumentString;
import view.defaultargumentcomponents.ArgumentVector;
import view.defaultargumentcomponents.ArgumentVertex;
import view.defaultargumentcomponents.FileArgumentFactory;
import view.defaultargumentcomponents.HistogramArgumentFactory;
import view.guicomponents.console.ConsoleFrame;
import view.guicomponents.console.ConsolePanel;
import view.guicomponents.console.StatusBar;

/**
 * The graphical user interface of Calrivex: a console window (output, input line with history and
 * completion, status bar with progress and Stop button, menus) and the graph windows.
 * Start: {@link #main(String[])}.
 */
public class GraphicalUserInterface extends VisualizingUserInterface {
	
	/** The input history, relative to the working directory like the graph set. */
	public static final String HISTORY_FILE = "history.txt";
	/** Width of the graph files window beside the console. */
	private static final int GRAPH_FILES_WIDTH = 300;
	
	/** The console window; null until {@link #openConsole}. */
	private ConsoleFrame consoleFrame;
	
	/** Runs one console statement and prints its result; the Stop button interrupts it. */
	private static class StatementThread extends ExecuterThread {
		private final ConsolePanel panel;
		private final String statement;
		/** Whether executeAndPrint has printed the result. */
		private volatile boolean printed = false;
		
		StatementThread(MainControl mainControl, ConsolePanel panel, String statement) {
			super(mainControl, statement, true);
			this.panel = panel;
			this.statement = statement;
		}
		
		@Override
		protected ExecutionReturn work() {
			ExecutionReturn result = panel.executeAndPrint(statement);
			// Set only after executeAndPrint returns normally; otherwise run() prints the result
			// itself.
			printed = true;
			return result;
		}
	}
	
	@Override
	public void init(MainControl mainControl) {
		super.init(mainControl);
		registerArgumentEditors(getArgumentComponentManager());
	}
	
	/** Registers the argument editors of the call assistant for the script types they edit. */
	public static void registerArgumentEditors(ArgumentComponentManager acm) {
		acm.addType("Boolean", ArgumentBoolean.class);
		acm.addType("Integer", ArgumentInteger.class);
		acm.addType("PositiveInteger", ArgumentPositiveInteger.class);
		acm.addType("Float", ArgumentFloat.class);
		acm.addType("String", ArgumentString.class);
		acm.addType("Vector", ArgumentVector.class);
		acm.addType("Vertex", ArgumentVertex.class);
		acm.addType("ComplexType", ArgumentComplexType.class);
		acm.addType("Macro", ArgumentUnexecuted.class);
		acm.addType("File", new FileArgumentFactory(JFileChooser.FILES_ONLY, false, false));
		acm.addType("ExistingFile", new FileArgumentFactory(JFileChooser.FILES_ONLY, false, true));
		acm.addType("MultipleFiles", new FileArgumentFactory(JFileChooser.FILES_AND_DIRECTORIES, true, false));
		acm.addType("Histogram", new HistogramArgumentFactory());
	}
	
	/**
	 * Opens the console window with its menus (the operations must be registered before) and the
	 * input history file, and the graph files window beside it.
	 */
	public void openConsole(String title, File historyFile, int width, int height) {
		// The call assistants show the descriptions of the operations, so the help files are loaded first.
		try {
			HelpSystem.loadAllDescriptions(getMainControl());
		} catch (HelpFileException | IOException e) {
			System.err.println("Could not load the help files: " + e.getMessage());
		}
		// Waits, so consoleFrame is set before openConsole returns and run() reads it.
		onEventThread(new Runnable() {
			public void run() {
				consoleFrame = new ConsoleFrame(title);
				consoleFrame.init(getMainControl(), true, getArgumentComponentManager());
				consoleFrame.buildUp();
				consoleFrame.setInputHistoryFile(historyFile);
				consoleFrame.start(width, height);
				// The console and the graph files window are centred together.
				Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
				// With a 1920-pixel screen and width 800, left is (1920 - 800 - 300) / 2 = 410. On
				// a narrower screen it is clamped to 0.
				int left = Math.max(0, (screen.width - width - GRAPH_FILES_WIDTH) / 2);
				consoleFrame.setLocation(left, consoleFrame.getY());
				// The graph files window sits right of the console, with the same top and height.
				showGraphFilesFrame(left + width, consoleFrame.getY(), left + width + GRAPH_FILES_WIDTH, consoleFrame.getY() + height);
				// Raised after the graph files window is shown, so the console stays in front and
				// keeps the input focus.
				consoleFrame.toFront();
				consoleFrame.setInputFocus();
			}
		}, true);
	}
	
	/** Returns the console window (null before {@link #openConsole}). */
	public ConsoleFrame getConsoleFrame() {
		return consoleFrame;
	}
	
	/**
	 * Reads and executes console input until QUIT is entered. Each statement runs in its own thread,
	 * which the Stop button of the status bar interrupts.
	 */
	public void run() throws InterruptedException {
		ConsolePanel panel = consoleFrame.getConsolePanel();
		StatusBar statusBar = consoleFrame.getStatusBar();
		while (true) {
			// Blocks this thread, not the event thread, until a line is entered.
			String input = panel.getEnteredInput().waitForInput();
			StatementThread thread = new StatementThread(getMainControl(), panel, input);
			// From here on, the Stop button of the status bar targets this statement's thread.
			onEventThread(() -> statusBar.setScriptThread(thread), false);
			thread.start();
			// One statement at a time: the next line is read only after this one has finished.
			thread.join();
			onEventThread(() -> {
				// Removes the thread only if the status bar still shows it, so a thread set in the
				// meantime is kept.
				if (statusBar.getScriptThread() == thread)
					statusBar.removeScriptThread();
			}, false);
			// The statement did not print its result itself, so it is printed here.
			if (!thread.printed)
				resultOutput(thread.getResult());
			// QUIT ends the loop, but only after its result has been handled.
			if (thread.getResult() == ExecutionReturn.QUIT)
				return;
		}
	}
	
	/** Closes the output file and writes the graph set and the input history. */
	@Override
	public void close() {
		super.close();
		// Each step catches its own IOException, so one failure does not skip the later steps.
		try {
			new CmdsOutput().closeOutputFile(getMainControl());
		} catch (IOException e) {
			System.err.println("Could not close the output file: " + e.getMessage());
		}
		// Without a console, there is no input history to save.
		if (consoleFrame == null)
			return;
		try {
			consoleFrame.getConsolePanel().saveHistory();
		} catch (IOException e) {
			System.err.println("Could not save the input history: " + e.getMessage());
		}
	}
	
	@Override
	protected void derivUserOutput(String text) {
		// Before the console exists, output goes to standard output.
		if (consoleFrame == null) {
			System.out.print(text);
			return;
		}
		// Queued without waiting. invokeLater runs tasks in order, so output keeps its order.
		onEventThread(() -> consoleFrame.getConsolePanel().appendOutput(text), false);
	}
	
	/** Waits for a line entered in the console; null if the waiting thread is stopped. */
	@Override
	public String userInput() {
		try {
			return consoleFrame.getConsolePanel().getEnteredInput().waitForInput();
		} catch (InterruptedException e) {
			// Interrupting the waiting thread returns null instead of throwing.
			return null;
		}
	}
	
	@Override
	public void insertInput(String text) {
		onEventThread(() -> {
			consoleFrame.getConsoleInputField().insert(text);
			consoleFrame.setInputFocus();
		}, false);
	}
	
	@Override
	public void simulateUserInput(String input, boolean printAndAdd, boolean execute) {
		onEventThread(() -> consoleFrame.getConsolePanel().enterInput(input, printAndAdd, execute), false);
	}
	
	@Override
	protected void derivSetProgress(double progress) {
		onEventThread(() -> consoleFrame.getStatusBar().setProgress(progress), false);
	}
	
	@Override
	protected void derivSetProgressMessage(String message) {
		onEventThread(() -> consoleFrame.getStatusBar().setProgressMessage(message), false);
	}
	
	@Override
	protected void derivHideProgressOutput() {
		onEventThread(() -> consoleFrame.getStatusBar().hideProgressBar(), false);
	}
	
	/**
	 * Runs the task on the Swing event thread: directly if called there, otherwise later or, if wait
	 * is set, waiting for it (only from threads the event thread never waits for).
	 */
	private static void onEventThread(Runnable task, boolean wait) {
		// Runs directly on the event thread, where invokeAndWait would throw an Error.
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
			return;
		}
		if (!wait) {
			SwingUtilities.invokeLater(task);
			return;
		}
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (Exception e) {
			// Wraps InterruptedException as well as the InvocationTargetException of a failing
			// task.
			throw new IllegalStateException(e);
		}
	}
	
	/** The operation groups of the program. */
	public static OperationGroup[] operationGroups() {
		// New instances on every call.
		return new OperationGroup[] {new CmdsManual(), new CmdsMath(), new CmdsOutput(), new CmdsProgress(),
				new CmdsFiles(), new GrOpsGraphElements(), new AlgoDiameter()};
	}
	
	/**
	 * Starts the program: joins the script system, this user interface, an empty JGraphT graph and
	 * MainControl, registers the operations, opens the console and runs it until QUIT (or until
	 * the console window is closed). Run it in the project folder, where the help files and task
	 * scripts (operations/) are; graphset.txt and the input history are kept there too.
	 */
	public static void main(String[] args) throws Exception {
		CalrivexDefaultScriptSystem scriptSystem = new CalrivexDefaultScriptSystem();
		GraphicalUserInterface ui = new GraphicalUserInterface();
		GraphLibrary<?, ?> graph = new JGraphTLib();
		// The graph is created before MainControl receives it.
		graph.createGraph();
		MainControl mainControl = new MainControl(scriptSystem, ui, graph);
		// Registered before openConsole, which builds its menus from the operations.
		for (OperationGroup group : operationGroups())
			mainControl.registerOperations(group);
		ui.openConsole("Calrivex", new File(HISTORY_FILE), 800, 600);
		ui.run();
		// Reached after QUIT; close writes the input history.
		ui.close();
		// Exits explicitly, because open Swing windows would otherwise keep the JVM running.
		System.exit(0);
	}
}
