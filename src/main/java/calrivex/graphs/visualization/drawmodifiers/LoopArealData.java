package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.Position2D;

/**
 * Describes a loop edge as a circle around a vertex.
 */
public interface LoopArealData extends EdgeArealData {
    /**
     * This interface describes a circle around a vertex
     * It is described by the getMiddlePoint method and by the radius
     * Various angles must also be described
     */
    Position2D getMiddlePoint();

    float getLoopOutRadius(); //The radius that is the biggest, the outside radius

    /**
     * The inner radius, smaller than the outer one.
     */
    float getLoopInRadius();

    /**
     * Angles are in radians; StraightEdgeStroke converts them to degrees.
     */
    float getLoopOutAngle();

    float getLoopInAngle();
}
