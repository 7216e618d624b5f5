/*
 * Wraps an arbitrary Java object as the Object type, reporting the type name "OBJECT" and
 * prefixing toString output with "RESULT: ". clone shares the wrapped object rather than copying
 * it.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GObject extends ExecutionResult<Object> implements TextHolder {
    private static final ScriptType TYPE = new ScriptType("Object", "Obj");
    protected Object value;
    
    public GObject(Object value) {
        this.value = value;
    }
    
    public GObject() {
        this(null);
    }
    
    @Override
    public ScriptType getType() {
        return TYPE;
    }

    @Override
    public String getTypeName() {
        return "OBJECT";
    }
    
    @Override
    public Object getValue() {
        return value;
    }
    
    @Override
    public void setValue(Object value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return "RESULT: " + value;
    }
    
    @Override
    public GObject clone() {
        return new GObject(value);
    }
    
    @Override
    public String getText() {
        // Calls toString on the wrapped object, so a null value throws NullPointerException here,
        // whereas toString above prints "RESULT: null".
        return value.toString();
    }
}
