/*
 * Pairs a vertex with its set of conflicting vertices through Store, and collects lists of vertex
 * pairs and a neighbor set through its adders and setter. DualSearchTreeSolver gets these records
 * from removeDirtyVertex and hands them back to addVertex to restore the removed vertex.
 */
package solvers;

import dataStructures.Store;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Set;

public class DirtyAddVertex<V> extends Store<V, Set<V>> {
	LinkedList<Store<V, V>> commonNeighborDecrease =
			new LinkedList<Store<V, V>>();
	LinkedList<Store<V, V>> newConflicts = new LinkedList<Store<V, V>>();
	private Set<V> neighbors;

	public DirtyAddVertex(V vertex, Set<V> conflicts) {
		super(vertex, conflicts);
	}

	public void addCommonNeighDecrease(V n1, V n2) {
		commonNeighborDecrease.add(new Store<V, V>(n1, n2));
	}

	public void addNewConflict(V n1, V n2) {
		newConflicts.add(new Store<V, V>(n1, n2));
	}

	public Collection<Store<V, V>> getNeighborDecrease() {
		return commonNeighborDecrease;
	}

	public Set<V> getNeighors() {
		return neighbors;
	}

	public Collection<Store<V, V>> getNewConflicts() {
		return newConflicts;
	}

	public V getVertex() {
		return getS1();
	}

	public Set<V> getVerticesInConflict() {
		return getS2();
	}

	public void setNeighbors(Set<V> neigh) {
		neighbors = neigh;
	}

}
