/*
 * Gives an Iterable view over any IterableAndSize, forwarding iteration and size to the wrapped
 * collection rather than copying it. DefaultCasts.Iterables builds one from collection values. The
 * text form lists each element's string representation inside braces.
 */
package scriptinterface.defaulttypes;

import java.util.Iterator;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class GIterable<ElementType extends ExecutionResult<?>> extends ExecutionResult<IterableAndSize<ElementType>> implements IterableAndSize<ElementType>, TextHolder {
    private static final ScriptType TYPE = new ScriptType("Iterable", "Iter");

    private IterableAndSize<ElementType> elements;

    public GIterable(IterableAndSize<ElementType> value) {
        elements = value;
    }
    
    public GIterable() {
        this(null);
    }

    @Override
    public IterableAndSize<ElementType> getValue() {
        return elements;
    }

    @Override
    public void setValue(IterableAndSize<ElementType> value) {
        elements = value;
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    @Override
    protected String valueToString() {
        String res = "{";
        // The opening brace literal marks the first pass, so ", " goes only between elements: two
        // elements a and b give "{a, b}".
        for(ExecutionReturn exec : elements) {
            if(res != "{") {
                res += ", ";
            }
            res += exec.getStringRepresentation();
        }
        res += "}";
        return res;
    }

    @Override
    public Iterator<ElementType> iterator() {
        return elements.iterator();
    }

    @Override
    public int getSize() {
        return elements.getSize();
    }
    
    public static ScriptType getTypeStatic() {
        return TYPE;
    }
    
    @Override
    public GIterable<ElementType> clone() {
        // The elements are not copied: the clone wraps the same collection, so changes to it show
        // through both objects.
        return new GIterable<ElementType>(elements);
    }
    
    @Override
    public String getText() {
        return getStringRepresentation();
    }
}
