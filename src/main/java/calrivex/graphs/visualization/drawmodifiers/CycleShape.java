/*
 * Circle vertex shape whose radius is multiplied by the vertical scale component for drawing,
 * hit-testing and edge docking; the horizontal component is never read, so a scaled circle stays
 * round.
 */
package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.DimensionD;
import calrivex.model.mathobjects.Vector2D;

import java.awt.Graphics;

/**
 * Circular vertex shape with a fixed radius, drawn either filled or outlined.
 **/
public class CycleShape extends VertexFixedSizeShape {
    public static final CycleShape DEFAULT = new CycleShape();

    private double radius;

    public CycleShape(double uRadius) {
        radius = uRadius;
    }

    public CycleShape() {
        // The default radius 0.04 gives getWidth and getHeight of 0.08.
        this(0.04f);
    }

    @Override
    public void draw(Graphics gfx, int projX, int projY, ProjectionPlane projectionPlane, boolean filled,
                     DimensionD scale) {
        int r = projectionPlane.projHeight(radius * scale.getY());
        if (filled) gfx.fillOval(projX - r, projY - r, 2 * r, 2 * r);
        else gfx.drawOval(projX - r, projY - r, 2 * r, 2 * r);
    }

    @Override
    public boolean pick(double relX, double relY, DimensionD scale) {
        double uRad = radius * scale.getY();
        // The comparison is strict, so a point exactly on the rim is not picked; comparing squares
        // avoids a square root.
        if (relX * relX + relY * relY < uRad * uRad) return true;
        return false;
    }

    @Override
    public Vector2D normalizedDockingCoordinates(Vector2D direction, DimensionD scale) {
        // The result lies on the rim only when direction has length one.
        return direction.multiplied(radius * scale.getY());
    }

    @Override
    public double getWidth() {
        return radius * 2;
    }

    @Override
    public double getHeight() {
        return radius * 2;
    }
}
