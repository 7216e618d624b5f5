/*
 * Base for numeric argument editors built on a spinner with a number model that holds doubles. The
 * constructor sets up the model, a number editor with English formatting and the editor's inner
 * text field. evaluate reads that text, not the model value, and hands it to the subclass's
 * parseNumber. Blank text and parse failures become script errors.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;

public abstract class ArgumentComponentSpinner extends ArgumentComponent {

    protected JSpinner spinner;
    protected JTextField innerTextField;
    protected SpinnerNumberModel numberModel;
    protected JSpinner.NumberEditor editor;
    
    public ArgumentComponentSpinner(double startVal, double minVal, double maxVal, double steps) {
        numberModel = new SpinnerNumberModel(startVal, minVal, maxVal, steps);
        spinner = new JSpinner(numberModel);
        spinner.setFont(DEFAULT_FONT);
        editor = new JSpinner.NumberEditor(spinner);
        // English symbols fix '.' as the decimal point and ',' as the grouping separator, and
        // evaluate relies on this when it strips commas.
        editor.getFormat().setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        spinner.setEditor(editor);
        innerTextField = ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField();
        innerTextField.setBorder(DEFAULT_INNER_BORDER);
        innerTextField.setHorizontalAlignment(JTextField.LEFT);
    }
    
    @Override
    public void setToolTip(String toolTip) {
        spinner.setToolTipText(toolTip);
    }

    @Override
    public void init(MainControl mainControl, ScriptType scriptType, ArgumentComponentManager argumentComponentManager) { }

    @Override
    public Component getComponent() {
        return spinner;
    }

    @Override 
    public Component getInnerComponent() {
        return innerTextField;
    }
    
    public abstract ExecutionReturn parseNumber(String value);
    
    @Override
    public ExecutionReturn evaluate() {
        String val = innerTextField.getText();
        // Removes the grouping separators the formatter inserts, so "1,234.5" becomes "1234.5"
        // before parsing.
        val = val.replaceAll(",", "");
        if (val.trim().equals("")) {
            return throwError("No number entered.");
        }
        try {
            return parseNumber(val);
        } catch (NumberFormatException ex) {
            return throwError("Invalid number: '" + val + "'");
        }
    }

    @Override
    public void setValue(ExecutionReturn value) {
        innerTextField.setText(value.getScriptConstantRepresentation());
    }    
    
}
