/*
 * Groups a graph's vertices into buckets by current degree, so that vertices of a chosen degree or
 * of the maximum degree can be polled. Each polled or removed vertex is marked deleted in the
 * graph, and its live neighbours move down one bucket. sort fills the buckets and must run before
 * any other query or removal, because the bucket list starts empty. Each vertex's graph status is
 * replaced by a DegreeStatus that holds its degree and its bucket entry; vertexRemoved updates
 * that record, and remove and getVertexDegree read it.
 */
package calrivex.util;

import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;

import java.util.ArrayList;

public class DegreeQuickLists<VertexType> {
	private GraphLibrary<VertexType, ?> graph;
	/**
	 * Index i holds the vertices whose current degree is i; sort grows it up to the largest degree
	 * seen.
	 */
	private ArrayList<QuickList<VertexType>> lists;
	/**
	 * After sort, minDegree can only fall, and maxDegree only moves down through refreshMaxDegree.
	 */
	private int minDegree, maxDegree;
	
	private boolean autoRefreshMaxDegree;
	private int vertexCount;
	
	private boolean markDeletedEdges;
	
	public DegreeQuickLists(GraphLibrary<VertexType, ?> graph,
			boolean autoRefreshMaxDegree, boolean markDeletedEdges) {
		this.graph = graph;
		this.lists = new ArrayList<QuickList<VertexType>>(graph.getVertexCount() / 2);		
		this.autoRefreshMaxDegree = autoRefreshMaxDegree;
		this.markDeletedEdges = markDeletedEdges;
		
		this.vertexCount = graph.getVertexCount();
	}
	
	public void sort(Progress progress) {
		this.minDegree = Integer.MAX_VALUE;
		this.maxDegree = Integer.MIN_VALUE;
		
		// Each vertex adds 1/(n+1), so progress stops short of 1: three vertices report 0.25, 0.5
		// and 0.75.
		double dVertexCount = 1d / (graph.getVertexCount() + 1);
		
		QuickList<VertexType> curList;
		int degree;
		int c = 0;
		for (VertexType vertex : graph.getVertices()) {
			degree = graph.getNeighborCount(vertex);
			while (lists.size() < degree + 1) {
				lists.add(new QuickList<VertexType>());
			}
			curList = lists.get(degree);
			curList.addFirst(setVertexDegree(vertex, degree));
			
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
	
	/**
	 * method to get the maximum degree.
	 * Please note that this corresponds to graph.maxDegree only if autoRefreshMaxDegree was set.
	 */
	public int getMaxDegree() {
		return maxDegree;
	}
	
	/**
	 * method to get the minimum degree.
	 */
	public int getMinDegree() {
		return minDegree;
	}
	
	public QuickList<VertexType> getDegreeList(int index) {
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
	
	/**
	 * Returns the current degree of the vertex. The vertex status must be a DegreeStatus.
	 */
	public final int getVertexDegree(VertexType vertex) {
		DegreeStatus status = (DegreeStatus)graph.getVertexStatus(vertex);
		if (!(status instanceof DegreeStatus)) return -1;
		return status.degree;
	}
	
	/**
	 * Set the degree and return the new entry based on a vertex
	 */
	private final QuickList.Entry<VertexType> setVertexDegree(VertexType vertex, int degree) {
		QuickList.Entry<VertexType> result = new QuickList.Entry<VertexType>(vertex);
		graph.setVertexStatus(vertex, new DegreeStatus<VertexType>(degree, result));
		return result;
	}
	
	private void vertexRemoved(VertexType vertex) {
		int neighbDegree;
		DegreeStatus<VertexType> degreeStatus;
		QuickList.Entry<VertexType> neighbourEntry;
		
		// Each neighbour not yet marked deleted is pulled from its bucket, put at the front of the
		// bucket one lower and given the lowered degree; for example, a vertex of degree 3 moves
		// from bucket 3 to bucket 2.
		for (VertexType neighbour : graph.getNeighbors(vertex)) {
			if (graph.isVertexMarkedAsDeleted(neighbour)) continue;
			
			neighbDegree = getVertexDegree(neighbour);
			degreeStatus = (DegreeStatus<VertexType>)graph.getVertexStatus(neighbour);
			neighbourEntry = degreeStatus.entry;
			lists.get(neighbDegree).pullOut(neighbourEntry);
			neighbDegree--;
			if (neighbDegree < minDegree) minDegree = neighbDegree;
			degreeStatus.degree = neighbDegree;
			lists.get(neighbDegree).addFirst(neighbourEntry);
		}
		if (autoRefreshMaxDegree)
			refreshMaxDegree();
		
		// Marking comes after the neighbour loop, and later removals skip this vertex through
		// isVertexMarkedAsDeleted, so it never goes back into a bucket.
		graph.markVertexAsDeleted(vertex, markDeletedEdges);
		vertexCount--;
	}
	
	private final VertexType poll(QuickList<VertexType> curList, int degree) {
		VertexType vertex = curList.poll();
		if (vertex == null) return null;
		
		vertexRemoved(vertex);
		
		return vertex;
	}
	
	public final VertexType poll(int degree) {
		return poll(lists.get(degree), degree);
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
		int degree = getVertexDegree(vertex);
		QuickList<VertexType> curList = lists.get(degree);
		// The bucket comes from the vertex's DegreeStatus; if the vertex is not found in that
		// bucket, an exception is thrown.
		if (!curList.remove(vertex))
			throw new RuntimeException("Inconsistency detected.");
		
		vertexRemoved(vertex);
	}
	
	public final void deleteDegree(int degree) {
		if (degree >= lists.size() || degree < 0) return;
		QuickList<VertexType> curList = lists.get(degree);
		// Vertices of the next higher degree that lose a neighbour drop into this bucket and are
		// polled too, so deleteDegree(0) removes every vertex of current degree 0.
		while (curList.isEmpty() == false) {
			poll(curList, degree);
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
