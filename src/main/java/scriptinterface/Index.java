/*
 * Exposes a single integer index, the value that ReaderInterface.read hands back.
 */
package scriptinterface;

public interface Index
{
    int getIndex();
}
