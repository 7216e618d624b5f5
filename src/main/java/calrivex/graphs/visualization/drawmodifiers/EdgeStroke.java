/*
 * Edge drawing style that draws straight edges and vertex loops from their areal data through a
 * projection plane, and writes label positions into a target supplied by the caller.
 */
package calrivex.graphs.visualization.drawmodifiers;

import calrivex.model.mathobjects.Position2D;

import java.awt.Graphics;

public abstract class EdgeStroke {

    public abstract void draw(Graphics gfx, EdgeArealData edgePositions, ProjectionPlane projectionPlane);

    public abstract void drawLoop(Graphics gfx, LoopArealData loopEdgePositions, ProjectionPlane projectionPlane);

    public abstract void getLabelPosition(Position2D target, EdgeArealData edgePositions, boolean directed);

    public abstract void getLoopLabelPosition(Position2D target, LoopArealData loopEdgePositions, boolean directed);
}
