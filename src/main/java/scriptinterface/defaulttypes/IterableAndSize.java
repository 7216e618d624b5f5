/*
 * An Iterable of script results that also reports its element count.
 */
package scriptinterface.defaulttypes;

import scriptinterface.execution.returnvalues.ExecutionResult;

public interface IterableAndSize<ElementType extends ExecutionResult<?>>  extends Iterable<ElementType>{

	int getSize();

}
