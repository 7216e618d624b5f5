package view.guicomponents;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The row of buttons at the bottom of a dialog, aligned to the right.
 */
public class ButtonPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	public ButtonPanel() {
		// Right-aligned, with 6-pixel gaps between the buttons and around the row.
		setLayout(new FlowLayout(FlowLayout.RIGHT, 6, 6));
	}
}
