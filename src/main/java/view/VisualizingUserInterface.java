package view;

import calrivex.MainControl;
import calrivex.UserInterface;
import calrivex.graphs.GraphLibrary;
import calrivex.graphs.GraphListener;

import java.awt.Component;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JFrame;

import view.argumentcomponents.ArgumentComponentManager;
import view.fileset.GraphFilesFrame;

import visualizations.stdlayout.ArrangeException;

/**
 * This user interface creates frames which can visualize graphs.
 *
 */
public abstract class VisualizingUserInterface extends UserInterface implements WindowListener {
	/**
	 * Relative path, so it resolves against the working directory; init loads the graph set from
	 * it and close writes it back.
	 */
	private static String GRAPH_SET_FILE = "graphset.txt";
	
	/** A class to store infos about a user view */
	private class ActiveVisualization {
		/** The frame in which the view is shown */
		private JFrame frame;
		/** Number of steps in the visualisation that are not printed */
		private int skipSteps;
		/** The GraphListener of the visualisation */
		private GraphListener<?, ?> graphListener;
		
		/**
		 * Creates a new active visualisation.
		 * @param 	frame	The frame in which the visualisation is performed
		 */
		public ActiveVisualization(JFrame frame){
			this.frame = frame;
			this.skipSteps = 0;
			this.graphListener = null;
		}
		
		public GraphListener<?, ?> getGraphListener() {
			return graphListener;
		}
		
		public void setGraphListener(GraphListener<?, ?> graphListener) {
			this.graphListener = graphListener;
		}
		
		public int getSkipSteps() {
			return skipSteps;
		}
	
		public void setSkipSteps(int skipSteps) {
			this.skipSteps = skipSteps;
		}
		
		public JFrame getFrame() {
			return frame;
		}
		
		/**
		 * Returns whether the current visualisation has a graph listener
		 */
		public boolean hasGraphListener(){
			if (graphListener != null)
				return true;
			return false;
		}
	}
	
	/** Stores all visualisation frames accessible via their title key (uppercase letters). */
	private HashMap<String, ActiveVisualization> activeVisualizations;
	/** The frame in which the graph files and their content can be displayed */
	private GraphFilesFrame graphsFrame;
	/** The argument component manager of the user interface */
	private ArgumentComponentManager argumentComponents;
	
	public VisualizingUserInterface() {
		activeVisualizations = new HashMap<String, ActiveVisualization>();
	}
	
	public void init(MainControl mainControl){
		super.init(mainControl);
		argumentComponents = new ArgumentComponentManager(mainControl);
		
		graphsFrame = new GraphFilesFrame(mainControl);
		File graphsFile = new File(GRAPH_SET_FILE);
		if (graphsFile.exists()){
			graphsFrame.getPanel().loadFromFile(graphsFile);
		}
	}
	
	/**
	 * Sets the position and size of the GraphFilesFrame to the specified values and shows it.
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void showGraphFilesFrame(int left, int top, int right, int bottom){
		graphsFrame.setLocation(left, top);
		graphsFrame.setSize(right - left, bottom - top);
		graphsFrame.setVisible(true);
	}
	
	/** Returns the argument component manager of the user interface. */
	public ArgumentComponentManager getArgumentComponentManager(){
		return argumentComponents;
	}
	
	/** Returns true if a frame with the given title (not case-sensitive) is active. */
	private boolean frameActive(String titleKey){
		// The map holds upper-cased keys, so lookups upper-case too; a null titleKey throws here,
		// unlike getActiveVisualization.
		return activeVisualizations.containsKey(titleKey.toUpperCase());
	}
	
	/** Returns the frame with the given title (not case-sensitive). Returns null if it does not exist. */
	private JFrame getActiveFrame(String titleKey){
		if (!frameActive(titleKey))
			return null;
		return activeVisualizations.get(titleKey.toUpperCase()).frame;
	}
	
	/** Returns the visualisation with the given title (not case-sensitive). Returns null if it does not exist. */
	private ActiveVisualization getActiveVisualization(String titleKey){
		if (titleKey == null)
			return null;
		return activeVisualizations.get(titleKey.toUpperCase());
	}
	
	/** Removes the frame with the given title (not case-sensitive) from the active visualisations if it exists. */
	private void removeActiveFrame(String titleKey){ 
		// Keys are stored upper-cased, so "Graph" and "GRAPH" name the same visualization.
		String key = titleKey.toUpperCase();
		ActiveVisualization actVis = activeVisualizations.get(key.toUpperCase());
		if (actVis == null)
			return;
		// Detach the view's listener from its graph first, so the graph stops notifying a view
		// that is no longer tracked.
		if (actVis.hasGraphListener())
			actVis.getGraphListener().getGraph().removeGraphListener(actVis.getGraphListener());
		activeVisualizations.remove(key);
	}

