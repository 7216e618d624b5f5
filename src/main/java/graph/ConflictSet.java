/*
 * A vertex together with the set of vertices in conflict with it, ordered by set size alone; copy
 * returns null for null input.
 */
package graph;

import java.util.Collection;
import java.util.HashSet;

public class ConflictSet<V> extends HashSet<V> implements Comparable<ConflictSet<V>> {
	private static final long serialVersionUID = 1L;
	private final V v;

	public static <V,E> ConflictSet<V> copy(ConflictSet<V> conflict){
		if (conflict!=null){
			return new ConflictSet<V>(conflict.v,conflict);
		}
		return null;
	}
	
	public ConflictSet(V v, Collection<V> conflictVertices){
		if (conflictVertices!=null){
			addAll(conflictVertices);
		}
		this.v = v;			
	}

	/**
	 * Ordering by size difference lets Collections.max pick the largest set.
	 */
	@Override
	public int compareTo(ConflictSet<V> o) {return size()-o.size();}
	
	public V getV() {
		return v;
	}	

	@Override
	public String toString(){
		return "("+v+">"+super.toString()+")";
	}
}
