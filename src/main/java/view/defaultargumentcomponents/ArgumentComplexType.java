/*
 * Edits a complex-typed argument through a field that holds one nested argument panel for the
 * type's parts. init builds the field from the type and the manager and keeps its panel. evaluate
 * refreshes that panel in value mode and packs the results into a vector. evaluateToString
 * refreshes it in string mode and joins the texts into a list in parentheses.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;

import scriptinterface.ScriptComplexType;
import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;
import view.callassistant.ArgumentsPanel;
import view.callassistant.UpdateArgumentsMode;
import view.guicomponents.ComplexTypeField;

public class ArgumentComplexType extends ArgumentComponent {

    private ComplexTypeField complexTypeField;
    private ArgumentsPanel argumentsPanel;
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType,
            ArgumentComponentManager argumentComponentManager) {
        complexTypeField = new ComplexTypeField();
        complexTypeField.init((ScriptComplexType) scriptType, argumentComponentManager);
        // The panel is kept so that evaluate and evaluateToString can reach the nested arguments,
        // and both need init to have run first.
        argumentsPanel = complexTypeField.getArgumentsPanel();
    }

    @Override
    public Component getComponent() {
        return complexTypeField;
    }

    @Override
    public Component getInnerComponent() {
        return complexTypeField.getTextField();
    }

    @Override
    public void setValue(ExecutionReturn value) { }

    @Override
    public ExecutionReturn evaluate() {
        // If any nested argument fails to update, no partial vector is built and the user is
        // pointed to the edit dialog instead.
        if (! argumentsPanel.updateArguments(UpdateArgumentsMode.VALUES)) return throwError("Invalid value(s), press 'Edit' for details.");
        GVector result = new GVector(argumentsPanel.getArgumentCount());
        for (int i = 0; i < argumentsPanel.getArgumentCount(); i++) {
            // Position i of the vector receives the i-th evaluated nested argument, so the order
            // of the parts matches the panel.
            result.set(i, (ExecutionResult) argumentsPanel.getEvaluatedArguments().get(i));
        }
        return result;
    }

    @Override
    public String evaluateToString() {
        if (! argumentsPanel.updateArguments(UpdateArgumentsMode.STRINGS)) return throwStringError("Invalid value(s), press 'Edit' for details.");
        String result = "";
        for (int i = 0; i < argumentsPanel.getArgumentCount(); i++) {
            // A comma goes only between entries: parts "1" and "a" give "(1,a)", and no parts give
            // "()".
            if (result != "") result += ",";
            result += argumentsPanel.getStringArguments().get(i);
        }
        return "(" + result + ")";
    }
    
    @Override
    public void setToolTip(String tooltip) {
        complexTypeField.setToolTipText(tooltip);        
    }

}
