/*
 * Chooses what ArgumentsPanel.updateArguments refreshes: evaluated values, string forms, or both.
 */
package view.callassistant;

public enum UpdateArgumentsMode {
	VALUES, STRINGS, BOTH
}
