package calrivex.model.mathobjects;

/**
 * A direction or offset in the plane.
 */
public class Vector2D extends Coordinates2D {

	public Vector2D(double x, double y) {
		super(x, y);
	}

	/** A new vector, this one scaled by factor. */
	public Vector2D multiplied(double factor) {
		// E.g. (1, -2) times 3 gives (3, -6); this vector itself is unchanged.
		return new Vector2D(x * factor, y * factor);
	}
}
