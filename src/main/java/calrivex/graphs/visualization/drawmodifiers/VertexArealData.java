/*
 * Position and scale of one vertex as read for drawing.
 */
package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.DimensionD;

public interface VertexArealData {

    double getX();

    double getY();

    DimensionD getScale();
}
