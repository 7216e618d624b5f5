/*
 * Contract for values that can be read as a Java int.
 */
package scriptinterface.defaulttypes;

public interface ToInteger {
	public int asInteger();
}
