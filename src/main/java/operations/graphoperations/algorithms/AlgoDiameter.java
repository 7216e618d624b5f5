package operations.graphoperations.algorithms;

import calrivex.UserInterface;
import calrivex.graphs.GraphLibrary;
import calrivex.model.Progress;
import calrivex.operationsystem.GraphAlgorithm;
import calrivex.operationsystem.GraphOperation;
import calrivex.operationsystem.Operation;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

import scriptinterface.defaulttypes.GColor;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Diameter calculation for graphs
 * 
 */
public class AlgoDiameter extends OperationGroup {
	/**
	 * Tree depth of the most recent bfs call; getMaxApproxComponentDiameter reads it right after
	 * each bfs to get that component's eccentricity from its start vertex.
	 */
	private double lastBFSDepth=0;
	
	/**
	 * Generates adjacency matrix
	 */
	public <VertexType, EdgeType> double[] createAdjMatrix(
			GraphLibrary<VertexType, EdgeType> graph) {
		// init vertex -> int-index Map
		HashMap<VertexType, Integer> vi = new HashMap<VertexType, Integer>(graph
				.getVertexCount()+2, 1);
		// Indices are assigned only to vertices not marked as deleted, so the matrix side equals
		// the live vertex count and index order follows getVertices.
		int index = 0;
		for (VertexType vertex : graph.getVertices()) {
			if (!graph.isVertexMarkedAsDeleted(vertex)) {
				vi.put(vertex, index);
				index++;
			}
		}
		final int vcount = index;
		// init adjacency matrix
		double[] adjMatrix = new double[vcount * vcount];

		for (int i = 0; i < vcount; i++) {
			for (int j = i; j < vcount; j++) {
				if (i == j) {
					// distance to own vertex
					adjMatrix[j * vcount + i] = 0;
					adjMatrix[i * vcount + j] = 0;
				} else {
					// no known distance
					adjMatrix[j * vcount + i] = Double.POSITIVE_INFINITY;
					adjMatrix[i * vcount + j] = Double.POSITIVE_INFINITY;
				}
			}
		}
		// label all direct distances
		VertexType v1, v2;
		// Deleted edges are skipped; an edge touching a vertex absent from vi would make vi.get
		// return null and fail on unboxing.
		for (EdgeType edge : graph.getEdges()) {
			if (!graph.isEdgeMarkedAsDeleted(edge)) {
				v1 = graph.getStartVertex(edge);
				v2 = graph.getEndVertex(edge);
				if (graph.isDirected()) {
					// set only direct distance (directed graphs)
					adjMatrix[vi.get(v1) * vcount + vi.get(v2)] = graph
							.getEdgeWeight(edge);
				} else {
					// set both distances (undirected graphs)
					adjMatrix[vi.get(v1) * vcount + vi.get(v2)] = adjMatrix[vi
							.get(v2)
							* vcount + vi.get(v1)] = graph.getEdgeWeight(edge);
				}
			}
		}
		return adjMatrix;
	}

	
	/**
	 * Generates adjacency matrix for sub graph mapping
	 */
	public <VertexType, EdgeType> double[] createAdjMatrix(
			GraphLibrary<VertexType, EdgeType> graph, ArrayList<VertexType> al) {
		// init vertex -> int-index Map
		HashMap<VertexType, Integer> vi = new HashMap<VertexType, Integer>(al
				.size()+2, 1);
		int index = 0;
		// Indices follow the order of the given list, so the matrix covers exactly the vertices of
		// one component.
		for (VertexType vertex : al) {
			vi.put(vertex, index);
			index++;
		}
		final int vcount = index;
		// init adjacency matrix
		double[] adjMatrix = new double[vcount * vcount];

		for (int i = 0; i < vcount; i++) {
			for (int j = i; j < vcount; j++) {
				if (i == j) {
					// distance to own vertex
					adjMatrix[j * vcount + i] = 0;
					adjMatrix[i * vcount + j] = 0;
				} else {
					// no known distance
					adjMatrix[j * vcount + i] = Double.POSITIVE_INFINITY;
					adjMatrix[i * vcount + j] = Double.POSITIVE_INFINITY;
				}
			}
		}
		// label all direct distances
		EdgeType et;
		// Neighbors are taken from the graph; those reached over a vertex or edge marked as deleted
		// are left out, as in createAdjMatrix(graph), and so are those outside the list (in a
		// directed graph an edge may lead into a component found by an earlier search).
		for (VertexType node : al) {
			for (VertexType neighbor : graph.getNeighbors(node)) {
				et = graph.getEdge(node, neighbor);
				if (!vi.containsKey(neighbor) || graph.isVertexMarkedAsDeleted(neighbor) || graph.isEdgeMarkedAsDeleted(et))
					continue;
				if (graph.isDirected()) {
					// set only direct distance (directed graphs)
					adjMatrix[vi.get(node) * vcount + vi.get(neighbor)] = graph
							.getEdgeWeight(et);
				} else {
					// set both distances (undirected graphs)
					adjMatrix[vi.get(node) * vcount + vi.get(neighbor)] = adjMatrix[vi
							.get(neighbor)
							* vcount
							+ vi.get(node)] = graph.getEdgeWeight(et);
				}
			}
		}
		return adjMatrix;
	}
	

