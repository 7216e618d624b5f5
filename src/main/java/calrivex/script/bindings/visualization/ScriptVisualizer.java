package calrivex.script.bindings.visualization;

import cyvovia.TreeBuildingScriptSystem;
import cyvovia.execution.ExecuterTree;
import cyvovia.execution.ExecuterTreeElem;
import cyvovia.execution.ExecuterTreeNode;
import cyvovia.parse.NTProductions;
import cyvovia.parse.SearchGraph;
import cyvovia.syntax.TokenizedParser;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.graphs.defaulttypes.StdVertex;
import calrivex.graphs.exceptions.InvalidGraphConfigException;

import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Vector;

import libraries.jung.JungLib;

/**
 * Turns grammars and executable trees of the script system into JungLib graphs to be shown.
 * Grammars loop (identifier and digit loops, statement lists), so every node is visited once.
 */
public class ScriptVisualizer {

	/** The start grammar of the script system. */
	public static GraphLibrary<?, ?> parseSystemToJungLib(TreeBuildingScriptSystem<?, ?, ?> scriptSystem, boolean showPriorities) {
		return parserToJungLib(scriptSystem.getStartParser(), showPriorities);
	}

	/**
	 * One vertex per grammar node (its value, with the priority if asked for), one edge per child
	 * (labelled with the token name or, in token graphs, the character), one per nonterminal to its
	 * next node (labelled with sub grammar and inner priority) and one to an alternative grammar.
	 */
	public static GraphLibrary<?, ?> parserToJungLib(NTProductions parser, boolean showPriorities) {
		JungLib graph = createJungLib();
		// Nodes are keyed by identity, so loops in the grammar end and distinct but equal nodes
		// still get their own vertices.
		IdentityHashMap<SearchGraph.Node, StdVertex> vertices = new IdentityHashMap<SearchGraph.Node, StdVertex>();
		ArrayDeque<SearchGraph.Node> open = new ArrayDeque<SearchGraph.Node>();
		// The root is captioned with the grammar name in angle brackets.
		addGrammarVertex(graph, vertices, open, parser.getRoot(), "<" + parser.getName() + ">", showPriorities);
		while (!open.isEmpty()) {
			SearchGraph.Node node = open.poll();
			StdVertex vertex = vertices.get(node);
			Vector<SearchGraph.Node> children = node.getChildren();
			for (int i = 0; i < children.size(); i++) {
				// Children are indexed by token number or byte code; null slots are unused keys.
				if (children.get(i) != null)
					addLabelledEdge(graph, vertex, addGrammarVertex(graph, vertices, open, children.get(i), null, showPriorities), indexToLabel(node.getSearchGraph(), i));
			}
			SearchGraph.NonTerminal nonTerminal = node.getNonTerminal();
			if (nonTerminal != null) {
				NTProductions subGraph = nonTerminal.getSubSearchGraph();
				// The label shows the sub grammar and the inner priority, with Integer.MIN_VALUE
				// written as "min".
				if (nonTerminal.getNextNode() != null)
					addLabelledEdge(graph, vertex, addGrammarVertex(graph, vertices, open, nonTerminal.getNextNode(), null, showPriorities),
							"<" + subGraph.getName() + ", " + (nonTerminal.getPriority() == Integer.MIN_VALUE ? "min" : nonTerminal.getPriority()) + ">");
				// A nonterminal into its own grammar adds no edge back to the root, which is
				// already drawn.
				if (subGraph != node.getSearchGraph())
					addLabelledEdge(graph, vertex, addGrammarVertex(graph, vertices, open, subGraph.getRoot(), "<" + subGraph.getName() + ">", showPriorities), "<" + subGraph.getName() + ">");
			}
			// Only the root of a grammar links to its alternative grammar.
			if (node.getSearchGraph() instanceof NTProductions && node == node.getSearchGraph().getRoot()) {
				NTProductions alternative = ((NTProductions) node.getSearchGraph()).getAlternativeParser();
				if (alternative != null)
					addLabelledEdge(graph, vertex, addGrammarVertex(graph, vertices, open, alternative.getRoot(), "<" + alternative.getName() + ">", showPriorities), "<alternative>");
			}
		}
		return graph;
	}

