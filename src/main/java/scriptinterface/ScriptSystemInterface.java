/*
 * Defines what a script engine provides to signatures and parameter tuples: type lookup by name,
 * registration and use of casts between ScriptTypes, registration of complex types, creation of
 * readers and executers from files or strings, and rendering of statements, assignments and calls
 * as script text. ParameterTuple relies on getScriptType, cast and createExecuter to parse
 * defaults and to check arguments.
 */
package scriptinterface;

import java.io.File;

import scriptinterface.execution.ExecuterInterface;
import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.parseerrors.ParameterParseException;
import scriptinterface.execution.returnvalues.ExecutionResult;

public interface ScriptSystemInterface<ScopeType extends ExecutionScope,ReaderType extends ReaderInterface>
{
    /**
     * A single shared instance; ParameterTuple compares against it by identity and does not cast
     * defaults for it.
     */
    public static final ScriptType ANY=new ScriptType("ANY","Any"); // Undefiniert
    
    ScriptType getScriptType(String typeName);
    
    // Registriert einen TypeCast von einem Typ in einen anderen
    void putTypeCast(ScriptType fromType, ScriptType toType, TypeCast<?,?> cast);
    void putTypeCast(String fromTypeName, String toTypeName, TypeCast<?,?> cast);        
    void putTypeCast(String[] fromTypeName, String toTypeName, TypeCast<?,?> cast);  
    void putTypeCast(String fromTypeName, String[] toTypeName, TypeCast<?,?> cast);        
    
    /**
     * ParameterTuple treats a null return as a failed cast.
     */
    ExecutionResult<?> cast(ExecutionResult<?> result,ScriptType toType);
    
    void registerComplexType(ScriptComplexType complexType);
    ScriptComplexType registerComplexType(String name,String parameters) throws ParameterParseException;
    
    SignatureInterface createSignature();
    
    ScopeType getTopScope();
    
    ReaderType fileToScriptReader(File file);
    ReaderType fileToScriptReader(String filename);
    ReaderType stringToScriptReader(String script); 
    
    ExecuterInterface createExecuter(ReaderType reader);
    ExecuterInterface createExecuter(String script);
    ExecuterInterface executerFromFile(File file);
    
    String statementToString(String statement);    
    String assignmentToString(String paramName,String val);
    String callToString(String functionName,String paramString);
}