	/**
	 * Shortest-Path (All pairs) Floyd-Warshall-Algorithmus
	 * 
	 * Assumption: unknown: infinity other known: POSITIVE number
	 * 
	 * Berechnung kuerzester Pfadlaengen
	 */
	public <VertexType, EdgeType> double[] floydWarshall(double[] adjMatrix, GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		p.setProgressMessage("Diameter: Floyd-Warshall");
		// The matrix is square, so the side length is recovered from its size; 9 entries give
		// vcount 3, and the progress step is 1/9 per (i, j) pair.
		final int vcount = (int) Math.sqrt(adjMatrix.length);
		double aji;
		double newjk;
		final double dcount = 1.0/(vcount*vcount);
		int run=0;

		// For undirected graphs only the lower triangle is updated and read, since createAdjMatrix
		// wrote both halves symmetrically; getDiameter then scans the lower triangle only.
		if (!graph.isDirected()) {		
			// all direct distances found in adjacency matrix
			for (int i = 0; i < vcount; i++) {
				for (int j = 0; j < vcount; j++) {
					run++;		
					// Reads the distance between i and j from whichever half lies in the lower
					// triangle, so both orders of the pair give the same value.
					aji = (i < j) ? adjMatrix[j * vcount + i] : adjMatrix[i
							* vcount + j];
					// Pairs with no known path cannot shorten anything, so the inner loops are
					// skipped for them.
					if (aji != Double.POSITIVE_INFINITY) {
						for (int k = Math.min(i, j) - 1; k >= 0; k--) {
							newjk = aji + adjMatrix[i * vcount + k];
							if (newjk < adjMatrix[j * vcount + k]) {
								adjMatrix[j * vcount + k] = newjk;
							}
						}
						for (int k = i+1; k <j; k++) {
							newjk = aji + adjMatrix[k * vcount + i];
							if (newjk < adjMatrix[j * vcount + k]) {
								adjMatrix[j * vcount + k] = newjk;
							}
						}						
						p.setProgress((float)(run*dcount));						
					}
				}
			}
			return adjMatrix;
		} else {
			// directed Graph
			// all direct distances found in adjacency matrix
			for (int i = 0; i < vcount; i++) {
				for (int j = 0; j < vcount; j++) {
					run++;
					// For directed graphs the full matrix is used: a path j to i followed by i to
					// k can shorten j to k for every k.
					aji = adjMatrix[j * vcount + i];
					if (aji != Double.POSITIVE_INFINITY) {
						for (int k = 0; k < vcount; k++) {
							newjk = aji + adjMatrix[i * vcount + k];
							if (newjk < adjMatrix[j * vcount + k]) {
								adjMatrix[j * vcount + k] = newjk;
							}
						}
						p.setProgress((float)(run*dcount));
					}
				}
			}
			return adjMatrix;
		}
	}
	
	
	/**
	 * Approximates the diameter
	 * runs BFS from up to 5 vertices, determines smallest Tree-Depth A.
	 * Returns 2 * A, an upper bound of the diameter D:
	 * A <= D <= 2A
	 */
	public <VertexType, EdgeType> double approxDiameter(GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		p.setProgressMessage("diameter approximation");
		int i=0;
		// Starts at the largest double so the first BFS depth always replaces it; on an empty
		// graph it stays there and the doubled result overflows to infinity.
		double dist=Double.MAX_VALUE;
		
		for(VertexType vt: graph.getVertices()) {
			if (graph.isVertexMarkedAsDeleted(vt)) continue;
			dist=Math.min(dist, bfsDistance(vt, graph));
			// Stops after at most five start vertices, bounding the cost at five BFS runs.
			if(++i>=5){
				break;
			}
			p.setProgress(i/5.0);
		}		
		return 2*dist;
	}

