/*
 * Contract for values that can be read as a Java boolean.
 */
package scriptinterface.defaulttypes;

public interface ToBoolean {
	public boolean asBoolean();
}
