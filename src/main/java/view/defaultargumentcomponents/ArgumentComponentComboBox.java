/*
 * Shared base for argument editors built on an editable combo box, where the editor's current text
 * is what gets evaluated. The base never creates the combo box. Subclasses must assign it, either
 * in their constructor or in init after calling this init, which only stores the main control that
 * evaluate uses.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;

import javax.swing.JComboBox;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;

public class ArgumentComponentComboBox extends ArgumentComponent {

    /**
     * This stays null until a subclass assigns it, and every method here dereferences it.
     */
    protected JComboBox comboBox;
    protected MainControl mainControl;
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType, ArgumentComponentManager argumentComponentManager) {
        this.mainControl = mainControl;
    }

    @Override
    public Component getComponent() {
        return comboBox;
    }

    @Override
    public Component getInnerComponent() {
        // Typed keys and the error color belong to the editor of the editable combo box.
        return comboBox.getEditor().getEditorComponent();
    }

    public JComboBox getComboBox() {
        return comboBox;
    }
    
    @Override
    public void setValue(ExecutionReturn value) {
        // Writes the value's script constant text into the editor, not into the item list, so no
        // new entry is added.
        comboBox.getEditor().setItem(value.getScriptConstantRepresentation());
    }

    protected String getText() {
        return comboBox.getEditor().getItem().toString();
    }

    @Override
    public ExecutionReturn evaluate() {
        return checkAndExecute(getText(), mainControl);
    }

    @Override
    public void setToolTip(String tooltip) {
        comboBox.setToolTipText(tooltip); 
    }
    
}
