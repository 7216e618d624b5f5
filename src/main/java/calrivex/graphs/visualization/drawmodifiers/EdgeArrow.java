package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.Position2D;
import calrivex.model.mathobjects.Vector2D;

import java.awt.Graphics;

public abstract class EdgeArrow {
    /**
     * Draws the arrow
     *
     * @param arrowHeadPosition End position of arrow (the pointy thing of the arrow)
     * @param directionVector   Direction of arrow
     */
    public abstract void draw(Graphics gfx, Position2D arrowHeadPosition, Vector2D directionVector, ProjectionPlane projectionPlane);

    public abstract double getArrowLength();

    /**
     * Draws the arrow
     */
    public void draw(Graphics gfx, EdgeArealData edgePositions, ProjectionPlane projectionPlane) {
        // Passing true allows a null direction to be returned (e.g. start and end coincide); such
        // an edge has no direction to point an arrow along, so none is drawn.
        Vector2D dirVec = edgePositions.getDirection(true);
        if (dirVec == null) return;
        // The tip sits at the edge end position, not at the end of the drawn line.
        this.draw(gfx, edgePositions.getEndPosition(), dirVec, projectionPlane);
    }
}
