/*
 * Abstracts a call signature that is built from a string by createSignature and then exposes its
 * keys, parameter tuple and return type text.
 */
package scriptinterface;

import global.StringRepresentation;

import scriptinterface.execution.returnvalues.ExecutionError;

public interface SignatureInterface extends StringRepresentation
{           
    ExecutionError createSignature(String signatureString,ScriptSystemInterface<?,?> scriptSystem);
    
    ParameterTuple getParameterTuple();
    
    String getMainKey();
    String getKeysAsString();
    String getReturnValueAsString();
    
    String[] getKeyArray();
}
