/*
 * Implements the UserInterface hooks without any window, so tests can drive MainControl and read
 * what it would have shown. Console text collects in output, progress and its message in two
 * fields, and the titles of shown graphs in a list. run and takeOutput share output, clearing it
 * before and after one statement. userInput serves strings queued by insertInput, first in, first
 * out.
 */
package calrivex;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.script.CalrivexDefaultScriptSystem;

import java.util.LinkedList;

import libraries.jgrapht.JGraphTLib;

import operations.commands.CmdsFiles;
import operations.commands.CmdsManual;
import operations.commands.CmdsMath;
import operations.commands.CmdsOutput;
import operations.commands.CmdsProgress;
import operations.graphoperations.GrOpsGraphElements;
import operations.graphoperations.algorithms.AlgoDiameter;

/**
 * A user interface for tests: records the console output, the progress shown and the titles of
 * the graph windows; userInput answers from a queue.
 */
public class RecordingUserInterface extends UserInterface {

	public final StringBuilder output = new StringBuilder();
	public final LinkedList<String> inputs = new LinkedList<String>();
	public final LinkedList<String> shownGraphs = new LinkedList<String>();
	/**
	 * -1 together with a null message means no progress is shown, the state that
	 * derivHideProgressOutput restores.
	 */
	public double progress = -1;
	public String progressMessage = null;

	/**
	 * Joins the script system, this user interface, a JGraphTLib graph and MainControl as the
	 * program start does, and registers every operation group.
	 */
	public MainControl start() throws InvalidGraphConfigException {
		GraphLibrary<?, ?> graph = new JGraphTLib();
		graph.createGraph();
		MainControl mainControl = new MainControl(new CalrivexDefaultScriptSystem(), this, graph);
		mainControl.registerOperations(new CmdsManual());
		mainControl.registerOperations(new CmdsMath());
		mainControl.registerOperations(new CmdsOutput());
		mainControl.registerOperations(new CmdsProgress());
		mainControl.registerOperations(new CmdsFiles());
		mainControl.registerOperations(new GrOpsGraphElements());
		mainControl.registerOperations(new AlgoDiameter());
		return mainControl;
	}

	/** Runs the statement as console input, prints its result and returns the output it made. */
	public String run(String statement) {
		// Text left by earlier calls is discarded first, so the returned string holds only this
		// statement's output.
		takeOutput();
		// The result is printed as well, which is how run returns values such as 14 for 'a * 2', a
		// statement that prints nothing itself.
		resultOutput(getMainControl().execute(statement, true));
		return takeOutput();
	}

	/** The output recorded so far, then cleared. */
	public String takeOutput() {
		String res = output.toString();
		output.setLength(0);
		return res;
	}

	@Override
	protected void derivUserOutput(String text) {
		output.append(text);
	}

	@Override
	public String userInput() {
		// poll returns null when the queue is empty, so a request for input with nothing queued
		// reads null.
		return inputs.poll();
	}

	@Override
	public void insertInput(String text) {
		inputs.add(text);
	}

	@Override
	public void simulateUserInput(String input, boolean printAndAdd, boolean execute) {
		if (printAndAdd)
			output.append(">").append(input).append("\n");
		if (execute)
			resultOutput(getMainControl().execute(input, true));
	}

	@Override
	protected void derivSetProgress(double progress) {
		this.progress = progress;
	}

	@Override
	protected void derivSetProgressMessage(String message) {
		this.progressMessage = message;
	}

	@Override
	protected void derivHideProgressOutput() {
		progress = -1;
		progressMessage = null;
	}

	@Override
	protected <VertexType, EdgeType> boolean derivShowGraph(GraphLibrary<VertexType, EdgeType> graph, String titleKey, String layout, int width, int height, boolean manualUpdate, boolean enableModification) {
		// Only the title is recorded; refreshGraphOutput and closeGraphView then answer according
		// to whether that title is in the list.
		shownGraphs.add(titleKey);
		return true;
	}

	@Override
	public boolean refreshGraphOutput(String titleKey) {
		return shownGraphs.contains(titleKey);
	}

	@Override
	public boolean closeGraphView(String titleKey) {
		// LinkedList.remove drops only the first equal title, and returns false if no such title
		// was shown.
		return shownGraphs.remove(titleKey);
	}

	@Override
	protected void algorithmStartMessage(String titleKey) {
		userOutput("Algorithm started: " + titleKey + "\n");
	}

	@Override
	protected boolean algorithmOutputStep(String titleKey, String outputComment, boolean lastStep) {
		return true;
	}

	@Override
	public void derivAlgorithmMessage(String titleKey, String message) {
		userOutput(message);
	}
}
