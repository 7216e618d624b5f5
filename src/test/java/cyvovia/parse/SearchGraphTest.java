package cyvovia.parse;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchGraphTest {

	@Test
	public void valuesOfWordsAndLoops() {
		SearchGraph graph = new SearchGraph();
		graph.insertWord("ab", "x");
		// one node for the keys 'c' and 'd' that loops back to itself
		graph.getRoot().insertArray("cd".getBytes(), "y").insertArray("cd".getBytes());
		assertEquals(2, graph.valuesToArray().length);
		assertEquals("x, y", graph.valuesToString());
	}
}
