package calrivex.model.mathobjects;

/**
 * A width (x) and a height (y), e.g. the scale of a vertex.
 */
public class DimensionD extends Coordinates2D {

	/**
	 * Has no setters, unlike Position2D.
	 */
	public DimensionD(double x, double y) {
		super(x, y);
	}
}
