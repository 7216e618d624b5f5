package calrivex.operationsystem;

import calrivex.MainControl;

import java.util.concurrent.CancellationException;

import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Runs one statement through MainControl.execute in its own thread, so the user interface can stop
 * it (the Stop button calls {@link #setManualInterrupt()}). A stopped thread ends at its next
 * operation call, progress report or script element, with the result "Execution interrupted.".
 */
public class ExecuterThread extends Thread {

	/** Unwinds the script or operation running in a stopped thread. */
	private static class Interruption extends RuntimeException {
		/**
		 * Unchecked, so it passes through code that declares no exceptions.
		 */
		private static final long serialVersionUID = 1L;
	}

	protected final MainControl mainControl;
	private final String statement;
	private final boolean isUserInput;

	/**
	 * Volatile because it is set by the user interface thread and read by this thread.
	 */
	private volatile boolean manualInterrupt = false;
	/**
	 * Volatile so that getResult, called from another thread, sees the value written by run.
	 */
	private volatile ExecutionReturn result = null;

	public ExecuterThread(MainControl mainControl, String statement, boolean isUserInput) {
		this.mainControl = mainControl;
		this.statement = statement;
		this.isUserInput = isUserInput;
	}

	/** The work of the thread. */
	protected ExecutionReturn work() {
		return mainControl.execute(statement, isUserInput);
	}

	@Override
	public void run() {
		try {
			// A stop by Interruption or CancellationException becomes an error result. Any other
			// exception ends the thread with result still null.
			result = work();
		} catch (Interruption | CancellationException e) {
			result = new ExecutionErrorMessage("Execution interrupted.", "INTERRUPTED");
		}
	}

	/** Asks the thread to stop; it also interrupts a wait (e.g. for user input). */
	public void setManualInterrupt() {
		manualInterrupt = true;
		// interrupt() wakes a blocking wait. The flag stops code that does not wait, at its next
		// checkInterrupt.
		interrupt();
	}

	public boolean isManualInterrupt() {
		return manualInterrupt;
	}

	/** The result once the thread has ended, null before. */
	public ExecutionReturn getResult() {
		return result;
	}

	/** Ends the work of the current thread if it is an ExecuterThread the user stopped. */
	public static void checkInterrupt() {
		Thread current = Thread.currentThread();
		// Any other thread, such as the user interface thread, is never stopped here.
		if (current instanceof ExecuterThread && ((ExecuterThread)current).manualInterrupt)
			throw new Interruption();
	}
}
