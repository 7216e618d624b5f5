package view.callassistant;

import cyrinix.Description;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel showing a description text in a scrollable, read-only area.
 */
public class HelpPanel extends JPanel {
	

	private static final long serialVersionUID = 1L;
	private static final int OUTPUT_MARGIN = 4;
	
	private JTextArea descArea;	
	private JScrollPane descScroll;
	
	public HelpPanel() {		
		this.descArea = new JTextArea();
		this.descArea.setEditable(false);
		this.descArea.setMargin(new Insets(OUTPUT_MARGIN, OUTPUT_MARGIN, OUTPUT_MARGIN, OUTPUT_MARGIN));
		// Stays focusable even though read-only, so the text can still be selected and copied.
		this.descArea.setFocusable(true);
		this.descArea.setLineWrap(true);
		this.descArea.setWrapStyleWord(true);
				
		this.descScroll = new JScrollPane(descArea);
		this.descScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		this.setFont(new Font("Courier", Font.PLAIN, 12));
		
		// The fixed preferred size belongs to the scroll pane, so long text is wrapped to 350 pixels
		// and scrolls rather than growing the dialog or being cut off.
		this.descScroll.setPreferredSize(new Dimension(350, 128));
		
		this.setLayout(new BorderLayout());
		this.add(this.descScroll);
	}


	/**
	 * Clears the content of the help panel and writes new content to it.
	 * The new text is taken from <var>desc</var>. Tabs are replaced by spaces.
	 * @param desc the new content
	 */
	
	public void setHelp(Description desc) {
		// Each tab becomes five spaces. A null description is not handled here; callers check for
		// it first.
		this.descArea.setText(desc.getAsPlain().replace("\t", "     "));
	}
}
