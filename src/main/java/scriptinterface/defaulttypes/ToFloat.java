/*
 * Contract for values that can be read as a Java float.
 */
package scriptinterface.defaulttypes;

public interface ToFloat {
	public float asFloat();
}
