/*
 * Solid stroke that draws plain lines and arcs in the current colour.
 */
package calrivex.graphs.visualization.drawmodifiers;

import java.awt.Graphics;

public class EdgeStrokeSolid extends StraightEdgeStroke {
    public static final EdgeStrokeSolid DEFAULT = new EdgeStrokeSolid();

    @Override
    public void draw(Graphics gfx, int startX, int startY, int endX, int endY) {
        gfx.drawLine(startX, startY, endX, endY);
    }

    @Override
    public void drawLoop(Graphics gfx, int middleX, int middleY, int radiusX, int radiusY, int startAngle, int drawAngle) {
        // drawArc takes a bounding box, so the centre is shifted by the radii; a negative sweep
        // runs clockwise.
        gfx.drawArc(middleX - radiusX, middleY - radiusY, 2 * radiusX, 2 * radiusY, startAngle, drawAngle);
    }
}
