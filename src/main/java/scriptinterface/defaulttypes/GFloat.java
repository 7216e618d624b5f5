/*
 * Holds a script Float, exposing it as integer, float, boolean and text, and writes script
 * constants with an f suffix such as "1.5f". The Double constructor narrows to float. Every
 * accessor unboxes the value, so a GFloat built with no argument throws NullPointerException until
 * a value is set.
 */
package scriptinterface.defaulttypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GFloat extends ExecutionResult<Float> implements ToInteger, ToBoolean, ToFloat, TextHolder {
    private static final ScriptType TYPE = new ScriptType("Float", "Flt");
    private Float value;

    public GFloat(Float value) {
        this.value = value;
    }
    
    public GFloat() {
        this.value = null;
    }
    
    public GFloat(Double value) {
        this(value.floatValue());
    }

    @Override
    public Float getValue() {
        return value;
    }

    @Override
    public void setValue(Float value) {
        this.value = value;
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    @Override
    public boolean isZero() {
        // -0.0f compares equal to 0, so it counts as zero.
        if(value == 0) {
            return true;
        }
        return false;
    }
    
    public static ScriptType getTypeStatic() {
        return TYPE;
    }
    
    @Override
    public String getScriptConstantRepresentation() {
        return this.value.toString() + "f";
    }

    @Override
    public int asInteger() {
        // intValue truncates toward zero: 2.9f gives 2 and -2.9f gives -2.
        return value.intValue();
    }

    @Override
    public float asFloat() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        // NaN is not equal to 0, so it reads as true.
        if(value != 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public GFloat clone() {
        return new GFloat(value);
    }
    
    public double asDouble() {
        return value.doubleValue();
    }
    
    @Override
    public String getText() {
        return value.toString();
    }
}
