package calrivex;

import calrivex.graphs.GraphLibrary;
import calrivex.operationsystem.OperationGroup;
import calrivex.operationsystem.OperationSet;
import calrivex.script.ScriptSignatureSet;
import calrivex.script.bindings.CalrivexScriptSystem;

import global.FileOps;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import scriptinterface.ScriptCallSignature;
import scriptinterface.execution.ExecuterInterface;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import visualizations.VisualizationManager;

/**
 * Joins the script system, the user interface, the operations and the current graph, and runs
 * statements. Start sequence: create the script system, the user interface and a graph, then
 * {@code new MainControl(scriptSystem, ui, graph)} and {@link #registerOperations} for each group.
 */
public class MainControl {

	/**
	 * Folder of the task scripts (relative to the working directory). Each script starts with a
	 * comment line holding its call signature, e.g. {@code // analysis (exact:Boolean=true) : void}.
	 */
	public static final String SCRIPTDIR = "operations" + File.separator + "scripts" + File.separator;

	private CalrivexScriptSystem scriptSystem;
	private UserInterface userInterface;
	private OperationSet operationSet;
	private GraphLibrary<?, ?> currentGraph;
	private ScriptSignatureSet scriptSignatures;
	private VisualizationManager visualizationManager = null;

	/** Target of writes from scripts (setOutputFile). */
	private FileWriter outputStreamFile = null;
	/** Console input is written here when set. */
	private FileWriter inputStreamFile = null;

	/**
	 * Links itself to the script system and the user interface (ui.init) and loads the signatures
	 * of the task scripts in {@link #SCRIPTDIR}.
	 */
	public MainControl(CalrivexScriptSystem scriptSystem, UserInterface userInterface, GraphLibrary<?, ?> graph) {
		this.scriptSystem = scriptSystem;
		this.userInterface = userInterface;
		this.currentGraph = graph;
		this.operationSet = new OperationSet();
		this.scriptSignatures = new ScriptSignatureSet();

		// The script system is linked before any signature is loaded or any statement can run.
		scriptSystem.setMainControl(this);
		loadScriptSignatures(SCRIPTDIR);
		// This comes last, so the user interface sees the loaded signatures. Operation groups are
		// still unregistered at this point, because registerOperations follows the constructor.
		userInterface.init(this);
	}

	/** Registers the signature of every script in the directory whose first line is a comment with a signature. */
	private void loadScriptSignatures(String directory) {
		LinkedList<File> files = FileOps.listFiles(directory, false, false, null);
		// A null listing leaves the signature set empty.
		if (files == null) return;

		for (File file : files) {
			Iterable<String> lines = FileOps.iterateFileLines(file);
			Iterator<String> iter = (lines == null) ? null : lines.iterator();
			// Empty or unreadable files are skipped.
			if (iter == null || !iter.hasNext()) continue;

			String firstLine = iter.next().trim();
			// Files that do not start with a comment line are not registered.
			if (!firstLine.startsWith("//")) continue;

			// The path is directory plus file name, so the directory must end with a separator, as
			// SCRIPTDIR does.
			ScriptCallSignature signature = new ScriptCallSignature(directory + file.getName(), scriptSystem);
			// create returns null on success. A signature that fails to parse is dropped without a
			// message.
			if (signature.create(firstLine.substring(2).trim()) == null)
				scriptSignatures.putSignature(signature);
		}
	}

	/** Registers every operation of the group (see OperationSet.registerOperations). */
	public void registerOperations(OperationGroup group) {
		operationSet.registerOperations(group, scriptSystem);
	}

	public ExecutionReturn execute(String statement) {
		return execute(statement, false);
	}

	/**
	 * Parses and runs the statement.
	 * @param isUserInput true for console input, which is also written to the input stream file
	 * @return VOID for blank input, the parse error, or the result of the execution
	 */
	public ExecutionReturn execute(String statement, boolean isUserInput) {
		// Blank input is neither written to the input file nor parsed.
		if (statement == null || statement.trim().equals(""))
			return ExecutionReturn.VOID;

		// The input is written before parsing, so input with a syntax error is recorded too.
		if (isUserInput)
			writeInputStream(statement + "\n");

		ExecuterInterface executer = scriptSystem.createExecuter(statement);
		// A parse error is returned as the result, and nothing is executed.
		if (executer.getErrorMessage() != null)
			return executer.getErrorMessage();

		ExecutionReturn result = executer.execute();
		// A statement made only of comments has nothing to run.
		return (result == null) ? ExecutionReturn.VOID : result;
	}

	/** Writes the text to the input stream file, if one is set. */
	public void writeInputStream(String text) {
		if (inputStreamFile == null) return;
		// An I/O error is ignored: the text is missing from the file, but execution goes on.
		try { inputStreamFile.write(text); }
		catch (IOException e) {}
	}

	public OperationSet getOperationSet() {
		return operationSet;
	}

	public CalrivexScriptSystem getScriptSystem() {
		return scriptSystem;
	}

	public UserInterface getUserInterface() {
		return userInterface;
	}

	public GraphLibrary<?, ?> getCurrentGraph() {
		return currentGraph;
	}

	public ScriptSignatureSet getScriptSignatures() {
		return scriptSignatures;
	}

	public VisualizationManager getVisualizationManager() {
		// Created on first use.
		if (visualizationManager == null)
			visualizationManager = new VisualizationManager();
		return visualizationManager;
	}

	/** The directory file dialogs start in: the working directory. */
	public String getCurrentDirectory() {
		return System.getProperty("user.dir");
	}

	public FileWriter getOutputStreamFile() {
		return outputStreamFile;
	}

	public void setOutputStreamFile(FileWriter outputStreamFile) {
		this.outputStreamFile = outputStreamFile;
	}

	public void setInputStreamFile(FileWriter inputStreamFile) {
		this.inputStreamFile = inputStreamFile;
	}
}
