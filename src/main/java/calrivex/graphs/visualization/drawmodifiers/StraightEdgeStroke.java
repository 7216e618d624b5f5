package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.Position2D;

import java.awt.Graphics;

public abstract class StraightEdgeStroke extends EdgeStroke {
    /**
     * This abstract class is for the most simplest type of {@link EdgeStroke} all edge strokes that
     * act like a straight line between two points, e.g. a traditional black line, would be a type of straight edge
     * stroke.
     * <p>
     * Straight edge strokes can be implemented by defining two abstract functions;
     * {@code void draw(Graphics gfx, int startX, int startY, int endX, int endY)}, and
     * {@code void drawLoop(Graphics gfx, int middleX, int middleY, int radiusX, int radiusY, int startAngle,
     * int drawAngle)}
     * both the draw functions must be simple, without any side-effects. Calls to these functions are not bounded and
     * may be called inside an inner loop.
     */

    public abstract void draw(Graphics gfx, int startX, int startY, int endX, int endY);

    public abstract void drawLoop(Graphics gfx, int middleX, int middleY, int radiusX, int radiusY,
                                  int startAngle, int drawAngle);

    @Override
    public final void draw(Graphics gfx, EdgeArealData edgePositions, ProjectionPlane projectionPlane) {
        Position2D startPos = edgePositions.getStartLinePosition();
        Position2D endPos = edgePositions.getEndLinePosition();
        draw(gfx, projectionPlane.projX(startPos.getX()), projectionPlane.projY(startPos.getY()),
                projectionPlane.projX(endPos.getX()), projectionPlane.projY(endPos.getY()));
    }

    @Override
    public void drawLoop(Graphics gfx, LoopArealData loopEdgePositions, ProjectionPlane projectionPlane) {
        // Only the outer radius is drawn, and it goes through projHeight for both axes, so the
        // loop stays circular.
        int radius = projectionPlane.projHeight(loopEdgePositions.getLoopOutRadius());
        // Radians to degrees, truncated toward zero; pi/2 gives 90.
        int startAngle = (int) (loopEdgePositions.getLoopOutAngle() / Math.PI * 180);
        // Negative, so drawArc runs clockwise. With out angle 30 and in angle 90 degrees this is
        // -(360 - 60) = -300, the arc outside the 60-degree gap between the two angles.
        int drawAngle = -(360 - ((int) (loopEdgePositions.getLoopInAngle() / Math.PI * 180) - startAngle));

        drawLoop(gfx, projectionPlane.projX(loopEdgePositions.getMiddlePoint().getX()),
                projectionPlane.projY(loopEdgePositions.getMiddlePoint().getY()), radius, radius,
                startAngle, drawAngle);
    }

    @Override
    public void getLabelPosition(Position2D target, EdgeArealData edgePositions, boolean directed) {
        if (directed) {
            // Weighted three to one toward the end, so a directed label sits three quarters of the
            // way along, near the arrowhead. Start 0 and end 1 give 0.75.
            target.setX((edgePositions.getStartPosition().getX() + edgePositions.getEndPosition().getX() * 3) * 0.25);
            target.setY((edgePositions.getStartPosition().getY() + edgePositions.getEndPosition().getY() * 3) * 0.25);
        } else {
            // An undirected edge puts its label at the midpoint.
            target.setX((edgePositions.getStartPosition().getX() + edgePositions.getEndPosition().getX()) * 0.5);
            target.setY((edgePositions.getStartPosition().getY() + edgePositions.getEndPosition().getY()) * 0.5);
        }
    }

    @Override
    public void getLoopLabelPosition(Position2D target, LoopArealData loopEdgePositions, boolean directed) {
        // The label goes at the rightmost point of the outer loop circle; directed makes no
        // difference here.
        target.setX(loopEdgePositions.getMiddlePoint().getX() + loopEdgePositions.getLoopOutRadius());
        target.setY(loopEdgePositions.getMiddlePoint().getY());
    }
}
