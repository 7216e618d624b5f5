package view.callassistant;

import cyrinix.Description;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;

import scriptinterface.ParameterTuple;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponentManager;

/**
 * Creates a dialog for assigning values to argument components of an operator.
 * After the class has been instantiated, a call to {@link ArgumentsFrame#init(Description, String, ParameterTuple, ArgumentComponentManager)}
 * provides the information necessary for preparing the dialog.<p>
 * Afterwards, the panel can be made visible with a call to {@link ArgumentsFrame#start(Component, UpdateArgumentsMode)}.<br>
 * Once the user clicks one of the buttons, the dialog closes itself and the
 * values that the user has input are available via {@link ArgumentsFrame#getEvaluatedArguments()}
 * and {@link ArgumentsFrame#getStringArguments()}
 */
public class ArgumentsFrame extends JDialog implements ActionListener, WindowListener {
	
	private static final long serialVersionUID = 1L;
	
	private CallBorder callBorder = new CallBorder();
	private ArgumentsPanel callPanel = callBorder.getCallPanel();
	private UpdateArgumentsMode updateMode;
	
	private boolean aborted;
		
	/**
	 * Initializes the dialog for creating a panel to input operator arguments.
	 * The operator is not explicitly given, but information retrieved
	 * from an operator can be handed over via <var>parameterTuple</var>.
	 * @param description the description of the current <i>method</i>
	 * @param methodSignature the signature of the current <i>method</i>, used as title
	 * @param parameterTuple list containing the arguments as expected input
	 */
	public void init(Description description, String methodSignature, ParameterTuple parameterTuple, ArgumentComponentManager argumentComponentManager) {
		this.setTitle(methodSignature);
		this.addWindowListener(this);
		super.setLayout(new BorderLayout());
		callBorder.init(description, parameterTuple, argumentComponentManager, this);
		this.add(callBorder);
	}
	
	/**
	 * Packs the contents of the panel into a single frame,
	 * makes the frame visible and locks the focus onto the
	 * current instance of the frame.
	 *
	 */
	public void start(Component relativeComponent, UpdateArgumentsMode updateMode) {
		// Packing first fixes the natural size, which then becomes both preferred and minimum
		// size, so the dialog cannot shrink below its packed layout.
		this.pack();
		super.setPreferredSize(this.getSize());
		super.setMinimumSize(this.getSize());
		// Width may grow up to 1024 pixels, but height is held at the packed height.
		super.setMaximumSize(new Dimension(1024, this.getSize().height));
		this.setLocationRelativeTo(relativeComponent);		
		// Reset on every start so an earlier cancel does not carry over into a reused dialog.
		aborted = false;
		this.updateMode = updateMode;
		// Modal must be set before setVisible, because setVisible(true) on a modal dialog blocks
		// until the dialog is hidden again. Callers can read the results right after start
		// returns.
		this.setModal(true);
		this.setVisible(true);		
	}
	
	/**
	 * Getter for the attached help panel.
	 * @return
	 */
	public HelpPanel getHelpPanel() {
		return callBorder.getHelpPanel();
	}

	/**
	 * Getter for the attached arguments panel.
	 * @return
	 */
	public ArgumentsPanel getCallPanel() {
		return this.callPanel;
	}
	
	public Object getOkSignal() {
		return callBorder.getOkSignal();
	}

	/**
	 * Supplies the vector with the arguments that the user has put into the
	 * argument components of the dialog.
	 * @return
	 */
	public Vector<ExecutionReturn> getEvaluatedArguments() {
		return callPanel.getEvaluatedArguments();
	}
	
	public Vector<String> getStringArguments() {
		return callPanel.getStringArguments();
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		// OK hides the dialog only when evaluation succeeded. On an error the dialog stays open
		// and aborted stays false, so the user can correct the marked input.
		if (ev.getSource() == callBorder.getOkButton()) {
			callPanel.updateArguments(updateMode);
			if (!callPanel.isEvaluationErrorOccured()) {
				this.setVisible(false);
			}
		}
		// Cancel hides the dialog without evaluating, so the argument vectors keep the values from
		// any earlier OK.
		if (ev.getSource() == callBorder.getCancelButton()) {
			aborted = true;
			this.setVisible(false);
		}
		
	}

	public void windowActivated(WindowEvent ev) {}
	public void windowClosed(WindowEvent ev) {}

	@Override
	public void windowClosing(WindowEvent ev) {
		aborted = true;
	}
	
	public void windowDeactivated(WindowEvent ev) {}
	public void windowDeiconified(WindowEvent ev) {}
	public void windowIconified(WindowEvent ev) {}
	public void windowOpened(WindowEvent ev) {}


	public boolean isEvaluationErrorOccured() {
		return this.callPanel.isEvaluationErrorOccured();
	}
	
	public boolean isAborted() {
		return this.aborted;
	}

}
