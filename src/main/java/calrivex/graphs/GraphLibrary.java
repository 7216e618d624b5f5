package calrivex.graphs;

import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.graphs.exceptions.InvalidGraphException;
import calrivex.graphs.visualization.VisualElements;
import calrivex.model.GraphConfiguration;
import calrivex.model.MetaEdge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The graph the tool works on, independent of the graph library behind it. Subclasses supply the
 * deriv* methods and the accessors; this class keeps the identifier map, the deletion marks, the
 * configuration and the listeners, and builds the shared rules (simple graphs, weights) on top.
 */
public abstract class GraphLibrary<VertexType, EdgeType> {

	/** Null until createGraph was called; getConfiguration falls back to the library default. */
	private GraphConfiguration configuration = null;

	/**
	 * Maps identifier to vertex. Identifiers are unique: addVertex returns the existing vertex for
	 * an identifier it already knows.
	 */
	private HashMap<String, VertexType> identifiers = new HashMap<String, VertexType>();

	// Deletion marks are kept here, since VertexType and EdgeType cannot be asked to store them.
	private HashSet<VertexType> deletedVertices = new HashSet<VertexType>();
	private HashSet<EdgeType> deletedEdges = new HashSet<EdgeType>();

	private ArrayList<GraphListener<VertexType, EdgeType>> listeners = new ArrayList<GraphListener<VertexType, EdgeType>>();

	/**
	 * Built while this class is constructed, before any subclass field is initialised.
	 */
	private VisualElements<VertexType, EdgeType> visualElements = new VisualElements<VertexType, EdgeType>(this);

	//-----------------------------------------------------------------------
	// Library specific part
	//-----------------------------------------------------------------------

	/** Adds an edge to the library graph; returns null if the library refuses it. */
	protected abstract EdgeType derivAddEdge(VertexType vertex1, VertexType vertex2);

	/** Adds a vertex without identifier to the library graph. */
	protected abstract VertexType derivAddVertex();

	/** Replaces the library graph by a new empty one. */
	protected abstract void derivCreateGraph(boolean directed, boolean weighted, boolean forceSimple) throws InvalidGraphConfigException;

	protected abstract VertexType derivGetStartVertex(EdgeType edge);

	protected abstract VertexType derivGetEndVertex(EdgeType edge);

	protected abstract double derivGetEdgeWeight(EdgeType edge);

	protected abstract void derivSetEdgeWeight(EdgeType edge, double weight);

	protected abstract void derivRemoveVertex(VertexType vertex);

	protected abstract void derivRemoveEdge(EdgeType edge);

	protected abstract void derivSetVertexIdent(VertexType vertex, String ident);

	/** The configuration createGraph() uses before any graph was created. */
	protected abstract GraphConfiguration getDefaultGraphConfiguration();

	/** Creates the graph of target (with target.createGraph) and copies the library graph object into it. */
	protected abstract void derivCopyFromExistingGraph(Object graph, GraphLibrary<?, ?> target) throws InvalidGraphException, InvalidGraphConfigException;

	public abstract int getVertexCount();

	public abstract int getEdgeCount();

	public abstract Iterable<VertexType> getVertices();

	public abstract Iterable<EdgeType> getEdges();

	public abstract String getLibName();

	public abstract Object getInternalGraph();

	/** In undirected graphs all incident edges. */
	public abstract Iterable<EdgeType> getIngoingEdges(VertexType vertex);

	public abstract int getIngoingEdgeCount(VertexType vertex);

	/** In undirected graphs all incident edges. */
	public abstract Iterable<EdgeType> getOutgoingEdges(VertexType vertex);

	public abstract int getOutgoingEdgeCount(VertexType vertex);

	/** Returns null if the vertices are not joined. */
	public abstract EdgeType getEdge(VertexType vertex1, VertexType vertex2);

	public abstract String getVertexIdent(VertexType vertex);

	public abstract Object getVertexStatus(VertexType vertex);

	public abstract void setVertexStatus(VertexType vertex, Object status);

	public abstract Object getEdgeStatus(EdgeType edge);

	public abstract void setEdgeStatus(EdgeType edge, Object status);

