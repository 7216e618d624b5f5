/*
 * Graph interface extended with a per-vertex degree query.
 */
package graph;

import org.jgrapht.Graph;

public interface ExtendedGraph<V,E> extends Graph<V,E>{
	int getDegreeOf(V v);
}
