package calrivex.graphs.visualization.output;

import calrivex.graphs.visualization.drawmodifiers.VertexShape;

/**
 * Supplies the shape used to draw and pick a vertex.
 */
public interface GraphOutputVertexShape {
    VertexShape getVertexShape();
}
