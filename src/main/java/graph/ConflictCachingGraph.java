/*
 * Keeps, for a vertex-masked subgraph, a cache of how many common neighbors each vertex pair has
 * and, per vertex, the set of vertices in conflict with it: not adjacent and with no common
 * neighbor, so more than two edges apart. The inner ConflictStore builds both once from the square
 * of the adjacency matrix, then updates them step by step as the outer add and remove overrides
 * forward each vertex change. removeDirtyVertex returns a DirtyAddVertex record that
 * addVertex(DirtyAddVertex) later replays to undo the removal, and checkConsistency recomputes
 * everything to verify the cache.
 */
package graph;

import Jama.Matrix;

import dataStructures.Store;

import distanceFunction.SymmetricDistanceFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.jblas.FloatMatrix;
import org.jgrapht.Graph;

import solvers.DirtyAddVertex;

public class ConflictCachingGraph<V,E> extends VertexMaskedSubgraph<V, E> {
	class ConflictStore {
		/**
		 * Common-neighbor count per unordered vertex pair; a count of 0 together with no edge is
		 * what makes a pair a conflict.
		 */
		private final SymmetricDistanceFunction<V, Integer> noCommonNeigbors;
		/**
		 * Maps each vertex to its conflict vertices; kept symmetric, so u is in the set of v
		 * exactly when v is in the set of u, and a vertex never appears in its own set.
		 */
		private final HashMap<V, Set<V>> conflictEntries; 
		
		public ConflictStore(){
			this(null);
		}
		
		/**
		 * Builds the 0/1 adjacency matrix A over the current vertices and squares it; entry (i,j)
		 * of A·A counts common neighbors. Example: on a path x-y-z the entry for (x,z) is 1, so x
		 * and z do not conflict, while an isolated w gets 0 with every vertex and conflicts with
		 * all of them.
		 */
		protected ConflictStore(ConflictStore store) {
			ArrayList<V> vertexSet = new ArrayList<V>(vertexSet());
			SimpleMatrix commonNeighborhoodMatrix;
			
			// Above 800 vertices the product uses jblas FloatMatrix, otherwise Jama; both are
			// wrapped as SimpleMatrix so the pair loop below reads either one alike.
			if (vertexSet().size() > 800) { //FIXME check actual size where floatmatrix is faster than Matrix ...
				class FloatMatrixWrapper implements SimpleMatrix {
					private final FloatMatrix mat;
					public FloatMatrixWrapper(FloatMatrix matrix) {
						mat = matrix;
					}
					@Override public int get(int i, int j) { return (int)mat.get(i, j); }
				}
				
				float [][] mats = new float[vertexSet.size()][]; //MAYBE optimize with faster matrix multiplication
				for (int i = 0; i < vertexSet.size(); i++) {
					mats[i] = new float[vertexSet.size()];
				}
				
				// One containsEdge test fills both (i,j) and (j,i), so the matrix is symmetric;
				// the diagonal stays 0.
				for (int i = 0; i < vertexSet.size(); i++) {
					for (int j = i+1; j < vertexSet.size(); j++) {
						float value = 0;
						if (containsEdge(vertexSet.get(i), vertexSet.get(j))) {
							value = 1;
						}
						mats[i][j] = value;
						mats[j][i] = value;
					}
				}
			
				FloatMatrix mat2 = new FloatMatrix(mats);
				commonNeighborhoodMatrix = new FloatMatrixWrapper(mat2.mmul(mat2));
			} else {
				class MatrixWrapper implements SimpleMatrix { //a class to resolve the frightening name of 'Jama.Matrix' to 'SimpleMatrix' :-)
					private final Matrix ma;
					public MatrixWrapper(Matrix mat){
						ma = mat;
					}

					@Override public int get(int i, int j) { return (int)ma.get(i, j); }
				}
				
				double [][] mats = new double[vertexSet.size()][]; //MAYBE optimize with faster matrix multiplication
				for (int i = 0; i < vertexSet.size(); i++) {
					mats[i] = new double[vertexSet.size()];
				}
				
				for (int i = 0; i < vertexSet.size(); i++) {
					for (int j = i+1; j < vertexSet.size(); j++) {
						double value = 0;
						if (containsEdge(vertexSet.get(i), vertexSet.get(j))) {
							value = 1;
						}
						mats[i][j] = value;
						mats[j][i] = value;
					}
				}
				
				Matrix mat2 = new Matrix(mats);
				commonNeighborhoodMatrix =  new MatrixWrapper(mat2.times(mat2));
			}
			
	
			
			// With a given store, its distance function object is reused rather than created;
			// either way the pair loop below writes the count of every pair.
			noCommonNeigbors 
				= store == null 
					? new SymmetricDistanceFunction<V, Integer>(vertexSet, 0) 
					: store.noCommonNeigbors;
			
			// A capacity of 1.4 times the vertex count keeps the map under the default 0.75 load
			// factor, so filling it needs no rehash.
			conflictEntries = new HashMap<V, Set<V>>((int)(vertexSet.size()*1.4));
			
			
			//Set default values for every entry (this is both the neighbors of ConflictCachingGraph.this and its conflicting nodes
			for (V v : vertexSet) {
				Set <V> vset = new HashSet<V>();
				conflictEntries.put(v, vset);
			}
			
			//check for every unique pair of elements if they are conflicting and add them accordingly...
			for (int i = 0; i < vertexSet.size(); i++) {
				V vi = vertexSet.get(i);
				Set<V> conflictSetVi = conflictEntries.get(vi);
				for (int j = i + 1; j < vertexSet.size(); j++) {
					V vj = vertexSet.get(j);
					int noCommonNeighbors = commonNeighborhoodMatrix.get(i, j);
					noCommonNeigbors.set(vi, vj, noCommonNeighbors);
					// Both sets receive the other vertex so the mapping stays symmetric.
					if (noCommonNeighbors <= 0 && !ConflictCachingGraph.this.containsEdge(vi, vj)) {
						conflictSetVi.add(vj);
						conflictEntries.get(vj).add(vi);
					}
				}
			}
		}
		
