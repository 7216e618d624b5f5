package view.guicomponents.console;

import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wraps the console output area in a scroll pane that fills the panel.
 */
public class ConsoleOutputPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	/** The scroll bar which is used for the output text area. */
	private JScrollPane outputScroll;
	/** The text area that outputs information to the command line. */
	private ConsoleOutput consoleOutput = new ConsoleOutput();
	
	public ConsoleOutputPanel() {
		super();
		outputScroll = new JScrollPane(consoleOutput);
		// The vertical bar is always shown, so the text width does not change when output first
		// overflows.
		outputScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// A default GridLayout has a single cell, which makes the scroll pane fill the whole
		// panel.
		this.setLayout(new GridLayout());
		this.add(outputScroll);
	}
	
	/** Returns the console output text area.
	 * @return the console output text area.
	 */
	public ConsoleOutput getOutputArea() {
		return consoleOutput;
	}
	
}
