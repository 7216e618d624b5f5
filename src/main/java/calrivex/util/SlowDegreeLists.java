/*
 * Groups a graph's vertices into java.util.LinkedList buckets by degree, removes polled vertices
 * from the graph and moves their remaining neighbours down one bucket. It keeps no per-vertex
 * record: a vertex's bucket is found from graph.getNeighborCount and the vertex is searched for
 * within it, so that count must match the bucket the vertex is in. sort must run before any other
 * call, and removed vertices are taken out of the graph with removeVertex.
 */
package calrivex.util;

import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;

import java.util.ArrayList;
import java.util.LinkedList;

public class SlowDegreeLists<VertexType> {
	private GraphLibrary<VertexType, ?> graph;
	/**
	 * Index i holds the vertices counted with i neighbours when they were last placed.
	 */
	private ArrayList<LinkedList<VertexType>> lists;
	private int minDegree, maxDegree;
	
	private boolean autoRefreshMaxDegree;
	private int vertexCount;
	
	public SlowDegreeLists(GraphLibrary<VertexType, ?> graph,
			boolean autoRefreshMaxDegree) {
		this.graph = graph;
		this.lists = new ArrayList<LinkedList<VertexType>>(graph.getVertexCount() / 2);		
		this.autoRefreshMaxDegree = autoRefreshMaxDegree;
		
		this.vertexCount = graph.getVertexCount();
	}
	
	public void sort(Progress progress) {
		this.minDegree = Integer.MAX_VALUE;
		this.maxDegree = Integer.MIN_VALUE;
		
		double dVertexCount = 1d / (graph.getVertexCount() + 1);
		
		LinkedList<VertexType> curList;
		int degree;
		int c = 0;
		for (VertexType vertex : graph.getVertices()) {
			degree = graph.getNeighborCount(vertex);
			// Grows the list so that index degree exists, adding empty buckets for any skipped
			// degrees.
			while (lists.size() < degree + 1) {
				lists.add(new LinkedList<VertexType>());
			}
			curList = lists.get(degree);
			curList.add(vertex);
			
			if (degree < minDegree) {
				minDegree = degree;
			}
			if (degree > maxDegree) {
				maxDegree = degree;
			}
			
			c++;
			if (progress != null) progress.setProgress(c * dVertexCount);
		}
	}
	
	public void sort() {
		this.sort(null);
	}
	
	public int getMaxDegree() {
		return maxDegree;
	}
	
	public int getMinDegree() {
		return minDegree;
	}
	
	public LinkedList<VertexType> getDegreeList(int index) {
		return lists.get(index);
	}
	
	public boolean hasDegree(int degree) {
		return !lists.get(degree).isEmpty();
	}
	
	/**
	 * Recalculates maxDegree
	 */
	public void refreshMaxDegree() {
		while (maxDegree > 0 && lists.get(maxDegree).isEmpty()) {
			maxDegree--;
		}
	}
	
	private void vertexRemoved(VertexType vertex) {
		int neighbDegree;
		for (VertexType neighbour : graph.getNeighbors(vertex)) {
			if (graph.isVertexMarkedAsDeleted(neighbour)) continue;
			
			// The neighbour's count must name the bucket it sits in; if the neighbour is not found
			// there, an exception is thrown, and otherwise it moves to the end of the bucket one
			// lower.
			neighbDegree = graph.getNeighborCount(neighbour);
			if ( lists.get(neighbDegree).remove(neighbour) == false )
				throw new RuntimeException("Inconsistency detected.");
			neighbDegree--;
			if (neighbDegree < minDegree) minDegree = neighbDegree;
			lists.get(neighbDegree).add(neighbour);
		}
		if (autoRefreshMaxDegree)
			refreshMaxDegree();
		
		// The graph removal comes after the neighbour loop, because the loop reads getNeighbors
		// and getNeighborCount from the graph.
		graph.removeVertex(vertex);
		vertexCount--;
	}
	
	private final VertexType poll(LinkedList<VertexType> curList) {
		VertexType vertex = curList.poll();
		if (vertex == null) return null;
		
		vertexRemoved(vertex);
		
		return vertex;
	}
	
	public final VertexType poll(int degree) {
		LinkedList<VertexType> curList = lists.get(degree);

		return poll(curList);
	}
	
	public Iterable<VertexType> getDegreeVertices(int degree) {
		return lists.get(degree);
	}
	
	// poll method
	public VertexType pollMaxDegree() {
		// Without autoRefreshMaxDegree, maxDegree can name a bucket that removals have emptied.
		return poll(maxDegree);
	}
	
	
	public final void remove(VertexType vertex) {
		int degree = graph.getNeighborCount(vertex);
		LinkedList<VertexType> curList = lists.get(degree);
		if (curList.remove(vertex) == false)
			throw new RuntimeException("Inconsistency detected.");
		
		vertexRemoved(vertex);
	}
	
	public final void deleteDegree(int degree) {
		if (degree >= lists.size() || degree < 0) return;
		LinkedList<VertexType> curList = lists.get(degree);
		// Vertices in the bucket above that lose a neighbour drop into this one and are removed as
		// well.
		while (curList.isEmpty() == false) {
			poll(curList);
		}
	}
	
	public int getVertexCount() {
		return vertexCount;
	}
	
	public boolean isEmpty() {
		return !(vertexCount > 0);
	}
	
	@Override
	public String toString() {
		String result = "-Vertex count: " + vertexCount + "\n";
		for (int i = 0; i <= maxDegree; i++) {
			result += i + " (" + lists.get(i).size() + "): " + lists.get(i) + "\r\n";
		}
		return result;
	}
}
