/*
 * Supplies a factory hook whose single method yields a fresh CallMetadata object.
 */
package scriptinterface;

import scriptinterface.execution.CallMetadata;

public interface CallMetadataFactory 
{
    CallMetadata createCallMetadata(); 
}
