/*
 * Contract for objects that supply their own string form for display.
 */
package global;

public interface StringRepresentation {
	public String getStringRepresentation();
}
