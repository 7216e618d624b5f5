package view.guicomponents;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * One titled section of a dialog: the content fills the panel below a titled border, so the
 * preferred size includes the title.
 */
public class TitledPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	/** Gap above a section that follows another section. */
	private static final int SECTION_GAP = 6;
	
	/**
	 * Creates a titled section.
	 * @param title the title of the section
	 * @param content the component shown in the section
	 * @param gapAbove true if another section sits above this one, which is then kept apart by a gap
	 */
	public TitledPanel(String title, Component content, boolean gapAbove) {
		Border titled = BorderFactory.createTitledBorder(title);
		// The empty border lies outside the title: 6 pixels on top below another section,
		// otherwise 2, and 4 at each side.
		Border outer = BorderFactory.createEmptyBorder(gapAbove ? SECTION_GAP : 2, 4, 2, 4);
		// The outer border comes first, so the gap stays outside the titled frame.
		setBorder(BorderFactory.createCompoundBorder(outer, titled));
		setLayout(new BorderLayout());
		add(content, BorderLayout.CENTER);
	}
}