	@Override
	protected <VertexType, EdgeType> boolean derivShowGraph(GraphLibrary<VertexType, EdgeType> graph, String titleKey, String layout, int width, int height, boolean manualUpdate, boolean enableModification) throws ArrangeException {
		// create or get the visualisation
		ActiveVisualization actVis = activeVisualizations.get(titleKey.toUpperCase());
		boolean isNewFrame = (actVis == null);
		
		if (isNewFrame)
			actVis = new ActiveVisualization(new JFrame(titleKey));
		else if (actVis.hasGraphListener()) {
			// A reused frame's listener is detached from the graph it listens to, which may differ
			// from graph.
			actVis.getGraphListener().getGraph().removeGraphListener(actVis.getGraphListener());
			actVis.setGraphListener(null);
		}
		JFrame frame = actVis.getFrame();
		
		// set the frame size and remove existing components
		frame.getContentPane().setSize(width, height);
		// Clear the old content and its key listeners so the new visualization replaces the
		// previous one instead of being added next to it.
		frame.getContentPane().removeAll();
		for (KeyListener keyListener : frame.getKeyListeners())
			frame.removeKeyListener(keyListener);
		
		// create the graph visualization made by the visualization manager
		Component vis = getMainControl().getVisualizationManager().visualizeGraph(graph, layout, width, height, manualUpdate, enableModification);
		// A new frame has not been registered yet at this point, so nothing tracks it.
		if (vis == null)
			return false;
		
		// add the graph visualization components to the user interface frame
		frame.add(vis);
		if (vis instanceof KeyListener)
			frame.addKeyListener((KeyListener)vis);
		// Register a new frame only after the visualization was created.
		if (isNewFrame) {
			activeVisualizations.put(titleKey.toUpperCase(), actVis);
			frame.addWindowListener(this);
		}
		// A visualization that listens to the graph is registered on the graph and remembered, so
		// removeActiveFrame can detach it later.
		if (vis instanceof GraphListener){
			graph.addGraphListener((GraphListener)vis);
			actVis.setGraphListener((GraphListener)vis);
		}
		
		// change the size and bring it to foreground
		frame.pack();
		frame.setVisible(true);
		frame.setAlwaysOnTop(true);
		return true;
	}
	
	@Override
	public boolean refreshGraphOutput(String titleKey) {
		JFrame frame = getActiveFrame(titleKey);
		if (frame != null){
			frame.repaint();
			return true;
		}
		return false;
	}
	
	@Override
	protected void algorithmStartMessage(String titleKey) {
		userOutput("-----Algorithm started: '" + titleKey + "'-----\n");
	}

	@Override
	protected boolean algorithmOutputStep(String titleKey, String outputComment, boolean lastStep) {
		ActiveVisualization actVis = getActiveVisualization(titleKey);
		// While skipSteps is positive, intermediate steps are consumed without refresh, output or
		// prompt; the last step is never skipped.
		if (actVis != null && !lastStep && actVis.skipSteps > 0){
			actVis.skipSteps--;
			return true;
		}
		// the output is refreshed and the comment printed only if the titleKey belongs to an active frame
		if (actVis != null)
			refreshGraphOutput(titleKey);
		// A null or empty comment is not printed, and a comment is printed only for an active
		// frame.
		boolean printComment = outputComment != null && !outputComment.equals("");
		if (printComment && actVis != null)
			userOutput(outputComment);
		if (lastStep){
			if (actVis != null)
				actVis.skipSteps = 0;
			userOutput("-----Algorithm finished: '" + titleKey + "'-----\n");
			return true;
		} else {
			// Without an active frame there is nothing to pause on, so intermediate steps report
			// false.
			if (actVis == null)
				return false;
			String msg = " >";
			userOutput(msg, true);
			super.getMainControl().writeInputStream(msg);
			// A null input returns false. "INF" (any case) skips all remaining steps. A number n
			// skips the next n steps; anything else, or a negative number, becomes 0, so the next
			// step pauses again. For example, "3" runs three steps silently and pauses on the
			// fourth.
			String input = userInput();
			if (input == null)
				return false;
			else
				input = input.toUpperCase();
			if (input.toUpperCase().equals("INF"))
				actVis.skipSteps = Integer.MAX_VALUE;
			else {
				try {actVis.skipSteps = Integer.parseInt(input);
				} catch(NumberFormatException ex){actVis.skipSteps = 0;}
			}
			if (actVis.skipSteps < 0)
				actVis.skipSteps = 0;
			return true;
		}
	}
	
	@Override
	public boolean closeGraphView(String titleKey) {
		JFrame frame = getActiveFrame(titleKey);
		if (frame == null)
			return false;
		// Unregister before hiding, so the graph listener is detached as well.
		removeActiveFrame(titleKey);
		frame.setVisible(false);
		return true;
	}
	
	public void windowClosed(WindowEvent ev) {}
	public void windowOpened(WindowEvent ev) {}
	public void windowActivated(WindowEvent ev) {}
	public void windowDeactivated(WindowEvent ev) {}
	public void windowIconified(WindowEvent ev) {}
	public void windowDeiconified(WindowEvent ev) {}
	public void windowClosing(WindowEvent ev) {
		// The frame title serves as the key; it matches because frames are created with titleKey
		// as their title.
		removeActiveFrame(((JFrame)ev.getSource()).getTitle());
	}

	@Override
	public void derivAlgorithmMessage(String titleKey, String message) {
		ActiveVisualization actVis = getActiveVisualization(titleKey);
		// Messages are suppressed while steps are being skipped.
		if (actVis != null && actVis.skipSteps > 0)
			return;
		userOutput(message);		
	}
	
	@Override
	public void close() {
		super.close();
		// The graph set is written on close; a failed write is ignored.
		try{
			graphsFrame.getPanel().saveToFile(new File(GRAPH_SET_FILE));
		} catch(IOException e){}
	}
}