		/**
		 * Undoes a removeVertex from its record: restores the saved conflict set as the entry of
		 * the vertex, puts the vertex back into each partner's set, adds 1 to every pair count the
		 * removal lowered, and deletes the conflicts the removal created.
		 */
		public void addVertex(DirtyAddVertex<V> addV){
		
			conflictEntries.put(addV.getVertex(), addV.getVerticesInConflict());
			
			for (V con : addV.getVerticesInConflict()){
				conflictEntries.get(con).add(addV.getVertex());
			}
	
			//construct the noCommonNeigbors map again
			for (Store<V,V> neighDecreases : addV.getNeighborDecrease()){
				noCommonNeigbors.set(neighDecreases.getS1(), neighDecreases.getS2(), noCommonNeigbors.get(neighDecreases.getS1(), neighDecreases.getS2())+1); //just plus one :)
			}
			
			//remove the removedConflicts again from the maps of vertices mentioned
			for (Store<V,V> newConflicts : addV.getNewConflicts()){
				conflictEntries.get(newConflicts.getS1()).remove(newConflicts.getS2());
				conflictEntries.get(newConflicts.getS2()).remove(newConflicts.getS1());
			}
	
		}

		/**
		 * Counts common neighbors of the new vertex against every other vertex through
		 * GraphAnalysis; vertexSet() already holds addV because the outer override adds it to the
		 * graph first, hence addV itself is skipped.
		 */
		public void addVertex(V addV){
			Set<V> vertexSet = vertexSet();
			
			//constructing conflict map for new vertex
			conflictEntries.put(addV, new HashSet<V>());
			for (V v : vertexSet){
				if (addV==v) continue;
				noCommonNeigbors.set(addV, v, GraphAnalysis.getCommonNeighbors(ConflictCachingGraph.this, addV, v).size());
				if (noCommonNeigbors.get(addV, v)<=0 && !containsEdge(addV, v)){
					conflictEntries.get(addV).add(v);
					conflictEntries.get(v).add(addV);
				}
			}
			
			//construct the noCommonNeigbors map again
			updateCommonNeighborsAfterVertexAdd(addV);
		}

