package view.guicomponents.console;

import java.util.LinkedList;

/**
 * Holds the lines entered in the console for the thread that reads console input.
 * The object is also the monitor: {@link #setInput(String)} is called while holding it and followed
 * by notifyAll. A line entered while no reader waits is kept until the next read.
 */
public class ConsoleUserInput {
	
	/** Entered lines not read yet, oldest first. */
	private LinkedList<String> inputs = new LinkedList<String>();
	/** True while a reader waits in {@link #waitForInput()}. */
	private boolean waiting = false;
	
	/** Adds an entered line; the caller notifies the waiting reader. */
	public synchronized void setInput(String input) {
		inputs.add(input);
	}
	
	/** Returns whether a reader currently waits for input. */
	public synchronized boolean isWaiting() {
		return waiting;
	}
	
	/**
	 * Waits until a line is entered and returns it.
	 * @throws InterruptedException if the reading thread is interrupted while waiting
	 */
	public synchronized String waitForInput() throws InterruptedException {
		waiting = true;
		try {
			// The loop waits again after a wake-up that brought no line.
			while (inputs.isEmpty()) {
				wait();
			}
			// Oldest line first, so lines entered while no reader waited are read in order.
			return inputs.poll();
		} finally {
			// Reset even on interrupt, so isWaiting is false once the reader has left.
			waiting = false;
		}
	}
}
