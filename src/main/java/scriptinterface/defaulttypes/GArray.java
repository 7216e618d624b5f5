/*
 * Wraps an ArrayList of script values as the Array type, iterating and sizing through the list and
 * producing text through getStringRepresentation. The no-argument constructor leaves the list
 * null, so iterator, getSize and clone need a list set first.
 */
package scriptinterface.defaulttypes;

import java.util.ArrayList;
import java.util.Iterator;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GArray extends ExecutionResult<ArrayList<ExecutionResult<?>>> implements IterableAndSize<ExecutionResult<?>>, TextHolder {
    /**
     * One ScriptType instance is shared by every GArray; both getType and getTypeStatic return it.
     */
    private static final ScriptType TYPE = new ScriptType("Array", "Array");
    private ArrayList<ExecutionResult<?>> value;

    public GArray(ArrayList<ExecutionResult<?>> value) {
        this.value = value;
    }

    public GArray() {
        this(null);
    }

    @Override
    public ArrayList<ExecutionResult<?>> getValue() {
        return value;
    }

    @Override
    public Iterator<ExecutionResult<?>> iterator() {
        return  value.iterator();
    }

    @Override
    public int getSize() {
        return value.size();
    }
    
    @Override
    public GArray clone() {
        // Shallow copy: the new GArray gets its own list, but both lists hold the same element
        // objects.
        return new GArray((ArrayList<ExecutionResult<?>>)value.clone());
    }

    @Override
    public void setValue(ArrayList<ExecutionResult<?>> value) {
        this.value = value;
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }

    public static ScriptType getTypeStatic() {
        return TYPE;
    }

    @Override
    public String getText() {
        return this.getStringRepresentation();
    }
    
}
