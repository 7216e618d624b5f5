/*
 * Converts a result of one execution type into another, as registered with the script system's
 * putTypeCast.
 */
package scriptinterface;

import scriptinterface.execution.returnvalues.ExecutionResult;

public abstract class TypeCast<FromType extends ExecutionResult<?>,ToType extends ExecutionResult<?>>
{  
    public abstract ToType cast(FromType execResult);
}
