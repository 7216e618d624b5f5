/*
 * Editable combo box editor whose drop-down lists the given default histogram entries in iteration
 * order. The user may also type any other text.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import javax.swing.JComboBox;

import scriptinterface.ScriptType;

import view.argumentcomponents.ArgumentComponentManager;

public class ArgumentHistogram extends ArgumentComponentComboBox {

    public ArgumentHistogram(Iterable<String> defaultHistograms) {
        comboBox = new JComboBox();
        comboBox.setEditable(true);
        for (String defaultHistogram : defaultHistograms) {
            comboBox.addItem(defaultHistogram);
        }
    }
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType, ArgumentComponentManager argumentComponentManager) {
        super.init(mainControl, scriptType, argumentComponentManager);
    }
    
    @Override
    public String evaluateToString() {
        // Returns the typed text as it stands, without evaluating it first.
        return getText();
    }

}