	/**
	 * Returns Diameter as Maxiumum of a distance matrix
	 */
	public <VertexType, EdgeType> double getDiameter(
			GraphLibrary<VertexType, EdgeType> graph, double[] m) {
		// Starts at 0, so a graph with zero or one vertex has diameter 0; unreachable pairs keep
		// infinity and make the result infinite.
		double max = 0;
		final int vcount = (int) Math.sqrt(m.length);

		if (graph.isDirected()) {
			for (int i = 0; i < vcount; i++) {
				for (int j = 0; j < vcount; j++) {
					max = Math.max(max, m[i * vcount + j]);
				}
			}
			return max;
		} else {
			for (int i = 0; i < vcount; i++) {
				// Only j < i is scanned because the undirected Floyd-Warshall variant keeps valid
				// values in the lower triangle only.
				for (int j = 0; j < i; j++) {
					max = Math.max(max, m[i * vcount + j]);
				}
			}
			return max;
		}

	}

	/**
	 * returns graph diameter (largest shortest path between two vertices in the
	 * graph) in an adapted floyd-warshall-algorithm.
	 */
	public <VertexType, EdgeType> double getFloydDiameter(
			GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		double[] m = createAdjMatrix(graph);
		return getDiameter(graph, floydWarshall(m, graph, p));
	}

	/**
	 * returns distance matrix
	 */
	public <VertexType, EdgeType> double[] getDistanceMatrix(
			GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		double[] m = createAdjMatrix(graph);
		return floydWarshall(m, graph, p);
	}

	/**
	 * determines maximum over all component-diameters
	 */
	public <VertexType, EdgeType> double getMaxComponentDiameter(
			GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		p.setProgressMessage("maximum component diameter");
		ArrayList<ArrayList<VertexType>> cl = new ArrayList<ArrayList<VertexType>>();
		double diameter = 0;

		// get components
		clearVertexStatuses(graph);
		for (VertexType vertex : graph.getVertices()) {
			if (!graph.isVertexMarkedAsDeleted(vertex)) {
				cl.add(bfs(vertex, graph));
			}
		}
		removeDeletionMarks(graph, cl);

		double dcount=0;
		int compcount = cl.size();
		if (compcount>0) {
			dcount = 1.0/compcount;
		}
		int run=1;
		for (ArrayList<VertexType> al : cl) {
			p.setProgressMessage("maximum component diameter - component "+run+"/"+compcount);
			double[] m = createAdjMatrix(graph, al);
			double td = getDiameter(graph, floydWarshall(m, graph, p));
			if (td > diameter) {
				diameter = td;
			}
			p.setProgress((float)(run*dcount));
			run++;
		}

		return diameter;
	}

	/**
	 * determines maximum over all (approximated) component-diameters
	 */
	public <VertexType, EdgeType> double getMaxApproxComponentDiameter(
			GraphLibrary<VertexType, EdgeType> graph, Progress p) {
		p.setProgressMessage("maximum component diameter (approximation)");
		ArrayList<ArrayList<VertexType>> cl = new ArrayList<ArrayList<VertexType>>();
		double diameter = 0;
		
		// The depth seen from each component's first visited vertex already gives a lower value
		// before the random sampling below.
		diameter = 0;
		// get components
		clearVertexStatuses(graph);
		for (VertexType vertex : graph.getVertices()) {
			if (!graph.isVertexMarkedAsDeleted(vertex)) {
				cl.add(bfs(vertex, graph));
				diameter = Math.max(lastBFSDepth, diameter);
			}
		}
		removeDeletionMarks(graph, cl);

		double dcount=0;
		int compcount = cl.size();
		if(compcount>0) {
			dcount = 1.0/compcount;
		}
		int run=1;
		Random ran = new Random();
		for(ArrayList<VertexType> al : cl) {
			p.setProgressMessage("current diameter : "+(2*diameter)+" - component "+run+"/"+compcount);
			
			// pick up to 4 random points of each component
			int runs=Math.min(4, al.size());			
			int pick=0;
			double tempd=Double.MAX_VALUE;
			for (int i=0; i<runs; i++) {
				pick=ran.nextInt(al.size());			
				double td=bfsDistanceComponents(al.get(pick), graph, al);
				if(td<tempd) {
					tempd=td;
				}
			}
			
			if(tempd>diameter) {
				diameter = tempd; 
			}
			p.setProgress((float)(run*dcount));		
			run++;
		}
		// Doubling the largest per-component depth gives an upper bound, since any vertex's
		// eccentricity is at least half the diameter.
		return 2*diameter;
	}

	
	/**
	 * Clears the vertex statuses, so the BLACK marks of an earlier search do not stop bfs.
	 */
	private <VertexType, EdgeType> void clearVertexStatuses(GraphLibrary<VertexType, EdgeType> graph) {
		for (VertexType v : graph.getVertices()) {
			graph.clearVertexStatus(v, false);
		}
	}

