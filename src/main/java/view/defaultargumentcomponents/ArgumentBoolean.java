/*
 * Wraps a check box with no label as an argument editor for boolean script values. init creates
 * the box, evaluate turns its state into a script boolean, and setValue copies a value back in.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;

import javax.swing.JCheckBox;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;

public class ArgumentBoolean extends ArgumentComponent {

    private JCheckBox checkBox;
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType,
            ArgumentComponentManager argumentComponentManager) {
        checkBox = new JCheckBox("");
    }

    @Override
    public Component getComponent() {
        return checkBox;
    }

    @Override
    public ExecutionReturn evaluate() {
        return GBoolean.create(checkBox.isSelected());
    }

    @Override
    public void setValue(ExecutionReturn value) {
        // This compares by identity with the shared TRUE constant, so only that instance ticks the
        // box; any other value, including null, clears it.
        checkBox.setSelected(value == GBoolean.TRUE);        
    }

    @Override
    public void setToolTip(String tooltip) {
        checkBox.setToolTipText(tooltip);        
    }

}
