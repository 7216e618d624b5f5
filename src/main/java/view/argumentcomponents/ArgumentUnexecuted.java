package view.argumentcomponents;

import calrivex.MainControl;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.GMacro;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.defaultargumentcomponents.ArgumentComponentTextField;

/**
 * ArgumentUnexecuted is a representation of arguments. The arguments are represented as a text field in which the user can enter a value.
 * The entered text is not executed but returned as a macro. The first initialization has to be done via the method init.
 *
 */
public class ArgumentUnexecuted extends ArgumentComponentTextField {
	/** The main control of the component */
	protected MainControl mainControl;
	
	public ArgumentUnexecuted(){};
	
	public void init(MainControl mainControl, ScriptType argumentType, ArgumentComponentManager argumentComponentManager){
		super.init(mainControl, argumentType, argumentComponentManager);
		this.mainControl = mainControl;
	}
	
	@Override
	public ExecutionReturn evaluate() {
		// Blank or whitespace-only text is an error. Otherwise the untrimmed text is wrapped as a
		// macro without being executed.
		if (textField.getText().trim().equals(""))
			return throwError("No value given");
		return new GMacro(textField.getText());
	}
	
	@Override
	public String evaluateToString() {
		// The same blank check applies to the string form, which returns null when there is an
		// error.
		if (textField.getText().trim().equals(""))
			return throwStringError("No value given");
		return textField.getText();
	}
	
	@Override
	public void setValue(ExecutionReturn value) {
		textField.setText(value.getScriptConstantRepresentation());
	}
}
