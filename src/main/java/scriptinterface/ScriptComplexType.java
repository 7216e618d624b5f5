package scriptinterface;

import scriptinterface.execution.parseerrors.ParameterParseException;
import scriptinterface.execution.returnvalues.ExecutionError;

// Ein ScriptType mit einem Identifier (id=0) und Parametertupel
// Definiert selber keine Type Casts zu anderen ScriptTypes.
// Besitzt ein Parametertupel (Konstruktor)
public class ScriptComplexType extends ScriptType
{    
    private String complexName;
    private ParameterTuple parameterTuple;
    
    public ScriptComplexType(String complexTypeName)
    {
        // Every complex type shares the same base name and sign; the individual name is kept in
        // complexName.
        super("ComplexType","Complex");
        complexName=complexTypeName;
        parameterTuple=new ParameterTuple();
        // The id 0 marks the type as complex, which isComplex relies on.
        id=0;
    }
    
    /**
     * Parses a constructor parameter list in the same "name:type=default;" syntax used for
     * signatures.
     */
    public ExecutionError setParameters(String parameters,ScriptSystemInterface<?,?> scriptSystem) throws ParameterParseException
    {return parameterTuple.createFromString(parameters,scriptSystem);}
    
    public ParameterTuple getParameterTuple()
    {return parameterTuple;}    
    
    public String getComplexName()
    {return complexName;}
}
