package view.argumentcomponents;

import calrivex.MainControl;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.defaultargumentcomponents.ArgumentComponentTextField;

/**
 * ArgumentExecuted is a representation of arguments. The arguments are represented as a text field in which the user can enter a value.
 * On evaluation the entered text is executed as a script statement to get the value of the argument. The first initialization has to be done via the method init.
 *
 */
public class ArgumentExecuted extends ArgumentComponentTextField {
	/** The mainControl where the component should be connected to */
	protected MainControl mainControl;
		
	public ArgumentExecuted(){}
	
	/**
	 * init must run before evaluate; until then mainControl is null.
	 */
	public void init(MainControl mainControl, ScriptType argumentType, ArgumentComponentManager argumentComponentManager){
		super.init(mainControl, argumentType, argumentComponentManager);
		this.mainControl = mainControl;
	}
	
	public ExecutionReturn evaluate() {
		// The text is executed as a script statement. A result that is not a value is marked and
		// returned as an error.
		return checkAndExecute(textField.getText(), mainControl);
	}
	
	/**
	 * Executes the scriptStatement in the main control. Returns an error if it is no value.
	 * Marks the component if an error occured.
	 */
	protected ExecutionReturn checkAndExecute(String scriptStatement){
		return super.checkAndExecute(scriptStatement, mainControl);
	}
	
	@Override
	public void setValue(ExecutionReturn value) {
		textField.setText(value.getScriptConstantRepresentation());
	}
}
