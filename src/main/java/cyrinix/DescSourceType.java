package cyrinix;

/**
 * A text format of a description.
 */
public enum DescSourceType {
	/**
	 * Selects which target format finishText converts markup for.
	 */
	PLAIN, LATEX;
}
