// Stand-in for libtw's nl.uu.cs.treewidth.algorithm.LowerBound
// (libtw: a treewidth library that no registry serves).
package nl.uu.cs.treewidth.algorithm;

import nl.uu.cs.treewidth.ngraph.NGraph;

/**
 * An algorithm giving a lower bound on the treewidth of its input graph.
 */
public interface LowerBound<D> {

	void setInput(NGraph<D> graph);

	void run();

	int getLowerBound();
}
