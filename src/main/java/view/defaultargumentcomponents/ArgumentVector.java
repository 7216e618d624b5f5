/*
 * Text editor for vector arguments that shows the elements without parentheses and adds the
 * parentheses back when evaluating.
 */
package view.defaultargumentcomponents;

import java.util.Vector;

import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentExecuted;

public class ArgumentVector extends ArgumentExecuted {

    @Override
    public void setValue(ExecutionReturn value) {
        // Assumes a vector value; any other type fails this cast.
        Vector<ExecutionResult<?>> arg = ((GVector) value).getValue();
        String res = "";
        for (ExecutionResult<?> element : arg) {
            // Elements 1 and 2 display as "1, 2", and evaluate then executes "(1, 2)".
            if (res != "") res += ", ";
            res += element.getScriptConstantRepresentation();
        }
        textField.setText(res);
    }

    @Override
    public ExecutionReturn evaluate() {
        return super.checkAndExecute("(" + textField.getText() + ")");
    }
    
}
