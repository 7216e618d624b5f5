package view.guicomponents.console;

import calrivex.MainControl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JFrame;

import view.argumentcomponents.ArgumentComponentManager;
import view.guicomponents.mainmenu.CalrivexMainMenu;

/** Main Window Frame.
 * 
 */
public class ConsoleFrame extends JFrame implements WindowListener {
	
	private static final long serialVersionUID = 1L;
	
	/** The main panel associated to the frame. */
	private ConsolePanel mainPanel;
	/** The main control associated to the frame. */
	private MainControl mainControl;
	/** The main menu associated to the frame. */
	private CalrivexMainMenu mainMenu;
	
	/** The status bar associated to the frame. */
	private StatusBar statusBar;
	
	/** Creates a new Frame.
	 * @param title The title displayed at the frame.
	 */
	public ConsoleFrame(String title) {
		super.setTitle(title);	
	}
	
	/** Initiates the frame and creates and initiates
	 * all components. 
	 * @param mainControl The main control.
	 * @param exitOnClose True if the frame will terminate the program
	 * on close.
	 * @param argumentComponentManager The argument component manager.
	 */
	public void init(MainControl mainControl, boolean exitOnClose, 
					 ArgumentComponentManager argumentComponentManager) {
		// init must run before any other method: the panel, status bar and menu stay null until
		// here, so buildUp, setInputHistoryFile and the getters would otherwise throw or return
		// null.
		this.mainControl = mainControl;
		this.mainPanel = new ConsolePanel(mainControl, argumentComponentManager);
		statusBar = new StatusBar(mainControl.getUserInterface());
		this.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.CENTER);	
		this.add(statusBar, BorderLayout.SOUTH);
		// The frame listens to its own window events so that closing the window always calls close
		// on the user interface, whether or not the program exits.
		this.addWindowListener(this);
		// Without exitOnClose the frame keeps JFrame's default close operation and is only hidden.
		if (exitOnClose) {
			this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}
		// The menu is only created here; buildUp installs it as the menu bar.
		mainMenu = new CalrivexMainMenu(mainControl, argumentComponentManager);
	}
	
	/** Returns the initiated status bar.
	 * @return the initiated status bar.
	 */
	public StatusBar getStatusBar() {
		return statusBar;
	}
	
	/** Builds up the main menu and sets it as the menu bar of the frame.
	 */
	public void buildUp() {
		// Requires init first, because mainMenu is null before it.
		this.setJMenuBar(mainMenu.init());
	}
	
	/** Sets the file for storing the input history.
	 * @param historyFile The history file.
	 */
	public void setInputHistoryFile(File historyFile) {
		mainPanel.setInputHistoryFile(historyFile);
	}
	
	/** Returns the main panel.
	 * @return the main panel.
	 */
	public ConsolePanel getConsolePanel() {
		return mainPanel;
	}
	
	/** Returns the console input field.
	 * @return the console input field.
	 */
	public ConsoleInputField getConsoleInputField() {
		return mainPanel.getConsoleInputField();
	}
	
	/** Start the command line with a specific dimension.<br>
	 * The terminal frame will be centered after starting.
	 * @param width the width of the frame.
	 * @param height the height of the frame.
	 */
	public void start(int width, int height) {
		// calling the super-classes method.
		super.setPreferredSize(new Dimension(width, height));
		// The user can never shrink the frame below 320x240, whatever width and height are passed.
		super.setMinimumSize(new Dimension(320, 240));
		super.setSize(width, height);
		// A null reference component centers the frame on the screen.
		super.setLocationRelativeTo(null);
		// Shown last, so the frame appears already sized and positioned.
		super.setVisible(true);
	}
	
	/** Sets the focus of the input.
	 */
	public void setInputFocus() {
		// The frame takes focus first, then the panel passes it on to the input field.
		requestFocus();
		mainPanel.setFocus();
	}
	
	/** Returns the initiated main menu.
	 * @return the initiated main menu.
	 */
	public CalrivexMainMenu getMainMenu() {
		return mainMenu;
	}
	
	///////////////////////////////////////////
	///////////////WINDOW LISTENER/////////////
	///////////////////////////////////////////
	
	@Override
	public void windowActivated(WindowEvent ev) {}
	
	@Override
	public void windowClosed(WindowEvent ev) {}

	@Override
	public void windowClosing(WindowEvent ev) {
		// This runs before the default close operation is applied, so the user interface is closed
		// even when the program exits.
		mainControl.getUserInterface().close();
	}

	@Override
	public void windowDeactivated(WindowEvent ev) {}

	@Override
	public void windowDeiconified(WindowEvent ev) {}

	@Override
	public void windowIconified(WindowEvent ev) {}

	@Override
	public void windowOpened(WindowEvent ev) {}
}
