package view.guicomponents.console;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;

/** The text area used as the output of the console. */
public class ConsoleOutput extends JTextArea {
	
	private static final long serialVersionUID = 1L;
	/** The margin of the console output. */
	public static final int OUTPUT_MARGIN = 4;
	
	/** Creates a new console output-text area. */
	public ConsoleOutput() {
		super();
		// Not editable but still focusable, so the output can be selected and copied.
		this.setEditable(false);
		this.setMargin(new Insets(OUTPUT_MARGIN, OUTPUT_MARGIN, 
								  OUTPUT_MARGIN, OUTPUT_MARGIN));
		this.setFocusable(true);
		this.setFont(new Font("Courier", Font.PLAIN, 12));
		// Lines wrap at word boundaries, so long output needs no horizontal scrolling.
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
	}
	
}
