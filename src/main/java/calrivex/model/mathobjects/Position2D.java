package calrivex.model.mathobjects;

/**
 * A mutable point in the plane.
 */
public class Position2D extends Coordinates2D {

	public Position2D(double x, double y) {
		super(x, y);
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	/** Moves this point by minus the vector (in place). */
	public void subtract(Vector2D vector) {
		// E.g. the point (5, 3) minus the vector (1, 2) moves this point to (4, 1).
		x -= vector.getX();
		y -= vector.getY();
	}
}
