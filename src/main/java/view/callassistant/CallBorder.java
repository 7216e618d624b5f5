package view.callassistant;

import cyrinix.Description;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import scriptinterface.ParameterTuple;

import view.argumentcomponents.ArgumentComponentManager;
import view.guicomponents.ButtonPanel;
import view.guicomponents.TitledPanel;

/**
 * Panel that implements what can be seen in the dialog:
 * - The help panel
 * - The arguments panel
 * - OK and Cancel buttons
 * 
 * The function {@link CallBorder#init(Description, ParameterTuple, ArgumentComponentManager, ActionListener)} provides
 * the information necessary for preparing the panel.
 */
public class CallBorder extends JPanel implements KeyListener {


	private static final long serialVersionUID = 1L;	

	private ArgumentsPanel callPanel;
	private ButtonPanel southPanel;
	private JButton okButton, cancelButton;
	private HelpPanel helpPanel;
	private Object okSignal;


	public CallBorder() {

		// Plain object that works only as a shared handle, returned to callers through the frame.
		okSignal = new Object();

		callPanel = new ArgumentsPanel();
		southPanel = new ButtonPanel();
		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");
	}

	/**
	 * Initializes the panel for inputting operator arguments.
	 * The operator is not explicitly given, but information retrieved
	 * from an operator can be handed over via <var>parameterTuple</var>.
	 * @param description the description of the current <i>method</i>
	 * @param parameterTuple list containing the arguments as expected input
	 */
	public void init(Description description, ParameterTuple parameterTuple, ArgumentComponentManager argumentComponentManager, ActionListener actionListener) {
		this.setLayout(new BorderLayout());

		okButton.setPreferredSize(new Dimension(120, 26));		
		// Cancel reuses OK's preferred size, so both buttons are 120 by 26.
		cancelButton.setPreferredSize(okButton.getPreferredSize());
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);

		callPanel.init(parameterTuple, argumentComponentManager);
		// Enter and Escape in any argument component trigger OK and Cancel through keyPressed.
		callPanel.addKeyListener(this);
		int callHeight = 0;
		int helpHeight = 0;

		// The help panel is created only when a description exists. Otherwise getHelpPanel returns
		// null.
		if (description != null) {
			helpPanel = new HelpPanel();
			helpPanel.setHelp(description);
			TitledPanel helpTitledPanel = new TitledPanel("Description", helpPanel, false);
			this.add(helpTitledPanel, BorderLayout.NORTH);
			helpHeight = helpTitledPanel.getPreferredSize().height;
		}

		// The arguments section is left out entirely when the operator takes no parameters.
		if (callPanel.hasArguments()) {
			TitledPanel callTitledPanel = new TitledPanel("Arguments", callPanel, description != null);
			this.add(callTitledPanel, BorderLayout.CENTER);
			callHeight = callTitledPanel.getPreferredSize().height;
		}

		southPanel.setPreferredSize(new Dimension(0, 38));
		southPanel.add(okButton);
		southPanel.add(cancelButton);
		this.add(southPanel, BorderLayout.SOUTH);

		// Width is at least 350 plus the 140 label width, so at least 490. Height is the sum of
		// the sections present plus the 38-pixel button row.
		this.setPreferredSize(new Dimension(Math.max((int)callPanel.getPreferredSize().getWidth(), 350 + ArgumentsPanel.LABEL_WIDTH), (int)(callHeight +  southPanel.getPreferredSize().getHeight() + helpHeight)));
		// The minimum size allows the dialog to shrink by half the help panel's height and no
		// further.
		this.setMinimumSize(new Dimension(this.getPreferredSize().width, this.getPreferredSize().height - helpHeight / 2));
	}

	public ArgumentsPanel getCallPanel() {
		return callPanel;
	}

	public Object getOkSignal() {
		return okSignal;
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public HelpPanel getHelpPanel() {
		return helpPanel;
	}

	@Override
	public void keyPressed(KeyEvent ev) {
		if (ev.getKeyCode() == KeyEvent.VK_ENTER) {
			// doClick fires the buttons' action listeners, so keyboard use follows the same OK and
			// Cancel rules as the mouse.
			this.okButton.doClick();
		}
		if (ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.cancelButton.doClick();
		}
	}

	@Override
	public void keyReleased(KeyEvent ev) {
	}

	@Override
	public void keyTyped(KeyEvent ev) {
	}
}
