/*
 * Draws a filled triangular arrowhead: draw hands the tip and direction to drawArrow, which steps
 * back arrowLength along the direction, spreads the base arrowWidth to each side, projects the
 * three corners, fills them and then outlines them in a modified colour.
 */
package calrivex.graphs.visualization.drawmodifiers;

import global.ColorOp;

import calrivex.model.mathobjects.Position2D;
import calrivex.model.mathobjects.Vector2D;

import java.awt.Graphics;

public class DefaultEdgeArrow extends EdgeArrow {
    public static DefaultEdgeArrow DEFAULT = new DefaultEdgeArrow(0.045f, 0.02f);

    private float arrowLength;
    private float arrowWidth;

    public DefaultEdgeArrow(float arrowLength, float arrowWidth) {
        this.arrowLength = arrowLength;
        this.arrowWidth = arrowWidth;
    }

    /**
     * Corner buffers are reused across calls rather than allocated per draw, so all calls on one
     * instance share them.
     */
    private int[] triangleArrayX = new int[3];
    private int[] triangleArrayY = new int[3];

    private void drawArrow(Graphics gfx, ProjectionPlane projectionPlane, double arrowHeadX, double arrowHeadY,
                           double nX, double nY) {
        double endSX = arrowHeadX - nX * arrowLength;
        double endSY = arrowHeadY - nY * arrowLength;

        triangleArrayX[0] = projectionPlane.projX(arrowHeadX);
        // (-nY, nX) is the direction turned by a right angle; for direction (1, 0) and width 0.02,
        // the base corners sit at endSY plus and minus 0.02.
        triangleArrayX[1] = projectionPlane.projX(endSX - nY * arrowWidth);
        triangleArrayX[2] = projectionPlane.projX(endSX + nY * arrowWidth);

        triangleArrayY[0] = projectionPlane.projY(arrowHeadY);
        triangleArrayY[1] = projectionPlane.projY(endSY + nX * arrowWidth);
        triangleArrayY[2] = projectionPlane.projY(endSY - nX * arrowWidth);

        gfx.fillPolygon(triangleArrayX, triangleArrayY, 3);
        // The outline colour is derived from the fill colour and stays set on gfx afterwards.
        gfx.setColor(ColorOp.modColor(0.2f, gfx.getColor()));
        gfx.drawPolygon(triangleArrayX, triangleArrayY, 3);
    }

    @Override
    public void draw(Graphics gfx, Position2D position, Vector2D direction, ProjectionPlane projectionPlane) {
        drawArrow(gfx, projectionPlane, position.getX(), position.getY(), direction.getX(), direction.getY());
    }

    @Override
    public double getArrowLength() {
        return arrowLength;
    }
}
