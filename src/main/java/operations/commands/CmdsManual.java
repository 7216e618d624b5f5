package operations.commands;

import cyrinix.DescSourceType;
import cyrinix.HelpFileException;

import calrivex.MainControl;
import calrivex.model.HelpSystem;
import calrivex.operationsystem.Command;
import calrivex.operationsystem.Operation;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;
import calrivex.operationsystem.OperationSet;
import calrivex.script.execution.ExecutionUnknownIdentifier;

import java.io.IOException;

import scriptinterface.defaulttypes.GObject;
import scriptinterface.defaulttypes.GString;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Class that stores all manual commands that can be executed during Script execution
 */

public class CmdsManual extends OperationGroup implements OperationDescFile {

	/**
	 * Returns the full signature of a given operation,
	 * as an string
	 *
	 * @param op the operation
	 * @return Returns the full signature of a given operation, as an String, or null if op is null
	 */
	private String getExSign(Operation op) {
		// Null in, null out. When the listing below appends a null signature, string concatenation
		// writes it as "null".
		if (op == null) return null;
		return op.getSignature().getStringRepresentation();
	}

	/**
	 * Gets an operation-name and returns its signature as a String.
	 * Without a name, the signatures of all commands and algorithms are listed.
	 */
	private class ExecGetSignature extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// With no key, every operation is listed, commands first and then algorithms. Each
			// signature gets its own line ending in "\r\n".
			if (args.isNull(0)) {
				StringBuilder res = new StringBuilder("---All Commands---\r\n");
				OperationSet opSet = caller.getOperationSet();

				for (String opKey : opSet.getOperationKeys())
					res.append(CmdsManual.this.getExSign(opSet.getOperation(opKey)) + "\r\n");

				res.append("\r\n---All Algorithms---\r\n");

				for (String opKey : opSet.getAlgorithmKeys())
					res.append(CmdsManual.this.getExSign(opSet.getOperation(opKey)) + "\r\n");

				return new GObject(res.toString());
			}

			// The name is upper-cased before lookup, so "getSize" and "GETSIZE" resolve to the
			// same operation.
			String opName = args.getStringArg(0).toUpperCase();
			Operation cmd = caller.getOperationSet().getOperation(opName);

			// An unknown name returns an unknown-identifier result that carries the upper-cased
			// name.
			if (cmd == null)
				return new ExecutionUnknownIdentifier(opName);

			return new GString(CmdsManual.this.getExSign(cmd));
		}

		@Override
		protected String getSignatureString() { return "getSignature (key:String='') : String"; }
	}

	/**
	 * Given an operation name returns the chapter in manual file which describes
	 * this operation. The description is returned as String, if asLatex is true
	 * the description file (which contains comments and links etc) gets extended by
	 * latex commands the describe formatting. When outputting the result to a LaTeX
	 * Document the result looks much better with this option.
	 */
	private class ExecGetDescription extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// The key is upper-cased as in getSignature. asLatex selects the LaTeX description
			// source instead of plain text.
			String 		key 		= args.getStringArg(0).toUpperCase();
			boolean 	asLatex 	= args.getBoolArg(1);
			String 		result 		= null;

			// A malformed help file and a missing one give distinct error messages. A null result
			// with no exception means the key has no description.
			try { result = HelpSystem.getDescription(caller, key, asLatex ? DescSourceType.LATEX : DescSourceType.PLAIN, true); }
			catch (HelpFileException ex) { return new ExecutionErrorMessage("Invalid help file: "+ex.getFilename()+" - "+ex.getMessage()); }
			catch (IOException ex) { return new ExecutionErrorMessage("Help file not found: "+ex.getMessage()); }

			if (result != null) return new GString(result);
			else				return new ExecutionErrorMessage("There is no description for '"+key+"'.");
		}

		@Override
		protected String getSignatureString() { return "getDescription|getDesc (key:String=''; asLatexCode:Boolean=false) : String"; }
	}

	private class ExecGetSectionList extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// Load all help files
			try { HelpSystem.loadAllDescriptions(caller); }
			catch (HelpFileException ex) {}
			catch (IOException ex) {}

			// Loading failures above are ignored, so the list is built from whatever descriptions
			// the help system holds afterwards. The filter is passed on as given.
			boolean
				asLatex 	= args.getBoolArg(1);

			return HelpSystem.getSectionListAsExecReturn(caller, args.getStringArg(0), asLatex ? DescSourceType.LATEX : DescSourceType.PLAIN);
		}

		@Override
		protected String getSignatureString() { return "getSectionList (filter:String=''; asLatexCode:Boolean=false) : String"; }
	}

	/**
	 * Visualizes the grammar of the loaded language
	 */
	private class ExecShowGrammar extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// Argument 0 (showPriorities) is passed last. Indices 1 to 3 follow the signature
			// order: layout, width, height.
			caller.getScriptSystem().visualizeGrammar(args.getStringArg(1), args.getIntArg(2), args.getIntArg(3), args.getBoolArg(0));
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "showGrammar (showPriorities:Boolean=false; layout:String='Jung$ISOM'; width:PosInt=640; height:PosInt=640) : void"; }
	}

	/**
	 * Visualizes the token-grammar (parser tokens)
	 */
	private class ExecShowTokenGrammar extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// Token and layout grammars have no priorities option and always pass false in that
			// position.
			caller.getScriptSystem().visualizeTokenGrammar(args.getStringArg(0), args.getIntArg(1), args.getIntArg(2), false);
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "showTokenGrammar (layout:String='Jung$ISOM'; width:PosInt=640; height:PosInt=640) : void"; }
	}

	/**
	 * Visualizes the layout-grammar (nodes)
	 */
	private class ExecShowLayoutGrammar extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			caller.getScriptSystem().visualizeLayoutGrammar(args.getStringArg(0), args.getIntArg(1), args.getIntArg(2), false);
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "showLayoutGrammar (layout:String='Jung$ISOM'; width:PosInt=640; height:PosInt=640) : void"; }
	}

	@Override
	public Command[] getOperations() {
		// Only commands listed in this array are offered to scripts. An inner class left out here
		// cannot be called even though it exists.
		return new Command[]{
			new ExecGetSignature(),
			new ExecGetDescription(),
			new ExecGetSectionList(),

			new ExecShowGrammar(),
			new ExecShowTokenGrammar(),
			new ExecShowLayoutGrammar()
		};
	}

	/**
	 * Returns the path+filename of this group's xml description file
	 */
	@Override
	public String getDescriptionFilename() {
		// The file name is resolved relative to the inherited CMDSDIR.
		return CMDSDIR+"manual.xml";
	}
}
