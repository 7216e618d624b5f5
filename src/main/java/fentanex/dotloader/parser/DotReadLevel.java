package fentanex.dotloader.parser;

import cyvovia.parse.exceptions.ContextException;

import calrivex.graphs.GraphLibrary;

import fentanex.dotloader.attributes.GDotAttributes;
import fentanex.dotloader.tokens.DotIdentifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * One level of a DOT graph: the graph itself or a subgraph. Holds the level's default node and edge
 * attributes (a subgraph starts with those of its parent), the vertices named in it, and the
 * endpoints of the statement being read; each endpoint is a vertex or all vertices of a subgraph.
 */
public class DotReadLevel {

	private boolean isSubgraph;
	private DotReadLevel parent;
	private DotReader reader;
	private GDotAttributes nodeAttributes;
	private GDotAttributes edgeAttributes;
	private LinkedHashSet<String> vertices = new LinkedHashSet<String>();
	/**
	 * One entry per endpoint in source order. A vertex is a one-element list and a subgraph is its
	 * whole vertex set.
	 */
	private ArrayList<Collection<String>> statement = new ArrayList<Collection<String>>();

	public DotReadLevel(boolean isSubgraph, DotReadLevel parent, DotReader reader) {
		this.isSubgraph = isSubgraph;
		this.parent = parent;
		this.reader = reader;
		// The parent's defaults are copied at creation. Defaults the parent sets later do not
		// reach this level.
		this.nodeAttributes = new GDotAttributes(parent == null ? null : parent.nodeAttributes);
		this.edgeAttributes = new GDotAttributes(parent == null ? null : parent.edgeAttributes);
	}

	public boolean isSubgraph() {
		return isSubgraph;
	}

	public DotReadLevel getParent() {
		return parent;
	}

	public GDotAttributes getNodeAttributes() {
		return nodeAttributes;
	}

	/** A vertex name as next endpoint of the current statement. */
	public void addEndpoint(String vertex) {
		statement.add(Collections.singletonList(vertex));
	}

	/** A finished subgraph: its vertices belong to this level and form the next endpoint. */
	public void addSubgraph(DotReadLevel subgraph) {
		vertices.addAll(subgraph.vertices);
		// The subgraph's own set is stored here, not a copy.
		statement.add(subgraph.vertices);
	}

	/** Drops the current statement (a graph attribute "key = value"). */
	public void clearStatement() {
		statement.clear();
	}

	/**
	 * Ends a node or edge statement: adds its vertices and, for a chain "a -- b -- c", the edges
	 * between neighbouring endpoints. The weight comes from the statement's attributes, else the
	 * level's edge defaults, else the global edge weight, else 1.
	 */
	public void endStatement() throws ContextException {
		// Polled even for a plain node statement, so its list does not carry over to the next
		// statement.
		GDotAttributes attributes = reader.pollLocalDotAttributes();
		GraphLibrary<?, ?> graph = reader.getTargetGraph();
		for (Collection<String> endpoint : statement) {
			for (String vertex : endpoint) {
				// Every endpoint vertex is looked up or created before any edge is added.
				graph.getVertexByIdent(vertex, true);
				vertices.add(vertex);
			}
		}
		// "a -- {b c} -- d" gives the edges a-b, a-c, b-d and c-d: every vertex of one endpoint is
		// joined to every vertex of the next.
		if (statement.size() > 1) {
			reader.setCurElemType(ElemType.EDGE);
			Double weight = null;
			if (!reader.isIgnoreWeights()) {
				weight = getWeight(attributes);
				if (weight == null)
					weight = getWeight(edgeAttributes);
				reader.setLocalEdgeWeight(weight);
				weight = reader.getEdgeWeight();
			}
			// With ignoreWeights set, every edge gets the weight 1.
			double edgeWeight = (weight == null) ? 1d : weight;
			for (int i = 0; i + 1 < statement.size(); i++)
				for (String start : statement.get(i))
					for (String end : statement.get(i + 1))
						graph.addEdgeByIdent(start, end, true, edgeWeight);
			// Reset so that the next statement starts without a local weight.
			reader.setLocalEdgeWeight(null);
		} else {
			reader.setCurElemType(ElemType.VERTEX);
		}
		statement.clear();
	}

	/**
	 * Defaults from "node [...]" or "edge [...]"; an edge weight at the graph root becomes the global
	 * edge weight. Graph attributes change nothing.
	 */
	public void setDefaultAttributes(ElemType type, GDotAttributes attributes) throws ContextException {
		if (attributes == null)
			return;
		if (type == ElemType.VERTEX) {
			nodeAttributes.putAll(attributes);
		} else if (type == ElemType.EDGE) {
			// At the root only the weight is kept, as the global weight. Root edge defaults are
			// not stored, so subgraphs inherit none of them.
			if (!isSubgraph) {
				Double weight = reader.isIgnoreWeights() ? null : getWeight(attributes);
				if (weight != null)
					reader.setGlobalEdgeWeight(weight);
			} else {
				edgeAttributes.putAll(attributes);
			}
		}
	}

	private static Double getWeight(GDotAttributes attributes) throws ContextException {
		if (attributes == null || !attributes.contains("weight"))
			return null;
		DotIdentifier value = attributes.get("weight");
		try {
			// Double.valueOf also accepts forms like "1e3" or "NaN". Text such as "abc" becomes a
			// ContextException.
			return Double.valueOf(value.getIdent());
		} catch (NumberFormatException ex) {
			throw new ContextException("Invalid weight: " + value.getIdent());
		}
	}
}
