/*
 * Extends the JGraphT undirected graph with neighbour lookup and grouping of a vertex's neighbours
 * by color.
 */
package dataStructures.graph;

import java.util.Collection;
import java.util.TreeMap;
import java.util.Vector;

import org.jgrapht.UndirectedGraph;

public interface ExtendedUndirectedGraph<V, Edge> extends
		UndirectedGraph<V, Edge> {

	public Collection<V> getNeighbors(V vertex);

	public TreeMap<Integer, Vector<V>> getNeighborsPerColor(V vertex,
			GraphColoring<V, Edge> coloring);

}