		/**
		 * Full recomputation for checkConsistency: for every ordered pair the cached count must
		 * equal a fresh common-neighbor count, and the pair must be a conflict exactly when it has
		 * no edge and a count of 0; any mismatch or a self-conflict throws IllegalAccessError.
		 */
		private void check(){
			for (V v1 : vertexSet()){
				for (V v2 : vertexSet()){
					if (v1!=v2){
						Set<V> commonNeighbors = GraphAnalysis.getCommonNeighbors(ConflictCachingGraph.this, v1, v2);
						if (noCommonNeigbors.get(v1,v2)!=commonNeighbors.size()){
							throw new IllegalAccessError("noCommon "+v1+"|"+v2+" "+noCommonNeigbors.get(v1,v2)+" "+commonNeighbors);
						}
						if (containsEdge(v1, v2) || noCommonNeigbors.get(v1,v2)>0){ 
							if (conflictEntries.get(v1).contains(v2)){
								throw new IllegalAccessError("conflict1");
							}
						} else 
							if (!conflictEntries.get(v1).contains(v2)){
								String errorMessage = "conflict: conflictstore for " + v1 + " does not contain " + v2;
								throw new IllegalAccessError(errorMessage);
							}
					}
					if (conflictEntries.get(v1).contains(v1)){
						throw new IllegalAccessError("corrupt conflicts");
					}
				}
			}
		}
		
		public HashMap<V, Set<V>> getConflictMapping() {
			return conflictEntries;
		}
		
		/**
		 * Picks the entry with the largest conflict set, ties going to whichever comes first in
		 * HashMap iteration order. Returns null when no vertex is stored or the largest set is
		 * empty, meaning every pair is within two edges; the ConflictSet returned copies the
		 * members of the set.
		 */
		public ConflictSet<V> getLargestConflict() {
		    Comparator<java.util.Map.Entry<V, Set<V>>> comp = new Comparator<java.util.Map.Entry<V, Set<V>>>() {
		    	@Override
		    	public int compare(java.util.Map.Entry<V, Set<V>> o1, java.util.Map.Entry<V, Set<V>> o2) { 
		    		return o1.getValue().size()-o2.getValue().size();
		    	}
		    };
		    		    
			Set<Map.Entry<V,Set<V>>> entrySet = conflictEntries.entrySet();
			if (entrySet==null || entrySet.size() == 0) return null;
		
			Map.Entry<V, Set<V>> e = Collections.max(entrySet, comp);
			if (e==null || e.getValue().size() == 0) return null;
			return new ConflictSet<V>(e.getKey(), e.getValue());
		}

		/**
		 * Runs while vRemove is still in the graph, because its neighbors are read here; the outer
		 * removal methods call it before super. Each pair of its neighbors loses one common
		 * neighbor. Example: neighbors a and b with count 1 and no edge drop to 0, so a-b becomes
		 * a conflict and is logged in the record for a later undo.
		 */
		public DirtyAddVertex<V> removeVertex(V vRemove){
			Set<V> conflict = conflictEntries.remove(vRemove);
			DirtyAddVertex<V> dirtyRemove = new DirtyAddVertex<V>(vRemove, conflict);
			
			//remove the removed vertex from others conflict set
			for (V conflictVertices : conflict){
				conflictEntries.get(conflictVertices).remove(vRemove);
			}
		
			//update common neighbors
			ArrayList<V> arrayList = new ArrayList<V>(getNeighborsOf(vRemove));
			for (int i=0; i<arrayList.size(); i++){
			  V n1 = arrayList.get(i);
			  for (int j=i+1; j<arrayList.size(); j++){
				  V n2 = arrayList.get(j);
				  int value = noCommonNeigbors.get(n1,n2)-1;
				  noCommonNeigbors.set(n1, n2, value);
				  dirtyRemove.addCommonNeighDecrease(n1, n2);
				  
				  if (value==0 && !ConflictCachingGraph.this.containsEdge(n1, n2)){
					  conflictEntries.get(n1).add(n2);
					  conflictEntries.get(n2).add(n1);
					  dirtyRemove.addNewConflict(n1,n2);
				  }
			  }
			}
			return dirtyRemove;
		}

