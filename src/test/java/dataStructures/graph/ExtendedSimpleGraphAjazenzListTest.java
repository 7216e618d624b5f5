/*
 * Checks that adding a vertex that already exists returns false and leaves its edges and degree
 * unchanged.
 */
package dataStructures.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExtendedSimpleGraphAjazenzListTest {

	@Test
	public void addingAVertexAgainKeepsItsEdges() {
		ExtendedSimpleGraphAjazenzList<Integer> g = new ExtendedSimpleGraphAjazenzList<Integer>();
		g.addVertex(1);
		g.addVertex(2);
		g.addEdge(1, 2);
		assertFalse(g.addVertex(1));
		assertTrue(g.containsEdge(1, 2));
		assertEquals(1, g.degreeOf(1));
	}
}
