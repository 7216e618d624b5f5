package operations.commands;

import calrivex.MainControl;
import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.model.Histogram;
import calrivex.operationsystem.Command;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;
import calrivex.script.bindings.basictypes.GHistogram;

import fentanex.GraphLoader;

import scriptinterface.execution.ExecuterInterface;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Commands that create the current graph, load it from a file, run script files and read values
 * from their text form.
 */
public class CmdsFiles extends OperationGroup implements OperationDescFile {

	/**
	 * Replaces the current graph by an empty one of the given configuration. The graph object stays
	 * the same, so open graph windows keep showing it.
	 */
	private class ExecCreateGraph extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			GraphLibrary<?, ?> graph = caller.getCurrentGraph();
			if (graph == null)
				return new ExecutionErrorMessage("No graph created.");

			// The arguments are read in signature order: directed, weighted, forceSimple.
			try { graph.createGraph(args.getBoolArg(0), args.getBoolArg(1), args.getBoolArg(2)); }
			catch (InvalidGraphConfigException ex) { return ex.toExecutionError(graph); }

			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "createGraph (directed:Boolean=false; weighted:Boolean=false; forceSimple:Boolean=false) : void"; }
	}

	/**
	 * Reads the file (DOT, else DIMACS) into the current graph, keeping its configuration.
	 */
	private class ExecLoadGraph extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			GraphLibrary<?, ?> graph = caller.getCurrentGraph();
			if (graph == null)
				return new ExecutionErrorMessage("No graph created.");

			ExecutionReturn error = GraphLoader.readGraph(graph, args.getFileArg(0), caller.getUserInterface());
			// Progress output is hidden whether or not the load failed.
			caller.getUserInterface().hideProgressOutput();

			return (error != null) ? error : ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "loadGraph (filename:ExistingFile) : void"; }
	}

	/**
	 * Runs a script file in the global scope and returns the result of its last statement.
	 */
	private class ExecScript extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			ExecuterInterface executer = caller.getScriptSystem().executerFromFile(args.getFileArg(0));
			// An error from reading or parsing the file is returned before any statement runs.
			if (executer.getErrorMessage() != null)
				return executer.getErrorMessage();

			ExecutionReturn result = executer.execute();
			// A script without a result value yields VOID, never null.
			return (result != null) ? result : ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "script (file:ExistingFile) : Any"; }
	}

	/**
	 * Reads a histogram from its text form "label=value; label=value" (see GHistogram).
	 */
	private class ExecStringToHistogram extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			try { return new GHistogram(Histogram.fromString(args.getStringArg(0))); }
			catch (NumberFormatException ex) { return new ExecutionErrorMessage("Invalid histogram: " + ex.getMessage()); }
		}

		@Override
		protected String getSignatureString() { return "stringToHistogram (text:String) : Histogram"; }
	}

	@Override
	public Command[] getOperations() {
		// New command instances are made on each call.
		return new Command[]{
			new ExecCreateGraph(),
			new ExecLoadGraph(),
			new ExecScript(),
			new ExecStringToHistogram()
		};
	}

	/**
	 * Returns the path+filename of this group's xml description file
	 */
	@Override
	public String getDescriptionFilename() {
		// Relative to CMDSDIR; the file describes the commands listed in getOperations.
		return CMDSDIR+"files.xml";
	}
}
