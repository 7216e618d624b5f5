package operations.commands;

import calrivex.MainControl;
import calrivex.operationsystem.Command;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;

import java.io.FileWriter;
import java.io.IOException;

import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Contains all file/console output sequences
 */

public class CmdsOutput extends OperationGroup implements OperationDescFile {

	private class ExecSetOutputFile extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// One writer serves three roles: the main output file, an optional mirror of console
			// output, and an optional target for console input. Each flag left false detaches that
			// role. The previous output file is closed first, so what was written to it is kept.
			try { closeOutputFile(caller); }
			catch (IOException e) { return new ExecutionErrorMessage("Output file close failed."); }
			FileWriter curOutputFile = args.getFileOutputArg(0);

			caller.setOutputStreamFile(curOutputFile);

			if (args.getBoolArg(1))
				caller.getUserInterface().setOutputStreamFile(curOutputFile);
			else
				caller.getUserInterface().setOutputStreamFile(null);

			if (args.getBoolArg(2))
				caller.setInputStreamFile(curOutputFile);
			else
				caller.setInputStreamFile(null);

			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "setOutputFile (file:File; autoWriteConsoleOutput:Boolean=false; autoWriteConsoleInput:Boolean=false) : void"; }
	}

	private class ExecFlush extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			FileWriter curOutputFile = caller.getOutputStreamFile();

			if (curOutputFile == null)
				return new ExecutionErrorMessage("No output file set. Call 'SetOutputFile' to set one.");

			try { curOutputFile.flush(); }
			catch (IOException e) { return new ExecutionErrorMessage("Output file flush failed."); }

			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "flushOutput|flush|flushOutputFile : void"; }
	}

	private class ExecWriteWholeFile extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// Delete the old file and open a new writer for it
			args.getFileArg(0).delete();
			// The file is deleted first, so the writer starts on an empty file instead of keeping
			// old content.
			FileWriter fileWriter = args.getFileOutputArg(0);

			try {
				for(int i = 1; i < args.count(); i++) {
					// The separator "\n\r" goes only between objects, so a single object is
					// written with no separator. Every argument after the file is written.
					if (i > 1) fileWriter.write("\n\r");
					fileWriter.write(args.getObjectArg(i).toString());
				}
				// Closing also flushes, so the content is written out once the command returns
				// normally.
				fileWriter.close();
			} catch(IOException e) {
				return new ExecutionErrorMessage("Output file write failed.");
			}

			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "writeWholeFile|stringToFile (file:File; object:Any) : void"; }
	}

	/**
	 * Closes the current output file and detaches it from the UserInterface
	 * output and from the input stream.
	 */
	public void closeOutputFile(MainControl caller) throws IOException {
		// This does nothing when no output file is set. Otherwise the writer is closed before its
		// UI and input references are cleared.
		FileWriter curOutputFile = caller.getOutputStreamFile();

		// If no output file is present we are done
		if (curOutputFile == null) return;

		// Close the current output file and detach it from the MainControl
		curOutputFile.close();
		caller.setOutputStreamFile(null);

		// Remove the reference of the current output file on the UserInterface object
		caller.getUserInterface().setOutputStreamFile(null);

		// If the script was reading from that file, stop this process
		caller.setInputStreamFile(null);
	}

	private class ExecClose extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			FileWriter curOutputFile = caller.getOutputStreamFile();

			// The check is repeated here because closeOutputFile returns silently when no file is
			// set, while this command reports that case as an error.
			if (curOutputFile == null)
				return new ExecutionErrorMessage("No output File set yet. Call 'SetOutputFile' first.");

			try { closeOutputFile(caller); }
			catch (IOException e) { return new ExecutionErrorMessage("Output file close failed."); }

			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "closeOutput|closeOutputFile|closeFile"; }
	}


	@Override
	public Command[] getOperations() {
		return new Command[]{
			new ExecSetOutputFile(),
			new ExecFlush(),
			new ExecClose(),
			new ExecWriteWholeFile()
		};
	}

	/**
	 * Returns the path+filename of this group's xml description file
	 */
	@Override
	public String getDescriptionFilename() {
		return CMDSDIR+"output.xml";
	}
}
