package visualizations.stdlayout;

/**
 * Thrown when a graph cannot be arranged for drawing, e.g. for an unknown layout library.
 */
public class ArrangeException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; a cause is passed on as its message text.
	 */
	public ArrangeException(String message) {
		super(message);
	}
}
