package calrivex.graphs.visualization.output;

import calrivex.model.mathobjects.Position2D;

/**
 * Supplies the position at which a graph element is placed.
 */
public interface GraphOutputPosition {
    Position2D getPosition();
}
