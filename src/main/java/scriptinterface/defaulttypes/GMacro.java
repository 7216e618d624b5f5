/*
 * Holds text under the Macro type, reporting sign "Str" from getSign while its ScriptType sign is
 * "Macro". As a script constant the text is returned as is, without the quotes GFile adds, so it
 * goes into script text verbatim.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * A text string with its own type name.
 * Simple strings are not converted to this type by the default casts.
 */
public class GMacro extends ExecutionResult<String> implements TextHolder {
    private static final ScriptType TYPE = new ScriptType("Macro", "Macro");
    private String value;

    public GMacro(String value) {
        this.value = value;
    }
    
    public GMacro() {
        this(null);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getSign() {
        return "Str";
    }
    
    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    public static ScriptType getTypeStatic() {
        return TYPE;
    }
    
    @Override
    public String getScriptConstantRepresentation() {
        return this.value;
    }
    
    @Override
    public GMacro clone() {
        // Strings are immutable, so sharing the value makes this a full copy.
        return new GMacro(value);
    }
    
    @Override
    public String getText() {
        return value;
    }
}
