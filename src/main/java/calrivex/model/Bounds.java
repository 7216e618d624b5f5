package calrivex.model;

/**
 * An interval of floating point values [lower, upper].
 */
public class Bounds {

	private float lower;
	private float upper;
	/** Whether the bounds belong to the interval (GInterval always passes true). */
	private boolean closed;

	public Bounds(float lower, float upper, boolean closed) {
		this.lower = lower;
		this.upper = upper;
		this.closed = closed;
	}

	public float getLower() {
		return lower;
	}

	public float getUpper() {
		return upper;
	}

	public boolean isClosed() {
		return closed;
	}

	@Override
	public String toString() {
		// E.g. lower 0 and upper 1 give "[0.0, 1.0]" when closed and "(0.0, 1.0)" when open.
		return (closed ? "[" : "(") + lower + ", " + upper + (closed ? "]" : ")");
	}
}
