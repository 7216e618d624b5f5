package scriptinterface.defaulttypes;

import java.util.Vector;

import scriptinterface.ScriptComplexType;
import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * A generic value of a complex type.
 * The values internally are just a vector of components.
 * Format of the vector is defined by the type's specification.
 */
public class GComplexType extends GVector {
    /**
     * Reports the complex type as its script type instead of Vector, while storage stays the
     * inherited vector.
     */
    private ScriptComplexType complexType;
    
    public GComplexType(ScriptComplexType complexType, Vector<ExecutionResult<?>> value) {
        super(value);
        this.complexType = complexType;
    }
    
    public GComplexType(ScriptComplexType complexType) {
        // Passes a null vector, so the value must be set before it is used.
        this(complexType, null);
    }
    
    public ScriptComplexType getComplexType() {
        return complexType;
    }

    @Override
    public ScriptType getType() {
        return complexType;
    }   
}
