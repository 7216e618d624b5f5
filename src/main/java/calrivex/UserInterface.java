package calrivex;

import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;
import calrivex.operationsystem.ExecuterThread;

import java.io.FileWriter;
import java.io.IOException;

import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import visualizations.stdlayout.ArrangeException;

/**
 * The user interface of Calrivex: text output (mirrored into the output file), input, progress and
 * graph windows. The display itself is left to a subclass, which implements these abstract methods:
 * <ul>
 * <li>console: {@link #derivUserOutput(String)}, {@link #userInput()}, {@link #insertInput(String)},
 * {@link #simulateUserInput(String, boolean, boolean)}</li>
 * <li>progress display: {@link #derivSetProgress(double)}, {@link #derivSetProgressMessage(String)},
 * {@link #derivHideProgressOutput()}</li>
 * <li>graph windows and algorithm steps: {@link #derivShowGraph}, {@link #refreshGraphOutput(String)},
 * {@link #closeGraphView(String)}, {@link #algorithmStartMessage(String)},
 * {@link #algorithmOutputStep(String, String, boolean)}, {@link #derivAlgorithmMessage(String, String)}</li>
 * </ul>
 * {@link #init(MainControl)} is called by the MainControl constructor, before any operation group is
 * registered; anything that looks up operations (menus) must be built later.
 */
public abstract class UserInterface implements Progress {

	/**
	 * Null until MainControl's constructor calls init.
	 */
	private MainControl mainControl = null;

	/** Console output is also written here when set (setOutputFile with autoWriteConsoleOutput). */
	private FileWriter outputStreamFile = null;

	/** Only progress reports of this sender are shown; null lets algorithm progress through. */
	private Object progressSender = null;

	/** Links this user interface to its MainControl. */
	public void init(MainControl mainControl) {
		this.mainControl = mainControl;
	}

	public MainControl getMainControl() {
		return mainControl;
	}

	/** Called when the program ends. */
	public void close() {}

	/** Displays the text (no line break is added) and mirrors it into the output file. */
	public void userOutput(String text) {
		userOutput(text, false);
	}

	/**
	 * Displays the text.
	 * @param noFileOutput true keeps the text out of the output file (the caller writes it there itself)
	 */
	public void userOutput(String text, boolean noFileOutput) {
		// The text is displayed first. An I/O error from the file write below is ignored.
		derivUserOutput(text);
		if (!noFileOutput && outputStreamFile != null) {
			try { outputStreamFile.write(text); }
			catch (IOException e) {}
		}
	}

	/** Prints the result of an executed statement: nothing for VOID, errors with their position. */
	public void resultOutput(ExecutionReturn result) {
		if (result == null || result == ExecutionReturn.VOID)
			return;
		if (result instanceof ExecutionError) {
			ExecutionError error = (ExecutionError)result;
			String text = "Error: " + error.getStringRepresentation();
			// Call metadata is appended only when it prints as non-empty text, so no trailing
			// space is added.
			if (error.hasCallMetadata() && !error.getCallMetadata().toString().equals(""))
				text += " " + error.getCallMetadata();
			userOutput(text + "\n");
		}
		else
			userOutput(result.getStringRepresentation() + "\n");
	}

	/** Sets the file console output is mirrored to; null stops mirroring. */
	public void setOutputStreamFile(FileWriter outputStreamFile) {
		this.outputStreamFile = outputStreamFile;
	}

	/** Shows the text on the console. */
	protected abstract void derivUserOutput(String text);

	/** Waits for one line typed by the user; null if the input was aborted. */
	public abstract String userInput();

	/** Inserts the text into the input line at the caret, without executing it. */
	public abstract void insertInput(String text);

	/**
	 * Enters the input as if the user had typed it.
	 * @param printAndAdd echo it on the console and add it to the input history
	 * @param execute execute it
	 */
	public abstract void simulateUserInput(String input, boolean printAndAdd, boolean execute);

	// ---------------- progress ----------------

	/** Registers the sender whose progress reports are shown (null: only algorithm progress). */
	public void setProgressSender(Object sender) {
		this.progressSender = sender;
	}

	/** Progress of the registered sender, 1.0 = 100%. */
	public void setProgress(Object sender, float progress) {
		// Every progress report calls checkInterrupt first, including reports that are not shown.
		ExecuterThread.checkInterrupt();
		// Senders are compared by identity. A null sender never matches, even while progressSender
		// is null.
		if (sender != null && sender == progressSender)
			derivSetProgress(progress);
	}

	public void setProgressMessage(Object sender, String message) {
		ExecuterThread.checkInterrupt();
		if (sender != null && sender == progressSender)
			derivSetProgressMessage(message);
	}

	/** Algorithm progress; shown only while no script progress sender is registered. */
	@Override
	public void setProgress(double progress) {
		ExecuterThread.checkInterrupt();
		// The two kinds exclude each other: while a sender is registered, only its reports are
		// shown, and these are not.
		if (progressSender == null)
			derivSetProgress(progress);
	}

	@Override
	public void setProgressMessage(String message) {
		ExecuterThread.checkInterrupt();
		if (progressSender == null)
			derivSetProgressMessage(message);
	}

	public void hideProgressOutput() {
		derivHideProgressOutput();
	}

	protected abstract void derivSetProgress(double progress);

	protected abstract void derivSetProgressMessage(String message);

	protected abstract void derivHideProgressOutput();

	// ---------------- graph windows ----------------

	/**
	 * Shows the graph in a window titled titleKey (an open window with that title is reused).
	 * @param reserved passed as -1 by every caller; it carries no meaning
	 * @return false if the layout is unknown
	 */
	public <VertexType, EdgeType> boolean showGraph(GraphLibrary<VertexType, EdgeType> graph, String titleKey, String layout, int width, int height, boolean manualUpdate, int reserved) throws ArrangeException {
		// reserved is dropped, and modification is always disabled for windows opened here.
		return derivShowGraph(graph, titleKey, layout, width, height, manualUpdate, false);
	}

	protected abstract <VertexType, EdgeType> boolean derivShowGraph(GraphLibrary<VertexType, EdgeType> graph, String titleKey, String layout, int width, int height, boolean manualUpdate, boolean enableModification) throws ArrangeException;

	/** Repaints the window titled titleKey; false if there is none. */
	public abstract boolean refreshGraphOutput(String titleKey);

	/** Closes the window titled titleKey; false if there is none. */
	public abstract boolean closeGraphView(String titleKey);

	protected abstract void algorithmStartMessage(String titleKey);

	/** One step of a visualized algorithm; may wait for the user. */
	protected abstract boolean algorithmOutputStep(String titleKey, String outputComment, boolean lastStep);

	public abstract void derivAlgorithmMessage(String titleKey, String message);
}
