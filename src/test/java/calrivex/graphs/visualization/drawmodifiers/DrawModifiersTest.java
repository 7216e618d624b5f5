package calrivex.graphs.visualization.drawmodifiers;

import static org.junit.Assert.assertEquals;

import calrivex.model.mathobjects.DimensionD;
import calrivex.model.mathobjects.Position2D;
import calrivex.model.mathobjects.Vector2D;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Docking edges on vertex outlines and drawing their arrows. */
public class DrawModifiersTest {

	@Test
	public void edgeDocksWhereItLeavesTheVertex() {
		// an edge leaving the vertex at (0.5, 0.5) to the right meets the rim (radius 0.04) on the right
		Position2D dock = new Position2D(0.5, 0.5);
		// Direction (1, 0) on a 1 by 1 area moves x by the radius, 0.5 + 0.04 = 0.54. y stays
		// because the direction has no y part.
		CycleShape.DEFAULT.addDockingVector(dock, new Vector2D(1, 0), new DimensionD(1, 1));
		assertEquals(0.54, dock.getX(), 1e-6);
		assertEquals(0.5, dock.getY(), 1e-6);
	}

	@Test
	public void edgeWithoutDirectionGetsNoArrow() {
		Position2D end = new Position2D(0.5, 0.5);
		// All positions coincide and the direction is null.
		EdgeArealData coinciding = new EdgeArealData() {
			public Position2D getStartPosition() { return end; }
			public Position2D getEndPosition() { return end; }
			public Position2D getEndLinePosition() { return end; }
			public Position2D getStartLinePosition() { return end; }
			public Vector2D getDirection(boolean canBeNull) { return null; }
		};
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		// nothing is drawn, so the projection plane is not needed
		DefaultEdgeArrow.DEFAULT.draw(image.getGraphics(), coinciding, null);
		// A TYPE_INT_ARGB image starts with every pixel 0, so 0 means nothing was drawn.
		assertEquals(0, image.getRGB(5, 5));
	}
}
