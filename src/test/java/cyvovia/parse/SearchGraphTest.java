/*
 * Checks SearchGraph and NTProductions. The stored values come out in insertion order as a string,
 * and parsing runs the action of the longest word that fully matches the input.
 */
package cyvovia.parse;

import static org.junit.Assert.assertEquals;

import cyvovia.defaultreaders.SourceReader;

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

	@Test
	public void parseActionGetsTheLongestMatch() throws Exception {
		final StringBuilder text = new StringBuilder();
		NTProductions graph = new NTProductions(false, "Words");
		graph.insertWord("ab", new ParseAction<IndexReader>() {
			public void action(IndexReader source) {
				text.append(source.intervalToString());
			}
		});
		// "abcd" does not match "abce", so parsing falls back to "ab", whose action appends the
		// matched text.
		graph.insertWord("abcd", "longer");
		graph.parse(new SourceReader("abce"));
		assertEquals("ab", text.toString());
	}
}
