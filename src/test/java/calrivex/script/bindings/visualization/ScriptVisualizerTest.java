package calrivex.script.bindings.visualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;
import calrivex.graphs.GraphLibrary;
import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.script.bindings.CalrivexScriptSystem;

import org.junit.Test;

import libraries.jung.JungLib;

/** The grammar and executable trees of the script system as graphs. */
public class ScriptVisualizerTest {

	@Test
	public void grammarsAndTreesBecomeJungGraphs() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		MainControl mainControl = ui.start();
		CalrivexScriptSystem scriptSystem = mainControl.getScriptSystem();

		// The job: showGrammar opens a window with the grammar graph.
		ui.run("showGrammar(true)");
		// showGrammar(true) must show exactly one graph, named Grammar; any further window would
		// change this list.
		assertEquals("[Grammar]", ui.shownGraphs.toString());

		// The grammar loops (statement lists, call arguments); every node becomes one vertex.
		GraphLibrary<?, ?> grammar = ScriptVisualizer.parseSystemToJungLib(scriptSystem, true);
		assertTrue(grammar instanceof JungLib);
		assertTrue(grammar.getVertexCount() > 100);
		// A tree over n vertices has n - 1 edges and the loops only add more, so fewer edges would
		// mean lost grammar links.
		assertTrue(grammar.getEdgeCount() >= grammar.getVertexCount() - 1);
		assertTrue(grammar.vertexExistsByIdent("0: <Syntax>"));

		// The token graph loops on digits and letters; the identifier graph is its alternative.
		JungLib tokens = (JungLib) ScriptVisualizer.parserToJungLib(scriptSystem.getStartParser().getTokenSet().getTokenGraph(), false);
		assertTrue(tokens.getVertexCount() > 50);
		boolean alternative = false;
		for (StdEdge edge : tokens.getEdges())
			alternative |= "<alternative>".equals(tokens.getEdgeData(edge));
		assertTrue(alternative);

		// a = 3 + 4: assignment(identifier, addition(const, const)).
		GraphLibrary<?, ?> tree = ScriptVisualizer.execTreeToGraphLib(scriptSystem.createExecuter("a = 3 + 4"));
		// Five nodes: assignment, identifier, addition and two constants. A tree of five nodes has
		// four edges.
		assertEquals(5, tree.getVertexCount());
		assertEquals(4, tree.getEdgeCount());
		// A script that fails to parse still gives a graph, with a single vertex.
		assertEquals(1, ScriptVisualizer.execTreeToGraphLib(scriptSystem.createExecuter("3 +")).getVertexCount());
	}
}
