/*
 * Combo box editor for graph vertices, filled in init from the vertices of the current graph.
 * evaluate first runs the text as a script expression and, failing that, looks it up as a vertex
 * identifier. evaluateToString turns the chosen vertex back into an identifier prefixed with '$'.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;
import calrivex.script.bindings.basictypes.GVertex;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponentManager;

public class ArgumentVertex extends ArgumentComponentComboBox {

    @Override
    public void init(MainControl mainControl, ScriptType scriptType, ArgumentComponentManager argumentComponentManager) {
        super.init(mainControl, scriptType, argumentComponentManager);
        // The box is created only after super.init has stored the main control, which supplies the
        // graph.
        comboBox = new VertexComboBox();
        ((VertexComboBox) comboBox).fillItems(mainControl.getCurrentGraph());
    }

    @Override
    public ExecutionReturn evaluate() {
        ExecutionReturn result = mainControl.execute(super.getText());
        if (result instanceof GVertex) return result;
        Object vertex = mainControl.getCurrentGraph().getVertexByIdent(super.getText());
        if (vertex == null) {
            // When neither route finds a vertex, the script's own error is reported in preference
            // to the generic message.
            if (result instanceof ExecutionError) return throwError((ExecutionError) result);
            return throwError("Invalid vertex: '" + super.getText() + "'");
        }
        return new GVertex<Object>(vertex);
    }

    @Override
    public String evaluateToString() {
        ExecutionReturn value = evaluate();
        // Returns null instead of text when evaluation stopped execution.
        if (value.isStopExecution()) return null;

        String name = mainControl.getCurrentGraph().getVertexIdentUnchecked(((GVertex) value).getValue());
        return "$" + name;
    }

}
