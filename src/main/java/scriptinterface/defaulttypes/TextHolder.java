/*
 * Contract for script values that can give a plain text form.
 */
package scriptinterface.defaulttypes;

public interface TextHolder {
	public String getText();
}
