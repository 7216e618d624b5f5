/*
 * Represents script booleans with exactly two shared instances, TRUE and FALSE, and encodes the
 * value by identity rather than by a field. create picks the matching instance. The conversions
 * map TRUE to true, 1 and "true", and FALSE to false, 0 and "false".
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GBoolean extends ExecutionResult<Boolean> implements ToBoolean, ToInteger, ToFloat, TextHolder {        
    public static final GBoolean TRUE = new GBoolean();
    public static final GBoolean FALSE = new GBoolean();
    
    private static final ScriptType TYPE = new ScriptType("Boolean", "Bool");
    
    /**
     * Private, so only the two constants exist; every method reads the value by comparing this
     * with TRUE.
     */
    private GBoolean() {
    }

    @Override
    public GBoolean clone() {
        return this; //TRUE and FALSE can be used rather than copies, they are immutable
    }

    @Override
    public Boolean getValue() {
        return (this == TRUE);
    }

    @Override
    public void setValue(Boolean value) {
        // Always throws: the value is fixed by which of the two constants this is.
        throw new RuntimeException("Cannot set value in GBoolean.");
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    public static ScriptType getTypeStatic() {
        return TYPE;
    }

    @Override
    public int asInteger() {
        return (this == TRUE) ? 1 : 0;
    }

    @Override
    public float asFloat() {
        return (this == TRUE) ? 1 : 0;
    }
    
    public static GBoolean create(boolean bool) {
        return bool ? TRUE : FALSE;
    }

    @Override
    public boolean asBoolean() {
        return (this == TRUE);
    }
    
    @Override
    public String getText() {
        return (this == TRUE) ? "true" : "false";
    }
}
