/*
 * Text field editor for string arguments, where evaluate wraps the raw text, untrimmed, as a
 * script string.
 */
package view.defaultargumentcomponents;

import scriptinterface.defaulttypes.GString;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class ArgumentString extends ArgumentComponentTextField {

    @Override
    public ExecutionReturn evaluate() {
        return new GString(textField.getText());
    }

    @Override
    public void setValue(ExecutionReturn value) {
        // Values that are not results, such as errors, leave the field unchanged.
        if (value instanceof ExecutionResult) {
            textField.setText(((ExecutionResult) value).getValue().toString());
        }
    }

}