	/**
	 * Removes the deletion marks bfs put on the vertices of the found components.
	 */
	private <VertexType, EdgeType> void removeDeletionMarks(GraphLibrary<VertexType, EdgeType> graph, ArrayList<ArrayList<VertexType>> cl) {
		for (ArrayList<VertexType> al : cl) {
			for (VertexType v : al) {
				graph.removeVertexDeletionMark(v, false);
			}
		}
	}

	/**
	 * BFS Graph Traversal, returns reachable nodes
	 */
	public <VertexType, EdgeType> ArrayList<VertexType> bfs(VertexType node,
			GraphLibrary<VertexType, EdgeType> graph) {
		ArrayList<VertexType> res = new ArrayList<VertexType>();
		Queue<VertexType> q = new LinkedList<VertexType>();
		VertexType u;
		
		q.add(node);
		// The start vertex is marked visited and given distance 0 before the loop, so it is never
		// queued twice.
		graph.setVertexStatus(node, GColor.BLACK);
		graph.setVertexData(node, 0.0);
		Double treeDepth=0.0;
		
		while (q.size() > 0) {
			u = q.poll();
			// A vertex marked as deleted by an earlier search is dropped without being added to
			// the result.
			if(graph.isVertexMarkedAsDeleted(u)) {
				continue;
			} else {
				res.add(u);
			}
			// set status black for all neighbors
			for (VertexType v : graph.getNeighbors(u)) {
				if (graph.isVertexMarkedAsDeleted(v) || graph.isEdgeMarkedAsDeleted(graph.getEdge(u, v))) {
					continue;
				} 
				if( graph.getVertexStatus(v) == GColor.BLACK) {
					continue;
				} else {
					graph.setVertexStatus(v, GColor.BLACK);
					// Vertex data holds the BFS level as a Double; each neighbor gets one more
					// than its parent.
					graph.setVertexData(v, (Double)graph.getVertexData(u) + 1.0);
					treeDepth=Math.max(treeDepth, (Double)graph.getVertexData(v));
					q.add(v);
				}
			}
			lastBFSDepth=treeDepth;
			
			// visited vertices are marked as deleted so later searches skip this component; the
			// callers remove these marks once all components are found
			graph.markVertexAsDeleted(u,false);
			
		}
		return res;
	}
	
	/**
	 * BFS Graph traversal, find maximum distance
	 */
	public <VertexType, EdgeType> double bfsDistance (VertexType node,
			GraphLibrary<VertexType, EdgeType> graph) {
		// Resets status and distance for all vertices so an earlier search does not block this
		// one.
		for (VertexType n : graph.getVertices()) {
			graph.clearVertexStatus(n, true);
			graph.setVertexData(n, Double.POSITIVE_INFINITY);
		}
		Queue<VertexType> q = new LinkedList<VertexType>();
		VertexType u;
		q.add(node);

		graph.setVertexData(node, 0.0);
		graph.setVertexStatus(node, GColor.BLACK);

		double dist = 0;
		while (q.size() > 0) {
			u = q.poll();
			// set status black for all neighbors
			for (VertexType v : graph.getNeighbors(u)) {
				// deleted vertices and edges are left out, as in diameter
				if (graph.isVertexMarkedAsDeleted(v) || graph.isEdgeMarkedAsDeleted(graph.getEdge(u, v))
						|| graph.getVertexStatus(v) == GColor.BLACK) {
					continue;
				} else {
					graph.setVertexStatus(v, GColor.BLACK);
					graph.setVertexData(v, (Double) graph.getVertexData(u) + 1.0);
					dist = Math.max(dist, (Double) graph.getVertexData(v));
					q.add(v);
				}
			}
		}
		// Only levels of reached vertices raise dist, so unreachable vertices never make the
		// result infinite.
		return dist;
	}

