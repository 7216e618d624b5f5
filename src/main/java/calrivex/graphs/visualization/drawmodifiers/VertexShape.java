package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.DimensionD;
import calrivex.model.mathobjects.Position2D;
import calrivex.model.mathobjects.Vector2D;

import java.awt.Graphics;

/**
 * Draws, hit-tests and docks edges for one kind of vertex outline; the scale comes from the vertex
 * each time.
 */
public abstract class VertexShape {
    /**
     * The Shape template will ALWAYS draw itself relative to the
     * {@link calrivex.model.mathobjects.Position2D projected graph position}.
     * For vertex shape this will be their median point.
     */
    public abstract void draw(Graphics gfx, int projX, int projY, ProjectionPlane projectionPlane, boolean filled, DimensionD scale);

    /**
     * The shapes don't know their own scale!
     */
    public abstract boolean pick(double relX, double relY, DimensionD scale);

    /**
     * Offset from the vertex centre to where an edge leaving in this direction meets the outline,
     * scaled.
     */
    protected abstract Vector2D normalizedDockingCoordinates(Vector2D outgoingDirection, DimensionD scale);

    /**
     * This is a wrapper to the {@link VertexShape#pick(double, double, DimensionD)} function that takes
     * the relative position as a {@link Position2D}.
     */
    public boolean pick(Position2D position, DimensionD scale) {
        // The position must already be relative to the vertex centre.
        return pick(position.getX(), position.getY(), scale);
    }

    public void addDockingVector(Position2D targetPosition, Vector2D outgoingDirection, DimensionD scale) {
        // Adds the offset in place (subtracting its negation), moving targetPosition from the
        // centre along the outgoing direction onto the outline.
        targetPosition.subtract(normalizedDockingCoordinates(outgoingDirection, scale).multiplied(-1));
    }
}
