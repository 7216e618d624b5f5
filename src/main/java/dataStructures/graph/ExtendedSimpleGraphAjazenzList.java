package dataStructures.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.jgrapht.EdgeFactory;

/**
 * Each vertex maps to its set of neighbours, and every edge is stored in both directions. Edges
 * are not stored objects: a new Edge is created on each call.
 */
public class ExtendedSimpleGraphAjazenzList<V> implements
        ExtendedUndirectedGraph<V, Edge<V>> {

    private final HashMap<V, HashSet<V>> adjazenzlist;

    /**
     * Constructs an empty undirected graph. Dimensions of the sets are not
     * defined and adding vertices and edges is allowed
     */
    public ExtendedSimpleGraphAjazenzList() {
        this.adjazenzlist = new HashMap<V, HashSet<V>>();
    }

    /**
     * Constructs an empty undirected graph. The size of the vertex set is
     * given. Adding vertices and edges is allowed.
     * 
     * @param n
     *            - the number of vertices in the graph.
     */
    public ExtendedSimpleGraphAjazenzList(int n) {
        this.adjazenzlist = new HashMap<V, HashSet<V>>(n);
    }

    /**
     * @see org.jgrapht.UndirectedGraph#addEdge(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public Edge<V> addEdge(V sourceVertex, V targetVertex) {
        // Both vertices must already be added, or this throws NullPointerException. Adding an edge
        // twice has no effect, because each neighbour list is a set.
        this.adjazenzlist.get(sourceVertex).add(targetVertex);
        this.adjazenzlist.get(targetVertex).add(sourceVertex);
        return new Edge<V>(sourceVertex, targetVertex);
    }

    /**
     * @see org.jgrapht.UndirectedGraph#addEdge(java.lang.Object,
     *      java.lang.Object, java.lang.Object)
     */
    @Override
    public boolean addEdge(V sourceVertex, V targetVertex,
            Edge<V> e) {
        // The edge is only added when its endpoints match the given source and target in that
        // exact order.
        if (e.getSource().equals(sourceVertex)
                && e.getTarget().equals(targetVertex)) {
            addEdge(sourceVertex, targetVertex);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see org.jgrapht.UndirectedGraph#addVertex(java.lang.Object)
     */
    @Override
    public boolean addVertex(V v) {
        // A vertex that already exists keeps its neighbour set, and false is returned.
        if (this.adjazenzlist.containsKey(v)) {
            return false;
        }
        this.adjazenzlist.put(v, new HashSet<V>());
        return true;
    }

    /**
     * @see org.jgrapht.UndirectedGraph#containsEdge(java.lang.Object)
     */
    @Override
    public boolean containsEdge(Edge<V> e) {
        return containsEdge(e.getSource(), e.getTarget());
    }

    /**
     * @see org.jgrapht.UndirectedGraph#containsEdge(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public boolean containsEdge(V sourceVertex, V targetVertex) {
        // A self-loop is always reported as absent.
        if (sourceVertex.equals(targetVertex)) {
            return false;
        }
        return this.adjazenzlist.get(sourceVertex).contains(targetVertex);
    }

    /**
     * @see org.jgrapht.UndirectedGraph#containsVertex(java.lang.Object)
     */
    @Override
    public boolean containsVertex(V v) {
        return this.adjazenzlist.containsKey(v);
    }

    /**
     * @see org.jgrapht.UndirectedGraph#degreeOf(java.lang.Object)
     */
    @Override
    public int degreeOf(V vertex) {
        return this.adjazenzlist.get(vertex).size();
    }

    /**
     * @see org.jgrapht.UndirectedGraph#edgeSet()
     */
    @Override
    public Set<Edge<V>> edgeSet() {
        Set<Edge<V>> edgeSet = new HashSet<Edge<V>>();
        for (V v : vertexSet()) {
            // Each undirected edge appears once from each endpoint, as (v, vertex). The set
            // removes duplicates only if Edge's equality treats both directions as the same edge.
            edgeSet.addAll(edgesOf(v));
        }
        return edgeSet;
    }

    /**
     * @see org.jgrapht.UndirectedGraph#edgesOf(java.lang.Object)
     */
    @Override
    public Set<Edge<V>> edgesOf(V vertex) {
        Set<Edge<V>> edgeSet = new HashSet<Edge<V>>();
        for (V v : this.adjazenzlist.get(vertex)) {
            edgeSet.add(new Edge<V>(v, vertex));
        }
        return edgeSet;
    }

    /**
     * Operation not supported
     * 
     * @throws UnsupportedOperationException
     */
    @Override
    public Set<Edge<V>> getAllEdges(V sourceVertex, V targetVertex) {
        throw new UnsupportedOperationException();
    }

    /**
     * @see org.jgrapht.UndirectedGraph#getEdge(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public Edge<V> getEdge(V sourceVertex, V targetVertex) {
        if (this.adjazenzlist.get(sourceVertex).contains(targetVertex)) {
            return new Edge<V>(sourceVertex, targetVertex);
        } else {
            return null;
        }
    }

    /**
     * Operation not supported!
     * 
     * @throws UnsupportedOperationException
     */
    @Override
    public EdgeFactory<V, Edge<V>> getEdgeFactory() {
        throw new UnsupportedOperationException();
    }

    /**
     * @see org.jgrapht.UndirectedGraph#getEdgeSource(java.lang.Object)
     */
    @Override
    public V getEdgeSource(Edge<V> e) {
        return e.getSource();
    }

    /**
     * @see org.jgrapht.UndirectedGraph#getEdgeTarget(java.lang.Object)
     */
    @Override
    public V getEdgeTarget(Edge<V> e) {
        return e.getTarget();
    }

    /**
     * This feature is not supported by this graph implementation.
     * 
     * @throws UnsupportedOperationException
     */
    @Override
    public double getEdgeWeight(Edge<V> e) {
        throw new UnsupportedOperationException();
    }

    /**
     * return the neighbors of v.
     */
    @Override
    public Collection<V> getNeighbors(V v) {
        // This returns the live neighbour set, so changes made to it change the graph.
        return this.adjazenzlist.get(v);
    }

    /**
     * returns a Tree Map Color (Integer) -> Vector of Vertices with this color
     * 
     * @param vertex
     *            the vertex for which neighbors are searched.
     * @param coloring
     *            the coloring to use
     * @return map of color to vector of vertexes
     */
    @Override
    public TreeMap<Integer, Vector<V>> getNeighborsPerColor(V vertex,
            GraphColoring<V, Edge<V>> coloring) {
        // Neighbours without a colour are skipped. The TreeMap keeps colours in ascending order.
        TreeMap<Integer, Vector<V>> out = new TreeMap<>();
        for (V n : getNeighbors(vertex)) {
            if (coloring.isAlreadyColored(n)) {
                Vector<V> vec = out.get(coloring.getColor(n));
                if (vec == null) {
                    vec = new Vector<>();
                    out.put(coloring.getColor(n), vec);
                }
                vec.add(n);
            }
        }
        return out;
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeAllEdges(java.util.Collection)
     */
    @Override
    public boolean removeAllEdges(Collection<? extends Edge<V>> edges) {
        for (Edge<V> e : edges) {
            removeEdge(e);
        }
        return true;
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeAllEdges(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public Set<Edge<V>> removeAllEdges(V sourceVertex, V targetVertex) {
        if (removeEdge(sourceVertex, targetVertex) != null) {
            Set<Edge<V>> e = new HashSet<Edge<V>>();
            e.add(new Edge<V>(sourceVertex, targetVertex));
            return e;
        } else {
            return null;
        }
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeAllVertices(java.util.Collection)
     */
    @Override
    public boolean removeAllVertices(Collection<? extends V> vertices) {
        for (V v : vertices) {
            this.removeVertex(v);
        }
        return true;
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeEdge(java.lang.Object)
     */
    @Override
    public boolean removeEdge(Edge<V> e) {
        if (removeEdge(e.getSource(), e.getTarget()) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeEdge(java.lang.Object,
     *      java.lang.Object)
     */
    @Override
    public Edge<V> removeEdge(V sourceVertex, V targetVertex) {
        // Both directions are removed together so that the adjacency stays symmetric.
        if (this.adjazenzlist.get(sourceVertex).contains(targetVertex)) {
            this.adjazenzlist.get(sourceVertex).remove(targetVertex);
            this.adjazenzlist.get(targetVertex).remove(sourceVertex);
            return new Edge<V>(sourceVertex, targetVertex);
        } else {
            return null;
        }
    }

    /**
     * @see org.jgrapht.UndirectedGraph#removeVertex(java.lang.Object)
     */
    @Override
    public boolean removeVertex(V v) {
        if (this.adjazenzlist.containsKey(v)) {
            HashSet<V> n = this.adjazenzlist.get(v);
            // v is taken out of every neighbour's set before v's own entry is removed.
            for (V ver : n) {
                this.adjazenzlist.get(ver).remove(v);
            }
            this.adjazenzlist.remove(v);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @see org.jgrapht.UndirectedGraph#vertexSet()
     */
    @Override
    public Set<V> vertexSet() {
        // This is a live view of the keys, so removing a vertex through it leaves that vertex in
        // its neighbours' sets.
        return this.adjazenzlist.keySet();
    }

}
