package graph;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jgrapht.EdgeFactory;
import org.jgrapht.Graph;

import solvers.DirtyAddVertex;

/**
 * View of a graph induced on a vertex subset. Removing a vertex only hides it; the graph beneath
 * is never changed. The visible adjacency is kept in a map, so degree, adjacency and neighbour
 * queries do not go through the graph beneath.
 */
public class VertexMaskedSubgraph<V, E> implements ExtendedGraph<V, E> {

	private final Graph<V, E> graph;

	/**
	 * Every visible vertex mapped to its visible neighbours.
	 */
	private final HashMap<V, Set<V>> adjacency;

	private final Set<V> vertexSet;

	/**
	 * @param graph
	 *            the graph beneath
	 * @param subset
	 *            the visible vertices; copied, so the set of the graph beneath may be passed
	 */
	public VertexMaskedSubgraph(Graph<V, E> graph, Set<V> subset) {
		this.graph = graph;
		// About 1.4 times the size, e.g. 100 vertices give 141 buckets. This keeps the load under
		// the default 0.75, so the map does not rehash while filling.
		this.adjacency = new HashMap<V, Set<V>>((int) (subset.size() * 1.4) + 1);
		for (V v : subset) {
			adjacency.put(v, new HashSet<V>());
		}
		// A second pass, so that containsKey sees the whole subset before any neighbours are
		// linked.
		for (V v : subset) {
			Set<V> neighbors = adjacency.get(v);
			for (V n : baseNeighbors(v)) {
				if (adjacency.containsKey(n)) {
					neighbors.add(n);
				}
			}
		}
		// A live, read-only view of the key set that follows later hides and shows. Hiding a
		// vertex while iterating it throws ConcurrentModificationException.
		this.vertexSet = Collections.unmodifiableSet(adjacency.keySet());
	}

	/**
	 * Neighbours of v in the graph beneath.
	 */
	private Collection<V> baseNeighbors(V v) {
		if (graph instanceof VertexMaskedSubgraph) {
			// Stacked views use the cached adjacency of the view beneath, and this throws if v is
			// hidden there. The returned set is that view's own set and is only read here.
			return ((VertexMaskedSubgraph<V, E>) graph).visibleNeighbors(v);
		}
		Set<V> neighbors = new HashSet<V>();
		for (E e : graph.edgesOf(v)) {
			V s = graph.getEdgeSource(e);
			// A self-loop yields v, which is removed below. Parallel edges give one neighbour.
			neighbors.add(s.equals(v) ? graph.getEdgeTarget(e) : s);
		}
		neighbors.remove(v);
		return neighbors;
	}

	private Set<V> visibleNeighbors(V v) {
		Set<V> neighbors = adjacency.get(v);
		if (neighbors == null) {
			throw new IllegalArgumentException("no such vertex in graph: " + v);
		}
		return neighbors;
	}

	/**
	 * Shows v with the given neighbours, or, if they are null, with its neighbours in the graph
	 * beneath; only visible ones are linked.
	 */
	private boolean show(V v, Collection<V> neighbors) {
		// false if v is already visible or is not in the graph beneath.
		if (adjacency.containsKey(v) || !graph.containsVertex(v)) {
			return false;
		}
		if (neighbors == null) {
			neighbors = baseNeighbors(v);
		}
		Set<V> visible = new HashSet<V>();
		for (V n : neighbors) {
			Set<V> nNeighbors = adjacency.get(n);
			if (nNeighbors != null) {
				visible.add(n);
				// Links are made in both directions, so the adjacency stays symmetric.
				nNeighbors.add(v);
			}
		}
		adjacency.put(v, visible);
		return true;
	}

	/**
	 * Hides v and returns its visible neighbours at that moment, or null if v was not visible.
	 */
	private Set<V> hide(V v) {
		Set<V> neighbors = adjacency.remove(v);
		if (neighbors != null) {
			for (V n : neighbors) {
				// Never null: by symmetry, every neighbour of a visible vertex is visible.
				adjacency.get(n).remove(v);
			}
		}
		return neighbors;
	}

	/**
	 * Shows the vertex again with the neighbours saved at its removal. Undo is last in, first
	 * out, so these are exactly its visible neighbours.
	 */
	public boolean addVertex(DirtyAddVertex<V> d) {
		return show(d.getVertex(), d.getNeighors());
	}

	/**
	 * Shows a vertex of the graph beneath, with its neighbours recomputed.
	 */
	@Override
	public boolean addVertex(V v) {
		return show(v, null);
	}

