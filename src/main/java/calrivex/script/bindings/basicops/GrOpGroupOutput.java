/*
 * Defines four output statements, each an eager element that receives its single argument as an
 * evaluated result. The print pair sends the argument's string form to the user interface. The
 * write pair appends it to the FileWriter held by MainControl. The ln subclasses only override
 * getLineEnd to add a newline, so each pair shares one derivExecute.
 */
package calrivex.script.bindings.basicops;

import cyvovia.parse.ScriptOperationGroup;
import cyvovia.syntax.TreeBuildingParser;
import cyvovia.syntax.tokens.Tokenizer;

import calrivex.MainControl;
import calrivex.script.bindings.CalrivexScriptScope;
import calrivex.script.bindings.treeelems.CalrivexScriptOperationEager;

import java.io.FileWriter;
import java.io.IOException;

import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * The output keywords: print and println write to the user interface, write and writeln to the
 * output file set by setOutputFile.
 */
public class GrOpGroupOutput extends ScriptOperationGroup<CalrivexScriptScope, Tokenizer> {

	public static class GrOpPrint extends CalrivexScriptOperationEager {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope, ExecutionResult<?>[] parameters) {
			// parameters[0] is the only argument of the prefix rule; its string form plus the line
			// end is written in one call.
			scope.getMainControl().getUserInterface().userOutput(parameters[0].getStringRepresentation() + getLineEnd());
			return ExecutionReturn.VOID;
		}

		protected String getLineEnd() {
			// Overridden by the ln subclass to append a newline, so print and println differ only
			// here.
			return "";
		}

		@Override
		public String getName() {
			return "print";
		}
	}

	public static class GrOpPrintln extends GrOpPrint {
		@Override
		protected String getLineEnd() {
			return "\n";
		}

		@Override
		public String getName() {
			return "println";
		}
	}

	public static class GrOpWrite extends CalrivexScriptOperationEager {
		@Override
		protected ExecutionReturn derivExecute(CalrivexScriptScope scope, ExecutionResult<?>[] parameters) {
			MainControl mainControl = scope.getMainControl();
			// The file is fetched on each call, so a file set later by setOutputFile is used by
			// subsequent writes.
			FileWriter outputFile = mainControl.getOutputStreamFile();
			if (outputFile == null)
				return new ExecutionErrorMessage("No output file set. Call 'SetOutputFile' to set one.");
			try {
				// The writer is not flushed here; the text reaches the file when the writer is
				// flushed or closed.
				outputFile.write(parameters[0].getStringRepresentation() + getLineEnd());
			} catch (IOException ex) {
				// An IOException becomes an error result carrying its message, which a script can
				// catch with try/catch.
				return new ExecutionErrorMessage("Writing to the output file failed: " + ex.getMessage());
			}
			return ExecutionReturn.VOID;
		}

		protected String getLineEnd() {
			return "";
		}

		@Override
		public String getName() {
			return "write";
		}
	}

	public static class GrOpWriteln extends GrOpWrite {
		@Override
		protected String getLineEnd() {
			return "\n";
		}

		@Override
		public String getName() {
			return "writeln";
		}
	}

	@Override
	public void registerOperations(TreeBuildingParser<CalrivexScriptScope, Tokenizer> parser) {
		// Same binding as a statement, so "print a + 1" prints the sum and ";" ends the argument.
		parser.insertPrefixOp("print", new GrOpPrint(), -900);
		parser.insertPrefixOp("println", new GrOpPrintln(), -900);
		parser.insertPrefixOp("write", new GrOpWrite(), -900);
		parser.insertPrefixOp("writeln", new GrOpWriteln(), -900);
	}
}
