package calrivex.graphs.visualization.output;

import calrivex.graphs.visualization.drawmodifiers.EdgeStroke;

/**
 * Supplies the stroke style that draws an edge's line or loop.
 */
public interface GraphOutputEdgeStroke {
    EdgeStroke getEdgeStroke();
}
