package calrivex.model.mathobjects;

/**
 * An x and a y value; base of the plane objects.
 */
public abstract class Coordinates2D {

	/**
	 * Protected, so that mutable subclasses such as Position2D can change the values.
	 */
	protected double x;
	protected double y;

	protected Coordinates2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
