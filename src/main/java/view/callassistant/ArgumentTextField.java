package view.callassistant;

import javax.swing.JTextField;

import view.argumentcomponents.ArgumentComponent;

/**
 * Text field that uses the default border and font of argument components.
 */
public class ArgumentTextField extends JTextField {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Border and font come from the shared argument-component defaults, so this field matches the
	 * other argument inputs.
	 */
	public ArgumentTextField() {
		this.setBorder(ArgumentComponent.DEFAULT_TEXT_BORDER);
		this.setFont(ArgumentComponent.DEFAULT_FONT);
	}

}