	public abstract Object getVertexData(VertexType vertex);

	public abstract void setVertexData(VertexType vertex, Object data);

	public abstract Object getEdgeData(EdgeType edge);

	public abstract void setEdgeData(EdgeType edge, Object data);

	//-----------------------------------------------------------------------
	// Overridable defaults
	//-----------------------------------------------------------------------

	/**
	 * Called by copyToGraph on the target before its graph is created from preface; throws if the
	 * library cannot hold such a graph. Accepts everything by default.
	 */
	public void checkPrefaceGraph(boolean directed, boolean weighted, boolean forceSimple, GraphLibrary<?, ?> preface) throws InvalidGraphConfigException {
	}

	protected boolean supportsCopyFromExistingGraph() {
		return false;
	}

	/**
	 * The opposite end vertices of the outgoing edges (a loop gives the vertex itself).
	 */
	public Iterable<VertexType> getNeighbors(VertexType vertex) {
		ArrayList<VertexType> result = new ArrayList<VertexType>();
		for (EdgeType edge : getOutgoingEdges(vertex)) {
			VertexType start = getStartVertex(edge);
			// Comparing with the start vertex picks the other end for either orientation of an
			// edge. A loop has start == end and yields the vertex itself.
			result.add(start == vertex ? getEndVertex(edge) : start);
		}
		return result;
	}

	//-----------------------------------------------------------------------
	// Configuration
	//-----------------------------------------------------------------------

	private GraphConfiguration getConfiguration() {
		if (configuration == null) return getDefaultGraphConfiguration();
		return configuration;
	}

	public boolean isDirected() {
		return getConfiguration().isDirected();
	}

	public boolean isWeighted() {
		return getConfiguration().isWeighted();
	}

	public boolean isSimpleForced() {
		return getConfiguration().isSimpleForced();
	}

	/**
	 * Replaces the graph by a new empty one; identifiers and deletion marks are dropped.
	 */
	public void createGraph(boolean directed, boolean weighted, boolean forceSimple) throws InvalidGraphConfigException {
		// The library graph is replaced first. If that throws, the configuration, identifiers and
		// marks stay as they were.
		derivCreateGraph(directed, weighted, forceSimple);
		configuration = new GraphConfiguration(directed, weighted, forceSimple);
		identifiers.clear();
		deletedVertices.clear();
		deletedEdges.clear();
		fireGraphChanged();
	}

	/**
	 * A new empty graph with the current configuration, or the library default if no graph exists
	 * yet.
	 */
	public void createGraph() throws InvalidGraphConfigException {
		// Read before createGraph replaces the configuration.
		GraphConfiguration config = getConfiguration();
		createGraph(config.isDirected(), config.isWeighted(), config.isSimpleForced());
	}

	//-----------------------------------------------------------------------
	// Utilities
	//-----------------------------------------------------------------------

	protected void putWarning(String warning) {
		System.err.println("Warning (" + getLibName() + "): " + warning);
	}

	/** Prefix of generated vertex identifiers, followed by a number. */
	public String getVertexStdPrefix() {
		return "v";
	}

	/**
	 * True if the graph has neither loops nor multiple edges (in undirected graphs, the edges
	 * (a,b) and (b,a) are multiple edges).
	 */
	public boolean checkSimple() {
		// Maps each start vertex to the end vertices already met from it.
		HashMap<VertexType, HashSet<VertexType>> seen = new HashMap<VertexType, HashSet<VertexType>>();
		for (EdgeType edge : getEdges()) {
			VertexType start = getStartVertex(edge);
			VertexType end = getEndVertex(edge);
			if (start == end) return false;
			// Undirected: (b,a) after (a,b) is found by looking under the end vertex.
			if (!isDirected() && seen.containsKey(end) && seen.get(end).contains(start)) return false;
			if (!seen.containsKey(start)) seen.put(start, new HashSet<VertexType>());
			// add returns false for a repeated (start, end) pair, that is, a parallel edge.
			if (!seen.get(start).add(end)) return false;
		}
		return true;
	}

