package view.fileset;

import calrivex.MainControl;

import javax.swing.JFrame;

/**
 * The frame in which the graph files of the graph set are listed; closing it only hides it.
 */
public class GraphFilesFrame extends JFrame {
	
	private static final long serialVersionUID = 1L;
	
	private GraphFilesPanel panel;
	
	public GraphFilesFrame(MainControl mainControl) {
		super("Graph files");
		panel = new GraphFilesPanel(mainControl);
		add(panel);
		// Hiding keeps the panel and its list, so showing the frame again shows the same graph
		// set.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	}
	
	public GraphFilesPanel getPanel() {
		return panel;
	}
}
