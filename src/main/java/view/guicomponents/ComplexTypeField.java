package view.guicomponents;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import scriptinterface.ScriptComplexType;

import view.argumentcomponents.ArgumentComponentManager;
import view.callassistant.ArgumentTextField;
import view.callassistant.ArgumentsPanel;
import view.callassistant.UpdateArgumentsMode;

/**
 * Shows the value of a complex-type argument as "(a,b)" in a read-only field; the "Edit" button
 * opens a modal dialog with the arguments panel of the type's parameters.
 */
public class ComplexTypeField extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	private JTextField textField = new ArgumentTextField();
	private JButton editButton = new JButton("Edit");
	private ArgumentsPanel argumentsPanel;
	private ScriptComplexType type;
	/** The dialog while it is open. */
	private JDialog dialog;
	private JButton okButton;
	
	public ComplexTypeField() {
		setLayout(new BorderLayout());
		// Read-only: values change only through the Edit dialog.
		textField.setEditable(false);
		add(textField, BorderLayout.CENTER);
		add(editButton, BorderLayout.EAST);
		editButton.addActionListener(this);
	}
	
	/** Creates the arguments panel for the parameters of the type; it keeps the entered values. */
	public void init(ScriptComplexType type, ArgumentComponentManager argumentComponentManager) {
		this.type = type;
		argumentsPanel = new ArgumentsPanel();
		// One panel is kept and reused by every dialog, so the entered values survive between
		// edits.
		argumentsPanel.init(type.getParameterTuple(), argumentComponentManager);
		showValue();
	}
	
	public ArgumentsPanel getArgumentsPanel() {
		return argumentsPanel;
	}
	
	public JTextField getTextField() {
		return textField;
	}
	
	@Override
	public void setToolTipText(String text) {
		textField.setToolTipText(text);
	}
	
	/** Shows the entered values as "(a,b)", or nothing while a value is invalid. */
	private boolean showValue() {
		// Checks and converts the entries; any invalid entry clears the field.
		if (!argumentsPanel.updateArguments(UpdateArgumentsMode.STRINGS)) {
			textField.setText("");
			return false;
		}
		Vector<String> args = argumentsPanel.getStringArguments();
		// For the values 3 and x the field shows "(3,x)".
		textField.setText("(" + String.join(",", args) + ")");
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == editButton) {
			dialog = new JDialog(SwingUtilities.getWindowAncestor(this), type.getComplexName());
			// Modal: setVisible below blocks until OK hides the dialog or the dialog is closed.
			dialog.setModal(true);
			okButton = new JButton("OK");
			okButton.addActionListener(this);
			ButtonPanel buttons = new ButtonPanel();
			buttons.add(okButton);
			dialog.setLayout(new BorderLayout());
			dialog.add(new TitledPanel(type.getComplexName(), argumentsPanel, false), BorderLayout.CENTER);
			dialog.add(buttons, BorderLayout.SOUTH);
			dialog.getRootPane().setDefaultButton(okButton);
			dialog.pack();
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);
			// The panel is moved back out of the closed dialog's content pane.
			dialog.getContentPane().removeAll();
			dialog.dispose();
			dialog = null;
			// Also runs after the dialog is closed without OK, so an invalid value blanks the
			// field.
			showValue();
		} else if (ev.getSource() == okButton && showValue()) {
			dialog.setVisible(false);
		}
	}
}
