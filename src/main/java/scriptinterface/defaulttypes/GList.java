/*
 * Wraps a LinkedList of script values as the List type, delegating iteration and size to the list
 * and text to getStringRepresentation. It implements IterableAndSize without a type argument,
 * unlike GArray. The no-argument constructor leaves the list null, so iterator, getSize and clone
 * need a list set first.
 */
package scriptinterface.defaulttypes;

import java.util.Iterator;
import java.util.LinkedList;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GList extends ExecutionResult<LinkedList<ExecutionResult<?>>> implements IterableAndSize, TextHolder {
    private static final ScriptType TYPE = new ScriptType("List", "List");
    private LinkedList<ExecutionResult<?>> value;

    public GList(LinkedList<ExecutionResult<?>> value) {
        this.value = value;
    }
    
    public GList() {
        this(null);
    }

    @Override
    public LinkedList<ExecutionResult<?>> getValue() {
        return value;
    }

    @Override
    public void setValue(LinkedList<ExecutionResult<?>> value) {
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
    public GList clone() {
        // Shallow: the list is copied, but the element objects are shared.
        return new GList((LinkedList<ExecutionResult<?>>)value.clone());
    }

    @Override
    public Iterator<ExecutionResult<?>> iterator() {
        return value.iterator();
    }

    @Override
    public int getSize() {
        return value.size();
    }
    
    @Override
    public String getText() {
        return getStringRepresentation();
    }
}
