/*
 * Holds a script Integer and converts it to float, boolean and text. Every conversion unboxes the
 * value, so the no-argument constructor's null must be replaced before use.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GInteger extends ExecutionResult<Integer> implements ToFloat, ToInteger, ToBoolean, TextHolder {
    private static final ScriptType TYPE = new ScriptType("Integer", "Int");
    private Integer value;

    public GInteger(Integer value) {
        this.value = value;
    }
    
    public GInteger() {
        this(null);
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    @Override
    public boolean isZero() {
        return value == 0;
    }

    public static ScriptType getTypeStatic() {
        return TYPE;
    }

    @Override
    public int asInteger() {
        return value;
    }

    @Override
    public float asFloat() {
        // Widening to float loses precision past 2^24: 16777217 becomes 16777216.0.
        return value;
    }

    @Override
    public boolean asBoolean() {
        // Any nonzero value, negatives included, is true.
        if(value != 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public GInteger clone() {
        return new GInteger(value);
    }
    
    @Override
    public String getText() {
        return value.toString();
    }
}
