/*
 * Base for argument editors typed into a single text field. init creates the field and registers
 * this object as its key listener, and evaluateToString builds on the subclass's evaluate. init
 * must run before any other method, since the field only exists afterwards.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;
import view.callassistant.ArgumentTextField;

/**
 * Base for free-text editors; subclasses provide evaluate and setValue. Every typed key but Enter
 * calls unmark.
 */
public abstract class ArgumentComponentTextField extends ArgumentComponent implements KeyListener {

    protected ArgumentTextField textField;
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType, ArgumentComponentManager argumentComponentManager) {
        textField = new ArgumentTextField();
        // Registering this object as the listener is what routes typed keys to keyTyped.
        textField.addKeyListener(this);
    }

    @Override
    public Component getComponent() {
        return textField;
    }

    @Override
    public void setToolTip(String toolTip) {
        textField.setToolTipText(toolTip);
    }

    @Override
    public void keyPressed(KeyEvent ev) { }

    @Override
    public void keyReleased(KeyEvent ev) { }

    @Override
    public void keyTyped(KeyEvent ev) {
        // Enter confirms the dialog and must not clear the mark its evaluation has just set.
        if (ev.getKeyChar() != '\n')
            unmark();
    }
    
    @Override
    public String evaluateToString() {
        // Blank or whitespace-only text is rejected before evaluate runs, so subclasses never see
        // it on this path.
        if (textField.getText().trim().equals("")) return throwStringError("No value given");
        ExecutionReturn result = evaluate();
        // An evaluation error is passed on as a string error; otherwise the result's script
        // constant text is returned.
        if (result instanceof ExecutionError) return throwStringError((ExecutionError) result);
        return result.getScriptConstantRepresentation();  
    }
    
}
