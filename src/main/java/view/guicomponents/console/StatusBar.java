package view.guicomponents.console;

import calrivex.UserInterface;
import calrivex.operationsystem.ExecuterThread;
import calrivex.operationsystem.OperationThread;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/** Panel that allows the displaying of progress in executing operations.<br>
 * Further, it provides a stop button for interrupting the currently
 * executed script or operation.
 * 
 */
public class StatusBar extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	/** The {@link OperationThread} which is currently executed.<br>
	 * If there are no operations currently executed, this will be
	 * <code>null</code>. */
	private OperationThread currentOpThread = null;
	/** The {@link ExecuterThread} which is currently executed.<br>
	 * If there are no scripts currently executed, this will be
	 * <code>null</code>. */
	private ExecuterThread currentScriptThread = null;
	
	/** Label that displays progress as percent. */
	private JLabel progressLabel = new JLabel();
	/** Panel on the right bottom side of the frame for displaying the status
	 * and the stop button. */
	private JPanel statusPanel = new JPanel();
	/** Left side of the status panel. This panel contains
	 * the progress label and the stop button. */
	private JPanel statusLeftPanel = new JPanel();
	/** The panel in the middle of the status bar.<br>
	 *  Contains the progress bar */
	private JPanel centerPanel = new JPanel();
	/** The progression bar.<br>
	 * Display the current progress of computations and the short
	 * progress messages. */
	private JProgressBar progressBar = new JProgressBar();
	/** Button for stopping the current evaluation. */
	private JButton stopButton = new JButton("Stop");
	/** Current progress in percent. This is used for 
	 * preventing the calling of the progress bar for the same value.<br>
	 * Only really changed values are displayed. */
	private int curProgress;
	/** Back-reference to the user interface. */
	private UserInterface userInterface;
	
	/** Creates a new status bar.
	 * @param userInterface_ the user interface.
	 */
	public StatusBar(UserInterface userInterface_) {
		this.userInterface = userInterface_;
		this.setLayout(new BorderLayout());
		
		stopButton.setToolTipText("Interrupts the computation.");
		// The stop button stays hidden until a script or operation thread is registered.
		stopButton.setVisible(false);
		stopButton.addActionListener(this);
		centerPanel.setBorder(new CompoundBorder(BorderFactory.createLoweredBevelBorder(), 
												 new EmptyBorder(0, 0, 0, 0)));
		// These heights of 0 do not matter: BorderLayout stretches WEST and EAST components
		// vertically, so only the widths of 140 and 200 count.
		statusLeftPanel.setPreferredSize(new Dimension(140, 0));
		statusPanel.setPreferredSize(new Dimension(200, 0));
		statusPanel.setBorder(new CompoundBorder(BorderFactory.createLoweredBevelBorder(), 
												 new EmptyBorder(1, 4, 0, 1)));
		progressLabel.setHorizontalAlignment(SwingConstants.LEFT);
		// The label sits in one cell of a 1x2 GridLayout, which ignores preferred sizes, so this
		// size has no effect inside the panel.
		progressLabel.setPreferredSize(statusPanel.getPreferredSize());
		progressLabel.setVisible(false);		
		statusLeftPanel.setLayout(new GridLayout(1, 2));
		statusLeftPanel.add(progressLabel);
		statusLeftPanel.add(stopButton);
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(statusLeftPanel, BorderLayout.WEST);
		centerPanel.setLayout(new GridLayout(1, 1));
		centerPanel.add(progressBar);	
		// String painting shows the progress message inside the bar instead of a percentage.
		progressBar.setStringPainted(true);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(statusPanel, BorderLayout.EAST);
		// In the frame's SOUTH area the width is ignored; only the height of 24 fixes the bar's
		// height.
		this.setPreferredSize(new Dimension(0, 24));
		this.hideProgressBar();
	}
	
	/** Sets the current progress.
	 * @param progress the current progress where value 1.0 is 100%.<br>
	 */
	public void setProgress(double progress) {
		// The fraction is truncated to a whole percent, for example 0.456 gives 45 and 1.0 gives
		// 100. curProgress starts at 0 and hideProgressBar resets it to 0. So a value equal to
		// the last one, including 0.0 on a new bar, neither updates nor shows the bar.
		final int rProgress = (int) (progress * 100.0);
		if (rProgress != curProgress) {
			curProgress = rProgress;
			progressBar.setValue(rProgress);
			progressLabel.setText(rProgress + "%");
			if (!progressBar.isVisible()) {
				progressBar.setVisible(true);
			}
			if (!progressLabel.isVisible()) {
				progressLabel.setVisible(true);
			}
		}
	}
	
	/** Sets the current small progress message of the progression bar.<br>
	 * The message contains a small description about the operation that will 
	 * be currently executed. Furthermore, it can contain a specification of
	 * the computations (e.g. the current iteration).
	 * @param message the desired message.
	 */
	public void setProgressMessage(String message) {
		if (!progressBar.isVisible()) {
			progressBar.setVisible(true);
		}
		progressBar.setString(message);
	}
	
	/** Resets and hides the progress bar and the progress label.<br>
	 * This method should be used if the current execution job is finished.
	 */
	public void hideProgressBar() {
		progressBar.setValue(0);
		curProgress = 0;
		// Clearing the message makes the bar visible, so hiding has to come after it.
		setProgressMessage("");
		if (progressBar.isVisible()) {
			// The label is hidden only together with the bar.
			progressBar.setVisible(false);
			progressLabel.setVisible(false);
		}		
	}
	
	/** Refreshes the visibility of the stop button. */
	private void refreshStopButton() {
		// The button stays visible while either kind of thread is registered.
		stopButton.setVisible((currentScriptThread != null)  
								|| (currentOpThread != null));
	}
	
	/** Sets the next operation thread which will be executed.<br>
	 * This enables the user to stop the operation via the stop
	 * button.
	 * @param operationThread the operation thread that will be executed.
	 */
	public void setOperationThread(OperationThread operationThread) {
		this.stopButton.setVisible(true);
		this.currentOpThread = operationThread;
	}
	
	/** Removes the currently executed {@link OperationThread}.<br>
	 * Updates the stop button.
	 */
	public void removeOperationThread() {
		this.currentOpThread = null;
		refreshStopButton();
	}
	
	/** Sets the next {@link ExecuterThread} (of a new script) 
	 * which will be executed.<br>
	 * This enables the user to stop the script via the stop
	 * button.
	 * @param scriptThread the {@link ExecuterThread} that will be executed.
	 */
	public void setScriptThread(ExecuterThread scriptThread) {
		this.stopButton.setVisible(true);
		this.currentScriptThread = scriptThread;
	}
	
	/** Removes the currently executed {@link ExecuterThread} and
	 * resets the progress sender of the user interface.<br>
	 * Updates the stop button.
	 */
	public void removeScriptThread() {
		this.currentScriptThread = null;
		// Only the end of a script clears the progress sender; removing an operation thread does
		// not.
		this.userInterface.setProgressSender(null);
		refreshStopButton();
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == this.stopButton) {
			// A registered script takes precedence, so one click stops at most one thread.
			if (currentScriptThread != null) {
				synchronized (currentScriptThread) {
					// The script thread is joined in a thread of its own, not in this handler: the
					// script may need the event thread before it ends. Once it has ended, it is
					// deregistered and the bar hidden on the event thread, unless a statement
					// started since has registered its own thread.
					final ExecuterThread scriptThread = currentScriptThread;
					scriptThread.setManualInterrupt();
					new Thread(() -> {
						try {
							scriptThread.join();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						SwingUtilities.invokeLater(() -> {
							if (currentScriptThread == scriptThread || currentScriptThread == null) {
								removeScriptThread();
								hideProgressBar();
							}
						});
					}).start();
				}
			} else if (currentOpThread != null) {
				synchronized (currentOpThread) {
					// Unlike a script, the operation thread is not waited for; it is deregistered
					// as soon as it is flagged.
					currentOpThread.setManualInterrupt();
					removeOperationThread();
				}
			}
		}
	}
	
	/** Returns the {@link ExecuterThread} which is currently executed. 
	 * @return the {@link ExecuterThread} which is currently executed. 
	 */
	public ExecuterThread getScriptThread() {
		return currentScriptThread;
	}
	
	/** Returns the {@link OperationThread} which is currently executed.
	 * @return the {@link OperationThread} which is currently executed.
	 */
	public OperationThread getOperationThread() {
		return currentOpThread;
	}

}
