/*
 * Parses a signature string made of keys, an optional parenthesised parameter list and an optional
 * colon with a return type into alias keys, a ParameterTuple and a return ScriptType.
 * createSignature must run before the getters, because keyArray stays null until then and
 * getMainKey and getStringRepresentation index into it. The string rendering is rebuilt from the
 * main key, the tuple's own rendering and the return type, or "void" when there is none.
 */
package scriptinterface;

import global.ExtractedString;

import scriptinterface.execution.parseerrors.ParameterParseException;
import scriptinterface.execution.returnvalues.ExecutionError;

public class DefaultSignature implements SignatureInterface
{
    private ParameterTuple parameterTuple;
    private ScriptType returnVal;   
    private String keys; 
    private String[] keyArray;
    private boolean isCreated=false; // Es wurde keine richtig Signatur erzeugt
    
    public DefaultSignature()
    {
        parameterTuple=new ParameterTuple();
    }

    public ExecutionError createSignature(String signatureString,ScriptSystemInterface<?,?> scriptSystem)
    {
        // Key
        ExtractedString extracted=new ExtractedString(signatureString);
        // Everything before the first '(' or ':' is the key part, and the end char found tells
        // whether a parameter list follows.
        extracted=extracted.extract(0,new char[]{'(',':'});
        keys=extracted.getExtracted().trim();        
        // Keys are alias names separated by '|'; for example "add|plus(...)" gives keyArray
        // {"add","plus"}, and the main key is "add".
        keyArray=keys.split("\\|");
        // Parameter
        try
        {                                        
            // An end char of ':' means there are no parentheses, so the parameter tuple stays
            // empty and only a return type can follow.
            if(extracted.getEndChar()!=':')
            {                
                // Hole Parameterstring
                extracted.extract(extracted.getNextPos()+1,')','(',')'); 
                String argString=extracted.getExtracted();
                // Erzeuge Parametertuple
                ExecutionError execError=parameterTuple.createFromString(argString,scriptSystem);
                if(execError!=null)
                    return execError;
            }
            // Rückgabewert
            int retPos=signatureString.indexOf(':',extracted.getNextPos());          
        
            // Kein Rückgabewert (void)
            if(retPos==-1) 
                returnVal=null;   
            else
            {            
                // The return type is the text after the first ':' that follows the parameter list;
                // "void" in any letter case means no return value.
                String retString=signatureString.substring(retPos+1).trim();
                // Kein Rückgabewert (void)
                if(retString.toUpperCase().equals("VOID"))
                    returnVal=null;
                // Hole Typ, rückgabewert
                else 
                {                
                    returnVal=scriptSystem.getScriptType(retString);                
                    if(returnVal==null)                    
                        throw new ParameterParseException(-1,"","Invalid return type");                                        
                }
            }            
            // Wenn String am Ende oder Rückgabetyp gelesen, dann vollständig
            if(extracted.endOfString() || retPos!=-1)
                isCreated=true;  
        }
        catch(Exception e){e.printStackTrace();}
        // Null is returned both on success and after a caught exception; only isCreated tells the
        // two outcomes apart.
        return null;
    }

    public ParameterTuple getParameterTuple()
    {return parameterTuple;}
        
    public boolean isCreated()
    {return isCreated;}

    public String getKeysAsString()
    {return keys;}    
    
    public String getMainKey()
    {return keyArray[0];}
    
    public String[] getKeyArray()
    {return keyArray;}
    
    public ScriptType getReturnValue()
    {return returnVal;}
    
    public String getReturnValueAsString()
    {
        // A null return type is shown as "void", the same word createSignature accepts for it.
        if(returnVal==null)
            return "void";
        return returnVal.getStringRepresentation();
    }
    
    public String getStringRepresentation()
    {
        StringBuilder res=new StringBuilder();
        res.append(getMainKey());
        res.append('(');
        res.append(parameterTuple.getStringRepresentation());
        res.append(')');
        res.append(" : ").append(getReturnValueAsString());
        return res.toString();
    }
    
    public String toString()
    {return getStringRepresentation();}
}