		/**
		 * Each pair of neighbors of the new vertex gains one common neighbor, a missing count
		 * being taken as 0; a pair rising from 0 to 1 now shares addV, so its conflict is removed.
		 */
		private void updateCommonNeighborsAfterVertexAdd(V addV){
			ArrayList<V> neighbors = new ArrayList<V>(getNeighborsOf(addV));
			for (int i=0; i<neighbors.size(); i++){
				for (int j=i+1; j<neighbors.size(); j++){
			      V n1 = neighbors.get(i);
				  V n2 = neighbors.get(j);	
				  Integer value = noCommonNeigbors.get(n1,n2);
				  if (value==null || value == 0){
					  value=1;
	  				  conflictEntries.get(n1).remove(n2);
					  conflictEntries.get(n2).remove(n1);
				  } else {
					  value=value+1;
				  }
				  noCommonNeigbors.set(n1, n2, value);
				}
			}		
		}
	};
	
	public interface SimpleMatrix { public int get(int i, int j); } //here to use different version of matrices correctly
	
	private final ConflictStore conflictstore;
		
	public ConflictCachingGraph(Graph<V, E> graph, Set<V> subset) {
		super(graph, subset);
		this.conflictstore = new ConflictStore();
	}
	
	/**
	 * Adds to the underlying subgraph first so the store sees the restored vertex; the store is
	 * updated whatever super returns.
	 */
	@Override
	public boolean addVertex(DirtyAddVertex<V> vertex) {
		boolean add = super.addVertex(vertex);
		conflictstore.addVertex(vertex);
		return add;
	}
	
	@Override
	public boolean addVertex(V v) {
		boolean addVertex = super.addVertex(v);
		conflictstore.addVertex(v);
		return addVertex;
	}
	
	@Override
	public void checkConsistency() {
		super.checkConsistency();
		conflictstore.check();
	}
	
	public HashMap<V,Set<V>> getConflictMapping() {
		return conflictstore.getConflictMapping();
	}
	
	public Set<V> getConflictVertices(V v) { return getConflictMapping().get(v); }
	
	public ConflictSet<V> getLargeConflict() {
		return conflictstore.getLargestConflict();
	}
	
	/**
	 * The vertex with the most conflicts has the fewest vertices within two edges; with no
	 * conflicts any vertex is returned, and null when the graph is empty.
	 */
	public V getMinTwoNeighVertex() {
		ConflictSet<V> largestConflict = conflictstore.getLargestConflict();
		return largestConflict != null 
			? largestConflict.getV() 
			: vertexSet().size() > 0 
				? vertexSet().iterator().next() 
				: null;
	}
	
	public int getNoOfCommonNeigbors(V v1, V v2) { 
		return conflictstore.noCommonNeigbors.get(v1,v2); 
	} 
	
	/**
	 * Example: with 10 vertices and 3 conflicts the size is 7, and 14 > 10 selects the
	 * subtraction, whose result includes v itself.
	 */
	public Set<V> getTwoNeigh(V v) {
		if (getTwoNeighSize(v)*2 > vertexSet().size()) { //more than half of the vertex set is within distance two, so subtract the conflicts instead
			HashSet<V> hashSet = new HashSet<V>(vertexSet());
			hashSet.removeAll(getConflictMapping().get(v));
			return hashSet;
		} else {
			return GraphAnalysis.getNeighborsWithinDistanceS(v, this, 2);
		}
	}
	
	/**
	 * All vertices minus the conflicts of v, so v itself is counted; a vertex with no entry counts
	 * the whole vertex set.
	 */
	public int getTwoNeighSize(V v) {
		Set<V> set = getConflictMapping().get(v);
		return vertexSet().size()-(set!=null?set.size():0);
	}
	
	/**
	 * The store is updated first, while the vertex and its edges still exist; the old neighbors
	 * from super are attached to the record for a later addVertex(DirtyAddVertex).
	 */
	public DirtyAddVertex<V> removeDirtyVertex(V vertex){		
		DirtyAddVertex<V> conflict = conflictstore.removeVertex(vertex);
		conflict.setNeighbors(super.removeVertexAndGetOldNeighbors(vertex));
		return conflict;
	}
	
	@Override
	public boolean removeVertex(V vertex) {
		// The guard is needed because, for an absent vertex, the store would iterate a null
		// conflict set and throw.
		if (!containsVertex(vertex))
			return false;
		conflictstore.removeVertex(vertex);
		return super.removeVertex(vertex);
	}
}
