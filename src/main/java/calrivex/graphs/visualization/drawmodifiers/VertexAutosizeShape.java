package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.DimensionD;

/**
 * A vertex shape that may work out its own scale from the size of its content.
 */
public abstract class VertexAutosizeShape extends VertexShape {
    /**
     * Some vertex shapes may want to resize to make room for text.
     *
     * @see VertexShape
     */

    private boolean autosize = false;

    /**
     * The vertex no longer manually set scale, here the VertexShape will decide on its own size
     */
    public void setAutoSize(boolean autosize) {
        this.autosize = autosize;
    }

    public boolean isAutoSize() {
        return autosize;
    }

    /**
     * Writes the result into resultScale instead of returning it; width and height are the room
     * the content needs.
     */
    public abstract void getAutosizeScale(double width, double height, DimensionD resultScale);
}
