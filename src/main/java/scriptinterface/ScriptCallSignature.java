package scriptinterface;

import java.util.Vector;

import scriptinterface.execution.VariableSystem;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

// Fasst zusammen:
// -Dateiname
// -(Tupel aus Parametertypen)
// Ist quasi Signatur für Script
public class ScriptCallSignature 
{
    private SignatureInterface signature;    
    private String scriptFilename;
    private ScriptSystemInterface<?,?> scriptSystem;
    
    public ScriptCallSignature(String filename,ScriptSystemInterface<?,?> scriptSystem)
    {
        this.scriptFilename=filename;         
        this.scriptSystem=scriptSystem;
        // The script system decides which signature implementation is used.
        signature=scriptSystem.createSignature();
    }
    
    public ExecutionError create(String signatureString)
    {
        ExecutionError error;
        
        // The error is handed back unchanged; null means no reported error, although
        // DefaultSignature can still be incomplete.
        error=signature.createSignature(signatureString,scriptSystem);
        if(error!=null)
            return error;
        
        return null;
    }
    
    public SignatureInterface getSignature()
    {return signature;}           
    
    // Setzt Argumente innerhalb des Variablensystems
    public void prepareScriptVariables(Vector<ExecutionReturn> args,VariableSystem<String> variableSystem)
    {
        // Hole Parametertupel aus der Signatur
        ParameterTuple parameterTuple=signature.getParameterTuple();
        // Arguments are bound to parameter names by position; extra variadic arguments get a null
        // name from getParamName.
        for(int i=0;i<args.size();i++) // Gehe jedes Argument aus args durch 
            // Setze entsprechenden Parameter innerhalb des Argumentscopes auf das jeweilige Argument
            variableSystem.setVariable(parameterTuple.getParamName(i),(ExecutionResult<?>)args.get(i));
    }
    
    public String callToString(Vector<String> args)
    {
        String result="";
        
        if(args!=null)
        {
            // Hole Parametertupel aus der Signatur
            ParameterTuple parameterTuple=signature.getParameterTuple();
            // Gehe jedes Argument aus args durch 
            for(int i=0;i<args.size();i++) 
            {
                // Erzeuge Zuweisung des jeweiligen Arguments an den entsprechenden Parameter
                result+=scriptSystem.statementToString(scriptSystem.assignmentToString(parameterTuple.getParamName(i), args.get(i)))+" ";
            }
        }
        // Builds a script call that first assigns each argument and then runs the file, e.g. "a=1;
        // script('f')".
        result+=scriptSystem.callToString("script","'"+scriptFilename+"'");        
        
        return result;
    }
    
    public String getFilename()
    {return scriptFilename;}
}