	/** One vertex per element of the tree, edges from each node to its children in order; a parse error gives one vertex. */
	public static GraphLibrary<?, ?> execTreeToGraphLib(ExecuterTree<?, ?> tree) {
		JungLib graph = createJungLib();
		// A parse error or a missing root gives one vertex; with neither a message nor a root, it
		// reads "null".
		if (tree.getErrorMessage() != null || tree.getRoot() == null) {
			graph.addVertex(String.valueOf(tree.getErrorMessage()));
			return graph;
		}
		ArrayDeque<ExecuterTreeElem<?, ?>> open = new ArrayDeque<ExecuterTreeElem<?, ?>>();
		IdentityHashMap<ExecuterTreeElem<?, ?>, StdVertex> vertices = new IdentityHashMap<ExecuterTreeElem<?, ?>, StdVertex>();
		// The running number in front keeps captions of equal elements apart.
		vertices.put(tree.getRoot(), graph.addVertex("0: " + tree.getRoot()));
		open.add(tree.getRoot());
		while (!open.isEmpty()) {
			ExecuterTreeElem<?, ?> elem = open.poll();
			// Leaves have no children and add nothing.
			if (!(elem instanceof ExecuterTreeNode))
				continue;
			ExecuterTreeElem<?, ?>[] children = ((ExecuterTreeNode<?, ?>) elem).getChildren();
			for (int i = 0; i < children.length; i++) {
				// There is no visited check here, so each child occurrence gets a new vertex.
				StdVertex child = graph.addVertex(vertices.size() + ": " + children[i]);
				vertices.put(children[i], child);
				open.add(children[i]);
				addLabelledEdge(graph, vertices.get(elem), child, String.valueOf(i));
			}
		}
		return graph;
	}

	private static JungLib createJungLib() {
		JungLib graph = new JungLib();
		try {
			graph.createGraph(true, false, false);
		} catch (InvalidGraphConfigException ex) {
			// The configuration is fixed, so a failure is rethrown unchecked and callers need no
			// handling.
			throw new IllegalStateException(ex);
		}
		return graph;
	}

	/** The vertex of the node, created and queued on first sight; its identifier is unique by a running number. */
	private static StdVertex addGrammarVertex(JungLib graph, IdentityHashMap<SearchGraph.Node, StdVertex> vertices,
			ArrayDeque<SearchGraph.Node> open, SearchGraph.Node node, String name, boolean showPriorities) {
		StdVertex vertex = vertices.get(node);
		if (vertex != null)
			return vertex;
		String caption = vertices.size() + ":";
		if (name != null)
			caption += " " + name;
		if (node.hasValue())
			caption += " " + node.getValue();
		// The priority is shown only when asked for and when it is not the maximum.
		if (showPriorities && !node.isMaxPriority())
			caption += " (" + node.getPriority() + ")";
		vertex = graph.addVertex(caption);
		vertices.put(node, vertex);
		open.add(node);
		return vertex;
	}

	/** Parallel edges are merged into one whose label lists all keys. */
	private static void addLabelledEdge(JungLib graph, StdVertex from, StdVertex to, String label) {
		StdEdge edge = graph.addEdge(from, to);
		if (edge != null) {
			graph.setEdgeData(edge, label);
			return;
		}
		// If addEdge gives null for an existing edge, the label is appended, for example "a b".
		edge = graph.getEdge(from, to);
		if (edge != null)
			graph.setEdgeData(edge, graph.getEdgeData(edge) + " " + label);
	}

	/** Token name in a tokenized grammar, otherwise the character of the byte code. */
	private static String indexToLabel(SearchGraph grammar, int index) {
		if (grammar instanceof TokenizedParser) {
			try {
				return ((TokenizedParser) grammar).getTokenSet().getTokenIdentifier(index).getName();
			} catch (IndexOutOfBoundsException ex) {
				// Indices outside the token set are shown as "#" and the number.
				return "#" + index;
			}
		}
		// Only printable ASCII from 33 to 126 is shown as a character; space and control bytes
		// become, for example, "#32".
		if (index > ' ' && index < 127)
			return String.valueOf((char) index);
		return "#" + index;
	}
}
