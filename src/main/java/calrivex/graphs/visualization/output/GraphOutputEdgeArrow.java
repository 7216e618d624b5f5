package calrivex.graphs.visualization.output;

import calrivex.graphs.visualization.drawmodifiers.EdgeArrow;

/**
 * Supplies the arrowhead style drawn at the end of an edge.
 */
public interface GraphOutputEdgeArrow {
    EdgeArrow getEdgeArrow();
}
