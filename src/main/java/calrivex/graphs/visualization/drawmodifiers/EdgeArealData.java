/*
 * Geometry of one edge: end points, line end points, and a direction that may be null.
 */
package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.Position2D;
import calrivex.model.mathobjects.Vector2D;

public interface EdgeArealData {

    Position2D getStartPosition();

    Position2D getEndPosition();

    Position2D getEndLinePosition();

    Position2D getStartLinePosition();

    Vector2D getDirection(boolean canBeNull);
}