	/**
	 * BFS components graph traversal, find maximum distance
	 */
	public <VertexType, EdgeType> double bfsDistanceComponents(VertexType node,
			GraphLibrary<VertexType, EdgeType> graph, ArrayList<VertexType> al) {
		// Only the vertices of the given component are reset, which is cheaper than resetting the
		// whole graph.
		for (VertexType n : al) {
			graph.clearVertexStatus(n, true);
			graph.setVertexData(n, Double.POSITIVE_INFINITY);
		}
		Queue<VertexType> q = new LinkedList<VertexType>();
		VertexType u;
		q.add(node);
		graph.setVertexData(node, 0.0);
		graph.setVertexStatus(node, GColor.BLACK);

		double dist = 0;
		while (q.size() > 0) {
			u = q.poll();
			// set status black for all neighbors
			for (VertexType v : graph.getNeighbors(u)) {
				// deleted vertices and edges are not part of the component
				if (graph.isVertexMarkedAsDeleted(v) || graph.isEdgeMarkedAsDeleted(graph.getEdge(u, v))
						|| graph.getVertexStatus(v) == GColor.BLACK) {
					continue;
				} else {
					graph.setVertexStatus(v, GColor.BLACK);
					graph.setVertexData(v, (Double) graph.getVertexData(u) + 1.0);
					dist = Math.max(dist, (Double) graph.getVertexData(v));
					q.add(v);
				}
			}
		}
		return dist;
	}
	
	
	/**
	 * returns graph diameter in a simple BFS - runs in O(V*E)
	 */
	public <VertexType, EdgeType> double diameterBFS(
			GraphLibrary<VertexType, EdgeType> graph) {
		double dist = 0;
		// Runs one BFS per vertex and keeps the largest eccentricity, which is the exact
		// unweighted diameter for connected graphs.
		for (VertexType n : graph.getVertices()) {
			dist = Math.max(dist, bfsDistance(n, graph));
		}
		return dist;
	}

	
	/**
	 * checks if diameter is calculable
	 */
	public <VertexType,EdgeType> boolean calculable(GraphLibrary<VertexType, EdgeType> graph) {
		
		//check for graph connectivity
		Iterator<VertexType> it=graph.getVertices().iterator();
		// An empty graph has no start vertex and is reported as not calculable.
		if(it.hasNext()) {
			VertexType n=it.next();
			while(graph.isVertexMarkedAsDeleted(n) && it.hasNext()) n=it.next();
			double maxd=bfsDistance(n, graph);
			
			// bfsDistance returns only levels of reached vertices but leaves the unreached ones at
			// distance infinity; vertices marked as deleted are left out, as in diameter.
			for (VertexType v : graph.getVertices()) {
				if (!graph.isVertexMarkedAsDeleted(v)) maxd=Math.max(maxd, (Double) graph.getVertexData(v));
			}
			if(maxd!=Double.POSITIVE_INFINITY){
				return true;
			}
		}				
		return false;
	}
	
	
	public class GetAlgoDiameter extends GraphAlgorithm {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {
			
			// Returns infinity when no diameter is defined, instead of running Floyd-Warshall.
			if(!calculable(graph)) {
				return new GFloat(Double.POSITIVE_INFINITY);
			}
			
			return new GFloat(getFloydDiameter(graph, userInterface));
		}

		@Override
		protected String getSignatureString() {
			return "diameter : Float";
		}

	}
	
	public class GetApproxDiameter extends GraphAlgorithm {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {
			
			if(!calculable(graph)) {
				return new GFloat(Double.POSITIVE_INFINITY);
			}
			
			return new GFloat(approxDiameter(graph, userInterface));
		}

		@Override
		protected String getSignatureString() {
			return "approxDiameter : Float";
		}

	}
	

	public class GetMaxComponentDiameter extends GraphAlgorithm {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {
			return new GFloat(getMaxComponentDiameter(graph, userInterface));
		}

		@Override
		protected String getSignatureString() {
			return "maxComponentDiameter : Float";
		}

	}

	
	public class GetMaxApproxComponentDiameter extends GraphAlgorithm {

		@Override
		protected <VertexType, EdgeType> ExecutionReturn execute(
				GraphLibrary<VertexType, EdgeType> graph,
				UserInterface userInterface, OperationArguments args) {
			return new GFloat(getMaxApproxComponentDiameter(graph, userInterface));
		}

		@Override
		protected String getSignatureString() {
			return "maxApproxComponentDiameter : Float";
		}

	}
	
	
	@Override
	public Operation[] getOperations() {
		// Order of this array sets the order in which the four operations are registered.
		return new GraphOperation[] {
				new GetAlgoDiameter(),
				new GetApproxDiameter(),
				new GetMaxComponentDiameter(),
				new GetMaxApproxComponentDiameter()
		};
	}


	public String getDescriptionFilename() {
		return ALGODIR + "distances.xml";
	}

}
