/*
 * Script commands that drive the user interface's progress display. A single token object held by
 * the group is registered with the interface on enable and passed as the sender with every
 * progress value and message. Disable replaces the registration with null and hides the progress
 * output. Scripts call enableScriptProgress first, then setProgress or setProgressMessage for
 * updates.
 */
package operations.commands;

import calrivex.MainControl;
import calrivex.operationsystem.Command;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;

import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Class that stores all progress-related commands that can be executed during Script execution
 */

public class CmdsProgress extends OperationGroup implements OperationDescFile {

	/**
	 * Serves only as an identity token. It is created once per group instance and never
	 * reassigned, so the enable call and all later updates name the same sender.
	 */
	private Object progressSender = new Object();

	private class ExecEnableScriptProgress extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			caller.getUserInterface().setProgressSender(progressSender);
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "enableScriptProgress () : void"; }
	}

	private class ExecDisableScriptProgress extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			caller.getUserInterface().setProgressSender(null);
			caller.getUserInterface().hideProgressOutput();
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "disableScriptProgress () : void"; }
	}

	private class ExecSetProgress extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// The float argument is passed through unchanged, with no range check made here.
			caller.getUserInterface().setProgress(progressSender, args.getFloatArg(0).floatValue());
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "setProgress (progress:Float) : void"; }
	}

	private class ExecSetProgressMessage extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			caller.getUserInterface().setProgressMessage(progressSender, args.getStringArg(0));
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "setProgressMessage (message:String) : void"; }
	}

	@Override
	public Command[] getOperations() {
		return new Command[]{
			new ExecEnableScriptProgress(),
			new ExecDisableScriptProgress(),
			new ExecSetProgress(),
			new ExecSetProgressMessage()
		};
	}

	/**
	 * Returns the path+filename of this group's xml description file
	 */
	@Override
	public String getDescriptionFilename() {
		return CMDSDIR+"color.xml";
	}
}
