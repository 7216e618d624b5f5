package view.guicomponents.console;

import calrivex.MainControl;
import calrivex.model.InputHistory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponentManager;

/** Panel in which the input text field
 * and output text area will be drawn in.
 * @see {@link ConsoleOutput}, {@link ConsoleOutputPanel}.
 */
@SuppressWarnings("unused")
public class ConsolePanel extends JPanel implements KeyListener {
	
	private static final long serialVersionUID = 1L;
	
	/** The font name of the console. */
	public static final String CONSOLE_FONT_NAME = "Courier";
	/** The font item for the console font. */
	public static final Font CONSOLE_INPUT_FONT = new Font(CONSOLE_FONT_NAME, Font.BOLD, 14);
	
	/** Panel that wraps the input text field. */
	private JPanel consoleInputPanel = new JPanel();
	/** The input text field for giving in command line calls. */
	private ConsoleInputField consoleInput;
	/** The panel that wraps the output area and the scroll bar. */
	private ConsoleOutputPanel consoleOutputPanel = new ConsoleOutputPanel();
	/** The text area that outputs information to the command line. */
	private ConsoleOutput consoleOutput;
	
	/** Used for notifying if the execution of a scripts wants to quit. */
	private Object quitNotification = new Object();
	
	/** Holds the entered user input and notifies waiting threads about it. */
	private ConsoleUserInput enteredInput;
	
	/** The current input history file. */
	private File historyFile;
	/** The main control used by this command line terminal. */
	private MainControl mainControl;
	/** Used to hold and interact with the Command line input history. */
	private InputHistory inputHistory;
	/** Keeps track of the input history. */
	private int historyIndex;
	
	/** Generates a new command line terminal. Initiates the components
	 * and key listeners. The appearance is set as a simple console style.
	 * @param mainControl_ The main control used by this command line terminal.
	 * @param argumentComponentManager The argument component manager.
	 */
	public ConsolePanel(MainControl mainControl_,
						ArgumentComponentManager argumentComponentManager) {
		// initiates variables and member-elements.
		super();
		mainControl = mainControl_;
		inputHistory = new InputHistory();
		// -1 means the user is not browsing the history and the field holds their own typing.
		// Otherwise the index selects a history entry.
		historyIndex = -1;
		historyFile = null;
		quitNotification = new Object();
		enteredInput = new ConsoleUserInput();
		consoleInputPanel.setLayout(new GridLayout());
		consoleInput = new ConsoleInputField(mainControl_, 
											 argumentComponentManager,
											 this);
		consoleInput.addKeyListener(this);
		consoleInput.setFont(CONSOLE_INPUT_FONT);
		// Focus traversal is disabled so that Tab reaches the input field's auto-completion
		// instead of moving focus.
		consoleInput.setFocusTraversalKeysEnabled(false);
		this.setLayout(new BorderLayout());
		this.add(consoleOutputPanel, BorderLayout.CENTER);
		consoleInputPanel.add(consoleInput);
		this.add(consoleInputPanel, BorderLayout.SOUTH);		
		
		// appendOutput writes into the area that is actually displayed inside the output panel.
		consoleOutput = consoleOutputPanel.getOutputArea();
	}
	
	
	/** Executes the script given in <code>input</code>.
	 * @param input The script call and its parameters, for example,
	 * <i>blobsearch("global","2D",2)</i>.
	 * @return The return object of the execution.
	 */
	public synchronized ExecutionReturn executeAndPrint(String input) {
		// execute the input via the main control.
		ExecutionReturn result = mainControl.execute(input, true);
		// A QUIT result is not printed. Threads waiting on quitNotification are woken instead, and
		// notifyAll requires holding its monitor.
		if (result  == ExecutionReturn.QUIT) {
			synchronized (quitNotification) {
				quitNotification.notifyAll();
			}
		} else {
			mainControl.getUserInterface().resultOutput(result);
		}		
		return result;
	}
	
	/** Adds an input to the history, unless it is a quit command.
	 * @param input The input to put in the history.
	 * @param forceInsertion passed on to the input history when adding.
	 */
	public void addToHistory(String input, boolean forceInsertion) {
		// The comparison ignores case and surrounding whitespace, so " quit " is kept out of the
		// history too.
		if (!input.trim().toUpperCase().equals("QUIT")) {
			inputHistory.add(input, forceInsertion);
		}
	}
	