	@Override
	public boolean removeVertex(V v) {
		return hide(v) != null;
	}

	public Set<V> removeVertexAndGetOldNeighbors(V v) {
		return hide(v);
	}

	@Override
	public int getDegreeOf(V v) {
		// Throws IllegalArgumentException for a hidden vertex. Parallel edges count once.
		return visibleNeighbors(v).size();
	}

	/**
	 * Returns a new set, which the caller may change and keep across removals.
	 */
	public Set<V> getNeighborsOf(V v) {
		return new HashSet<V>(visibleNeighbors(v));
	}

	/**
	 * Compares the cached adjacency with the graph beneath and throws IllegalAccessError on a
	 * mismatch.
	 */
	public void checkConsistency() {
		// Checks against baseNeighbors, so in a stack this compares with the view beneath, not
		// with the bottom graph.
		for (V v : adjacency.keySet()) {
			if (!graph.containsVertex(v)) {
				throw new IllegalAccessError("vertex " + v + " is not in the graph beneath");
			}
			Set<V> expected = new HashSet<V>();
			for (V n : baseNeighbors(v)) {
				if (adjacency.containsKey(n)) {
					expected.add(n);
				}
			}
			if (!expected.equals(adjacency.get(v))) {
				throw new IllegalAccessError("neighbors of " + v + " are " + adjacency.get(v) + ", expected " + expected);
			}
		}
	}

	@Override
	public Set<V> vertexSet() {
		return vertexSet;
	}

	@Override
	public boolean containsVertex(V v) {
		return adjacency.containsKey(v);
	}

	@Override
	public boolean containsEdge(V sourceVertex, V targetVertex) {
		Set<V> neighbors = adjacency.get(sourceVertex);
		return neighbors != null && neighbors.contains(targetVertex);
	}

	@Override
	public boolean containsEdge(E e) {
		// Both ends must be visible and the edge itself must exist beneath.
		return containsEdge(graph.getEdgeSource(e), graph.getEdgeTarget(e)) && graph.containsEdge(e);
	}

	@Override
	public Set<E> edgesOf(V vertex) {
		// Called only for its exception on a hidden vertex.
		visibleNeighbors(vertex);
		Set<E> edges = new HashSet<E>();
		for (E e : graph.edgesOf(vertex)) {
			V s = graph.getEdgeSource(e);
			if (adjacency.containsKey(s.equals(vertex) ? graph.getEdgeTarget(e) : s)) {
				edges.add(e);
			}
		}
		return edges;
	}

	@Override
	public Set<E> edgeSet() {
		Set<E> edges = new HashSet<E>();
		// Each edge is found from both ends, and the set keeps one copy.
		for (V v : adjacency.keySet()) {
			edges.addAll(edgesOf(v));
		}
		return edges;
	}

	@Override
	public E getEdge(V sourceVertex, V targetVertex) {
		return containsEdge(sourceVertex, targetVertex) ? graph.getEdge(sourceVertex, targetVertex) : null;
	}

	@Override
	public Set<E> getAllEdges(V sourceVertex, V targetVertex) {
		// null for a hidden endpoint. Otherwise this returns the set of the graph beneath.
		if (!containsVertex(sourceVertex) || !containsVertex(targetVertex)) {
			return null;
		}
		return graph.getAllEdges(sourceVertex, targetVertex);
	}

	@Override
	public V getEdgeSource(E e) {
		// The edge accessors pass straight through, with no check that the edge is visible.
		return graph.getEdgeSource(e);
	}

	@Override
	public V getEdgeTarget(E e) {
		return graph.getEdgeTarget(e);
	}

	@Override
	public double getEdgeWeight(E e) {
		return graph.getEdgeWeight(e);
	}

	@Override
	public EdgeFactory<V, E> getEdgeFactory() {
		return graph.getEdgeFactory();
	}

	@Override
	public boolean removeAllVertices(Collection<? extends V> vertices) {
		boolean changed = false;
		for (V v : vertices) {
			// Uses |= rather than ||, so every vertex is removed even after the first change.
			changed |= removeVertex(v);
		}
		return changed;
	}

	@Override
	public E addEdge(V sourceVertex, V targetVertex) {
		// The view changes only which vertices are visible. Its edges always come from the graph
		// beneath.
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean addEdge(V sourceVertex, V targetVertex, E e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAllEdges(Collection<? extends E> edges) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<E> removeAllEdges(V sourceVertex, V targetVertex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public E removeEdge(V sourceVertex, V targetVertex) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeEdge(E e) {
		throw new UnsupportedOperationException();
	}
}
