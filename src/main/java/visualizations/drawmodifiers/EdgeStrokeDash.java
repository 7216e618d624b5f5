/*
 * Draws straight edges and loop arcs dashed, setting the dash stroke just for each draw call and
 * then restoring the caller's stroke so later drawing is unaffected.
 */
package visualizations.drawmodifiers;

import calrivex.graphs.visualization.drawmodifiers.StraightEdgeStroke;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Dashed variant of EdgeStrokeSolid: 10 units drawn, 10 units skipped.
 */
public class EdgeStrokeDash extends StraightEdgeStroke {
	public static final EdgeStrokeDash DEFAULT = new EdgeStrokeDash();

	/**
	 * The pattern {10} alternates 10 units drawn and 10 skipped, starting at phase 0, with a line
	 * width of 1.
	 */
	private static final Stroke DASH = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
			new float[] { 10.0f }, 0.0f);

	@Override
	public void draw(Graphics gfx, int startX, int startY, int endX, int endY) {
		Graphics2D gfx2 = (Graphics2D) gfx;
		Stroke old = gfx2.getStroke();
		gfx2.setStroke(DASH);
		gfx2.drawLine(startX, startY, endX, endY);
		gfx2.setStroke(old);
	}

	@Override
	public void drawLoop(Graphics gfx, int middleX, int middleY, int radiusX, int radiusY, int startAngle, int drawAngle) {
		Graphics2D gfx2 = (Graphics2D) gfx;
		Stroke old = gfx2.getStroke();
		gfx2.setStroke(DASH);
		// drawArc takes the bounding box, so a loop centred at (50,40) with radii 8 and 6 uses box
		// (42,34,16,12).
		gfx2.drawArc(middleX - radiusX, middleY - radiusY, 2 * radiusX, 2 * radiusY, startAngle, drawAngle);
		gfx2.setStroke(old);
	}
}
