/*
 * Records conflicts explicitly as pairs that callers add and remove, keeping a symmetric map from
 * each vertex to a ConflictSet of its partners. Sets that become empty are dropped, so the map
 * only holds vertices with at least one conflict, and getLargestConflict returns the biggest set
 * by size or, when none remain, asks GraphAnalysis for a far-apart vertex pair of the graph.
 */
package graph;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.jgrapht.Graph;

public class Conflicts<V,E> {
	
	private final Graph<V,E> graph;

	HashMap<V, ConflictSet<V>> map;
	
	public Conflicts(Graph<V,E> graph){
		this(graph,Integer.MAX_VALUE);
	}
	
	public Conflicts(Graph<V,E> graph, int maxNoConflicts){
		this.graph = graph;
		map = new HashMap<V, ConflictSet<V>>();
	}

	public void addConflict(V v1, V v2){
		if (!map.containsKey(v1)){
			ConflictSet<V> conflictSetV1 = new ConflictSet<V>(v1, null);
			map.put(v1,conflictSetV1);
		}
		map.get(v1).add(v2);
		if (!map.containsKey(v2)){
			ConflictSet<V> conflictSetV2 = new ConflictSet<V>(v2, null);
			map.put(v2,conflictSetV2);
		}
		map.get(v2).add(v1);
	}

	public void addConflictBetweenVertexAndSet(ConflictSet<V> set) {
		for (V v1 : set){ addConflict(set.getV(), v1);	}
	}

	public ConflictSet<V> getLargestConflict(){
		if (map.values()!=null && map.values().size()>0){	
			return Collections.max(map.values());
		} else {
			return GraphAnalysis.getVertexPairToFarApart(graph);
		}
	}

	public void removeConflict(V v1, V v2){
		if (map.containsKey(v1)){
			ConflictSet<V> conflictSet = map.get(v1);
			conflictSet.remove(v2);
			if (conflictSet.size()==0) {map.remove(v1);}
		}
		if (map.containsKey(v2)){
			ConflictSet<V> conflictSet = map.get(v2);
			conflictSet.remove(v1);
			if (conflictSet.size()==0) {map.remove(v2);}
		}
	}
	
	/**
	 * Iterates over a copy so that coll may be the very set removeConflict shrinks, such as
	 * map.get(v), without a ConcurrentModificationException.
	 */
	public void removeConflictBetweenVertexAndSet(V v, Collection<V> coll){
		Collection<V> collTmp = new LinkedList<V>(coll);
		for (V v2: collTmp){ removeConflict(v, v2); }
	}

	@Override
	public String toString(){
		String str = "";
		for (ConflictSet<V> s : map.values()){
			str+=s.toString();
		}
		return str;
	}

}