	/** Enter an input manually. Tries to execute the command.
	 * @param input The input to enter to print and execute.
	 * @param printAndAdd <code>true</code> will add the entered <code>input</code>
	 * to the command line output and to the command history.
	 * @param execute Executes the given <code>input</code>.
	 */
	public void enterInput(String input, boolean printAndAdd, boolean execute) {
		if (printAndAdd) {
			// Entering input ends any history browsing.
			historyIndex = -1;
			addToHistory(input, false);
			appendOutput(">" + input + "\n");
		}
		
		if (execute) {
			// The input is set before waiting threads are woken, so they read the new value.
			// notifyAll requires holding the monitor.
			synchronized(enteredInput) {
				enteredInput.setInput(input);
				enteredInput.notifyAll();
			}
		}
	}
	
	/** Reads the current text field input as an user input.**/
	public void enterTextFieldInput() {
		// Enter is only accepted while a reader waits for input. Otherwise the text stays in the
		// field.
		if (enteredInput.isWaiting()) {
			enterInput(consoleInput.getText(), true, true);
			consoleInput.setText("");
		}	
	}
	
	/** Appends a string to the text area.
	 * @param message the string to append.
	 */
	public void appendOutput(String message) {
		consoleOutput.append(message);
		// Moving the caret to the end makes the scroll pane follow the newest output.
		consoleOutput.setCaretPosition(consoleOutput.getDocument().getLength());
	}
	
	/** Sets the file for storing the input history.
	 * @param historyFile The history file.
	 */
	public void setInputHistoryFile(File historyFile) {
		this.historyFile = historyFile;
		
		// A missing file leaves the history as it is. The file is still remembered so that
		// saveHistory writes to it later.
		if (!historyFile.exists()) {
			return;
		}
		inputHistory.loadFromFile(historyFile);
	}
	
	/** Save the current inputs to the history file. 
	 * Only calls <code>saveToFile()</code> if <code>historyFile</code> is 
	 * not <code>null</code>.
	 * @throws IOException 
	 */
	public void saveHistory() throws IOException {
		if (historyFile != null) {
			inputHistory.saveToFile(historyFile, 64);
		}
	}

	/** Reads the key pressed event. If the button is ENTER the 
	 * written command must be sent to the command executer. If
	 * the button is up- or down-arrow, the user should be able
	 * to select inputs which have been written before.
	 * @param ev The button that has been pressed. 
	 */
	@Override
	public void keyPressed(KeyEvent ev) {
		if (ev.getSource() == consoleInput) {			
			// TEXT-FIELD-ENTERING
			if (ev.getKeyChar() == '\n') {
				enterTextFieldInput();
			}	
			
			// HISTORY-POSITIONING
			if (ev.getKeyCode() == KeyEvent.VK_UP) {
				// write the current text into the history.
				if (historyIndex < 0) {
					inputHistory.setCurrentInput(consoleInput.getText());
				}

				// Stepping up stops at the last history entry.
				if (historyIndex < inputHistory.size() - 1) {
					historyIndex++;
					consoleInput.setText(inputHistory.get(historyIndex));	
				}
			} if (ev.getKeyCode() == KeyEvent.VK_DOWN) {
				// Stepping down from index 0 requests index -1, so the history must accept -1, the
				// not-browsing index.
				if (historyIndex > -1) {
					historyIndex--;
					consoleInput.setText(inputHistory.get(historyIndex));					
				}
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent ev) {}

	@Override
	public void keyTyped(KeyEvent ev) {}
	
	/** Returns the input history log elements.
	 * @return the input history log elements.
	 */
	public InputHistory getInputHistory() {
		return inputHistory;
	}
	
	/** Sets the focus of the terminal.<br>
	 * Used by the {@link ConsoleFrame} class.
	 */
	public void setFocus() {
		consoleInput.requestFocusInWindow();
	}
	
	/** Returns a object that will be notified if the 
	 * execution of a script wants to quit.
	 * @return the Object with the notification.
	 */
	public Object getQuitNotification() {
		return quitNotification;
	}
	
	/** Returns the entered input.
	 * @return the entered input.
	 */
	public ConsoleUserInput getEnteredInput() {
		return enteredInput;
	}
	
	/** Sets the current input text.
	 * @param line the input line.
	 * @see ConsoleInputField#setText(String)
	 */
	public void setInputText(String line) {
		consoleInput.setText(line);
	}
	
	/** Returns the console input field.
	 * @return the console input field.
	 */
	public ConsoleInputField getConsoleInputField() {
		return consoleInput;
	}

}
