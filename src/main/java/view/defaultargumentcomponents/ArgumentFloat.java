/*
 * Spinner editor for float arguments that starts at 1 and steps by 0.1 across the full float
 * range.
 */
package view.defaultargumentcomponents;

import scriptinterface.defaulttypes.GFloat;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class ArgumentFloat extends ArgumentComponentSpinner {

    public ArgumentFloat() {
        super(1, -Float.MAX_VALUE, Float.MAX_VALUE, 0.1f);
    }

    @Override
    public ExecutionReturn parseNumber(String value) {
        // The text is parsed as a double and then narrowed to float.
        return new GFloat((float) Double.parseDouble(value.replace(",", ".")));
    }
    
    @Override
    public void setValue(ExecutionReturn value) {
        if (value instanceof GFloat) {
            // Drop the last character of the script representation
            String asString = value.getScriptConstantRepresentation();
            innerTextField.setText(asString.substring(0, asString.length()-1));
        } else {
            super.setValue(value);
        }
    }

}
