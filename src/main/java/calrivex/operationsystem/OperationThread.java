package calrivex.operationsystem;

import calrivex.MainControl;

import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Runs one operation call in its own thread, so the user interface can stop it
 * ({@link #setManualInterrupt()}, see ExecuterThread).
 */
public class OperationThread extends ExecuterThread {

	private final Operation operation;
	private final ExecutionReturn[] args;

	public OperationThread(MainControl mainControl, Operation operation, ExecutionReturn[] args) {
		// No statement is needed, since work is overridden and never reads it.
		super(mainControl, null, false);
		this.operation = operation;
		this.args = args;
	}

	@Override
	protected ExecutionReturn work() {
		// executeCall checks for a stop just before the operation runs.
		return operation.executeCall(mainControl, args);
	}
}