	//-----------------------------------------------------------------------
	// Copying
	//-----------------------------------------------------------------------

	/**
	 * Replaces this graph by a copy of a graph object of the library (see the subclass for the
	 * accepted classes).
	 */
	public void copyFromExistingGraph(Object graph) throws InvalidGraphException, InvalidGraphConfigException {
		if (!supportsCopyFromExistingGraph())
			throw new InvalidGraphException(graph, "The library " + getLibName() + " cannot copy existing graphs.");
		derivCopyFromExistingGraph(graph, this);
	}

	/**
	 * Replaces the graph of target by a copy of this graph: same direction and weighting, the
	 * target's simple setting, vertices by identifier and edges with their weights.
	 */
	public void copyToGraph(GraphLibrary<?, ?> target) throws InvalidGraphConfigException {
		copyToTypedGraph(target);
	}

	private <TVertexType, TEdgeType> void copyToTypedGraph(GraphLibrary<TVertexType, TEdgeType> target) throws InvalidGraphConfigException {
		// The target keeps its own simple setting; direction and weighting come from this graph.
		boolean forceSimple = target.isSimpleForced();
		// Checked before createGraph, so a refusal leaves the target's graph unchanged.
		target.checkPrefaceGraph(isDirected(), isWeighted(), forceSimple, this);
		target.createGraph(isDirected(), isWeighted(), forceSimple);

		HashMap<VertexType, TVertexType> vertexMap = new HashMap<VertexType, TVertexType>();
		for (VertexType vertex : getVertices()) {
			// Vertices are matched by identifier. A null identifier gets a generated one in the
			// target.
			vertexMap.put(vertex, target.addVertex(getVertexIdent(vertex)));
		}
		for (EdgeType edge : getEdges()) {
			// If the target forces a simple graph, loops and parallel edges come back as null.
			// setEdgeWeight ignores null, so those edges are left out of the copy.
			TEdgeType tEdge = target.addEdge(vertexMap.get(getStartVertex(edge)), vertexMap.get(getEndVertex(edge)));
			target.setEdgeWeight(tEdge, getEdgeWeight(edge));
		}
	}

	//-----------------------------------------------------------------------
	// Elements
	//-----------------------------------------------------------------------

	/**
	 * Returns the vertex with this identifier, adding it if it does not exist. A null identifier
	 * always adds a vertex, named by the standard prefix and a free number.
	 */
	public VertexType addVertex(String ident) {
		if (ident != null) {
			VertexType existing = identifiers.get(ident);
			if (existing != null) return existing;
		} else {
			// Numbering starts at the vertex count and skips names already taken. With 3 vertices
			// v0 to v2 the new one is v3, or v4 if v3 is already used as an identifier.
			int number = getVertexCount();
			while (identifiers.containsKey(getVertexStdPrefix() + number)) number++;
			ident = getVertexStdPrefix() + number;
		}
		// The identifier is set in the library and in the map together, so lookups by identifier
		// find the new vertex.
		VertexType vertex = derivAddVertex();
		derivSetVertexIdent(vertex, ident);
		identifiers.put(ident, vertex);
		fireGraphChanged();
		return vertex;
	}

	/**
	 * Returns the new edge, or null if it is refused: a loop or a second edge between the same
	 * vertices when the graph is forced to be simple, or whatever the library refuses.
	 */
	public EdgeType addEdge(VertexType vertex1, VertexType vertex2) {
		// Loops and second edges are refused only when simple is forced. Otherwise the library
		// alone decides.
		if (isSimpleForced() && (vertex1 == vertex2 || edgeExists(vertex1, vertex2))) return null;
		EdgeType edge = derivAddEdge(vertex1, vertex2);
		// Listeners are told only when an edge was actually added.
		if (edge != null) fireGraphChanged();
		return edge;
	}

