package calrivex.graphs.visualization.drawmodifiers;

/**
 * Some {@link VertexShape shapes} have its size fixed.
 *
 * @see VertexShape
 */


public abstract class VertexFixedSizeShape extends VertexShape {
    /**
     * The width and height properties should give information about the
     * sizeX and sizeY sizes in {@link calrivex.model.mathobjects.DimensionD}
     **/
    public abstract double getWidth();

    /**
     * Unscaled extent in scene units; the vertex scale multiplies it when drawn.
     */
    public abstract double getHeight();
}