	/**
	 * Adds an edge between the vertices of the two identifiers and gives it the weight. Returns
	 * null if the edge is refused or, without addVerticesAutomatically, a vertex does not exist.
	 */
	public EdgeType addEdgeByIdent(String ident1, String ident2, boolean addVerticesAutomatically, double weight) {
		VertexType vertex1 = getVertexByIdent(ident1, addVerticesAutomatically);
		VertexType vertex2 = getVertexByIdent(ident2, addVerticesAutomatically);
		if (vertex1 == null || vertex2 == null) return null;
		EdgeType edge = addEdge(vertex1, vertex2);
		// A refused edge is null here, which setEdgeWeight ignores. Vertices added automatically
		// above stay even when the edge is refused.
		setEdgeWeight(edge, weight);
		return edge;
	}

	public void removeVertex(VertexType vertex) {
		// Collected before derivRemoveVertex, while the edges can still be listed, so their
		// deletion marks are cleared.
		ArrayList<EdgeType> incident = getIncidentEdges(vertex);
		deletedEdges.removeAll(incident);
		deletedVertices.remove(vertex);
		String ident = getVertexIdent(vertex);
		// The mapping is removed only if it still points at this vertex.
		if (identifiers.get(ident) == vertex) identifiers.remove(ident);
		derivRemoveVertex(vertex);
		fireGraphChanged();
	}

	public void removeEdge(EdgeType edge) {
		deletedEdges.remove(edge);
		derivRemoveEdge(edge);
		fireGraphChanged();
	}

	public VertexType getStartVertex(EdgeType edge) {
		return derivGetStartVertex(edge);
	}

	public VertexType getEndVertex(EdgeType edge) {
		return derivGetEndVertex(edge);
	}

	/** 1 for every edge of an unweighted graph. */
	public double getEdgeWeight(EdgeType edge) {
		// Unweighted graphs never ask the library for a weight.
		if (!isWeighted()) return 1d;
		return derivGetEdgeWeight(edge);
	}

	/** Ignored for a null edge and in unweighted graphs. */
	public void setEdgeWeight(EdgeType edge, double weight) {
		if (edge == null || !isWeighted()) return;
		derivSetEdgeWeight(edge, weight);
	}

	/** Returns null if no vertex has this identifier and addAutomatically is false. */
	public VertexType getVertexByIdent(String ident, boolean addAutomatically) {
		VertexType vertex = identifiers.get(ident);
		if (vertex == null && addAutomatically) vertex = addVertex(ident);
		return vertex;
	}

	public VertexType getVertexByIdent(String ident) {
		return getVertexByIdent(ident, false);
	}

	public boolean vertexExistsByIdent(String ident) {
		return identifiers.containsKey(ident);
	}

	public boolean edgeExists(VertexType vertex1, VertexType vertex2) {
		return getEdge(vertex1, vertex2) != null;
	}

	public boolean edgeExistsByIdent(String ident1, String ident2) {
		VertexType vertex1 = identifiers.get(ident1);
		VertexType vertex2 = identifiers.get(ident2);
		if (vertex1 == null || vertex2 == null) return false;
		return edgeExists(vertex1, vertex2);
	}

	public int getNeighborCount(VertexType vertex) {
		Iterable<VertexType> neighbors = getNeighbors(vertex);
		// getNeighbors here returns an ArrayList, so its size is used. An override returning
		// another Iterable is counted by iterating.
		if (neighbors instanceof Collection<?>) return ((Collection<?>) neighbors).size();
		int count = 0;
		for (@SuppressWarnings("unused") VertexType neighbor : neighbors) count++;
		return count;
	}

	/** Outgoing and (in directed graphs) ingoing edges of the vertex, each edge once. */
	private ArrayList<EdgeType> getIncidentEdges(VertexType vertex) {
		ArrayList<EdgeType> result = new ArrayList<EdgeType>();
		for (EdgeType edge : getOutgoingEdges(vertex)) result.add(edge);
		if (isDirected()) {
			for (EdgeType edge : getIngoingEdges(vertex)) {
				// An ingoing edge that starts here is a loop already taken as outgoing, so it is
				// skipped.
				if (getStartVertex(edge) != vertex) result.add(edge);
			}
		}
		return result;
	}

	//-----------------------------------------------------------------------
	// Text
	//-----------------------------------------------------------------------

	public String vertexToString(VertexType vertex) {
		return getVertexIdent(vertex);
	}

	/** "(start, end)" by the vertex identifiers. */
	public String edgeToString(EdgeType edge) {
		return "(" + getVertexIdent(getStartVertex(edge)) + ", " + getVertexIdent(getEndVertex(edge)) + ")";
	}

	public String metaEdgeToString(MetaEdge<VertexType> edge) {
		return "(" + getVertexIdent(edge.getStartVertex()) + ", " + getVertexIdent(edge.getEndVertex()) + ")";
	}

	/** For callers that hold a vertex of this graph without its type. */
	@SuppressWarnings("unchecked")
	public String getVertexIdentUnchecked(Object vertex) {
		return getVertexIdent((VertexType) vertex);
	}

	//-----------------------------------------------------------------------
	// Data and status
	//-----------------------------------------------------------------------

	public boolean hasVertexData(VertexType vertex) {
		return getVertexData(vertex) != null;
	}

	public boolean isVertexStatusSet(VertexType vertex) {
		return getVertexStatus(vertex) != null;
	}

	public boolean hasEdgeData(EdgeType edge) {
		return getEdgeData(edge) != null;
	}

	public boolean isEdgeStatusSet(EdgeType edge) {
		return getEdgeStatus(edge) != null;
	}

	public void clearVertexData(VertexType vertex, boolean inclIncidentEdges) {
		setVertexData(vertex, null);
		if (inclIncidentEdges) {
			for (EdgeType edge : getIncidentEdges(vertex)) clearEdgeData(edge);
		}
	}

	public void clearVertexStatus(VertexType vertex, boolean inclIncidentEdges) {
		setVertexStatus(vertex, null);
		if (inclIncidentEdges) {
			for (EdgeType edge : getIncidentEdges(vertex)) clearEdgeStatus(edge);
		}
	}

	public void clearEdgeData(EdgeType edge) {
		setEdgeData(edge, null);
	}

	public void clearEdgeStatus(EdgeType edge) {
		setEdgeStatus(edge, null);
	}

	//-----------------------------------------------------------------------
	// Deletion marks (the elements stay in the graph)
	//-----------------------------------------------------------------------

	public void markVertexAsDeleted(VertexType vertex, boolean includeEdges) {
		deletedVertices.add(vertex);
		// Incident edges are marked only with includeEdges. Otherwise marking a vertex leaves its
		// edges unmarked.
		if (includeEdges) deletedEdges.addAll(getIncidentEdges(vertex));
	}

	public boolean isVertexMarkedAsDeleted(VertexType vertex) {
		return deletedVertices.contains(vertex);
	}

	public void removeVertexDeletionMark(VertexType vertex, boolean includeEdges) {
		deletedVertices.remove(vertex);
		if (includeEdges) deletedEdges.removeAll(getIncidentEdges(vertex));
	}

	public void markEdgeAsDeleted(EdgeType edge) {
		deletedEdges.add(edge);
	}

	public boolean isEdgeMarkedAsDeleted(EdgeType edge) {
		return deletedEdges.contains(edge);
	}

	public void removeEdgeDeletionMark(EdgeType edge) {
		deletedEdges.remove(edge);
	}

	//-----------------------------------------------------------------------
	// Listeners and visualisation
	//-----------------------------------------------------------------------

	public void addGraphListener(GraphListener<VertexType, EdgeType> listener) {
		listeners.add(listener);
	}

	/** Accepts any listener (and null), so it can be called through GraphListener&lt;?,?&gt;. */
	public void removeGraphListener(GraphListener<?, ?> listener) {
		listeners.remove(listener);
	}

	/** Tells every listener that vertices or edges were added or removed. */
	protected void fireGraphChanged() {
		if (listeners.isEmpty()) return;
		// Iterates over a copy, so a listener may remove itself or others during graphChanged.
		for (GraphListener<VertexType, EdgeType> listener : new ArrayList<GraphListener<VertexType, EdgeType>>(listeners)) {
			listener.graphChanged();
		}
	}

	/** Colours, captions, fonts and strokes used to draw the elements. */
	public VisualElements<VertexType, EdgeType> getVisualElements() {
		return visualElements;
	}
}
