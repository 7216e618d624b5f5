/*
 * Adapts JGraphT graphs to the GraphLibrary interface by keeping one JGraphT graph in a field.
 * derivCreateGraph, or a copy from an existing graph, must fill that field before any other method
 * is used. The class chosen follows the directed and weighted flags, and undirected graphs are
 * always simple. Identifiers, status and data live on the StdVertex and JGraphTWeightedStatusEdge
 * objects, while structure and weights are handed to the JGraphT graph. Existing graphs of four
 * known JGraphT classes can be copied into any GraphLibrary target.
 */
package libraries.jgrapht;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.defaulttypes.StdVertex;
import calrivex.graphs.exceptions.InvalidGraphConfigException;
import calrivex.graphs.exceptions.InvalidGraphException;
import calrivex.model.GraphConfiguration;

import java.util.HashMap;

import org.jgrapht.Graph;
import org.jgrapht.graph.AbstractBaseGraph;
import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultDirectedWeightedGraph;
import org.jgrapht.graph.SimpleGraph;
import org.jgrapht.graph.SimpleWeightedGraph;

/**
 * Library implementation of the JGraphT-classes.
 */
public class JGraphTLib  extends GraphLibrary<StdVertex, JGraphTWeightedStatusEdge> {
  /**
   * Backing JGraphT graph; it stays null until derivCreateGraph runs, so every delegating method
   * below needs the graph to exist first.
   */
  AbstractBaseGraph<StdVertex, JGraphTWeightedStatusEdge> graph;
  
  
  //-----------------------------------------------------------------------
  // Elementary operations
  //-----------------------------------------------------------------------

  @Override
  public JGraphTWeightedStatusEdge derivAddEdge(StdVertex vertex1, StdVertex vertex2) {
    // An undirected graph here is always a JGraphT simple graph, which throws
    // IllegalArgumentException on a loop, so a self-loop returns null instead; the directed
    // classes accept loops and pass them on.
    if(!isDirected() && vertex1 == vertex2) {
      return null;
    }
    // JGraphT returns null when an edge already joins these endpoints, because none of the four
    // classes allow multiple edges.
    return this.graph.addEdge(vertex1, vertex2);
  }

  @Override
  public StdVertex derivAddVertex() {
    StdVertex vertex = new StdVertex();
    this.graph.addVertex(vertex);
    return vertex;
  }

  @Override
  protected void derivCreateGraph(boolean directed, boolean weighted,
                                  boolean forceSimple) throws InvalidGraphConfigException 
  {
    // These classes cannot hold an undirected graph that is not simple, so the flag is switched on
    // with a warning instead of failing; checkPrefaceGraph rejects the same case with an exception
    // when the preface graph is not simple.
    if(!forceSimple && !directed) {
      putWarning("Graph cannot be undirected and contain loops -> graph will forced to be simple.");
      forceSimple = true;
    }
    
    //Undirected graphs are always created as simple graphs here.
    if(directed && weighted) {
      // Each of the four flag combinations picks exactly one class; forceSimple does not change
      // the class picked for directed graphs.
      this.graph = new DefaultDirectedWeightedGraph<StdVertex, JGraphTWeightedStatusEdge>(JGraphTWeightedStatusEdge.class);
    } else if(!directed && weighted) {
      this.graph = new SimpleWeightedGraph<StdVertex, JGraphTWeightedStatusEdge>(JGraphTWeightedStatusEdge.class);
    } else if(directed && !weighted) {
      this.graph = new DefaultDirectedGraph<StdVertex, JGraphTWeightedStatusEdge>(JGraphTWeightedStatusEdge.class);
    } else if(!directed && !weighted) {
      this.graph = new SimpleGraph<StdVertex, JGraphTWeightedStatusEdge>(JGraphTWeightedStatusEdge.class);
    }
  }
  
  @Override
  public void checkPrefaceGraph(boolean directed, boolean weighted,
                                boolean forceSimple, GraphLibrary<?, ?> preface) throws InvalidGraphConfigException 
  {
    //So far, don't check for weighted!
    
    if(!directed && !forceSimple && !preface.checkSimple()) {
      // Rejects an undirected preface graph with loops or multi-edges when simple mode is not
      // forced; the directed classes allow loops.
      throw new InvalidGraphConfigException("Graph cannot be undirected and contain loops.");
    }
  }

  @Override
  public int getVertexCount() {
    return this.graph.vertexSet().size();
  }

  @Override
  public int getEdgeCount() {
    return this.graph.edgeSet().size();
  }

  
  //-----------------------------------------------------------------------
  // Result getters.
  //-----------------------------------------------------------------------
    
  @Override
  public Iterable<JGraphTWeightedStatusEdge> getEdges() {
    return this.graph.edgeSet();
  } 

  @Override
  public String getLibName() {
    return "JGraphT";
  }
  
  //-----------------------------------------------------------------------
  // Main methods 
  //-----------------------------------------------------------------------
  
  
  @Override
  public StdVertex derivGetStartVertex(JGraphTWeightedStatusEdge edge) {
    return this.graph.getEdgeSource(edge);
  }

  @Override
  public StdVertex derivGetEndVertex(JGraphTWeightedStatusEdge edge) {
    return this.graph.getEdgeTarget(edge);
  }
  
  @Override
  public Iterable<StdVertex> getVertices() {
    return this.graph.vertexSet();
  }

  
  //-----------------------------------------------------------------------
  // Some complex shortcuts directly implemented in the library.
  //-----------------------------------------------------------------------
  
  @Override
  public AbstractBaseGraph<StdVertex, JGraphTWeightedStatusEdge> getInternalGraph() {
    return this.graph;
  }

  @Override
  protected double derivGetEdgeWeight(JGraphTWeightedStatusEdge edge) {
    return this.graph.getEdgeWeight(edge);
  }
  
  @Override
  protected void derivSetEdgeWeight(JGraphTWeightedStatusEdge edge, double weight) {
    this.graph.setEdgeWeight(edge, weight);
  }
  
  @Override
  public Iterable<JGraphTWeightedStatusEdge> getIngoingEdges(StdVertex vertex) {
    // For undirected graphs the ingoing and the outgoing edges are both the full edge set of the
    // vertex, so a vertex with three neighbours reports three of each.
    if(this.isDirected()) {
      return this.graph.incomingEdgesOf(vertex);
    } else {
      return this.graph.edgesOf(vertex);
    }
  }
  
  @Override
  public int getIngoingEdgeCount(StdVertex vertex) {
    if(this.isDirected()) {
      return this.graph.incomingEdgesOf(vertex).size();
    } else {
      return this.graph.edgesOf(vertex).size();
    }
  }
  
  @Override
  public Iterable<JGraphTWeightedStatusEdge> getOutgoingEdges(StdVertex vertex) {
    if(this.isDirected()) {
      return this.graph.outgoingEdgesOf(vertex);
    } else {
      return this.graph.edgesOf(vertex);
    }
  }
  
  @Override
  public int getOutgoingEdgeCount(StdVertex vertex) {
    if(this.isDirected()) {
      // Counts are the JGraphT set sizes, so a loop on a directed vertex is counted once among its
      // outgoing and once among its incoming edges.
      return this.graph.outgoingEdgesOf(vertex).size();
    } else {
      return this.graph.edgesOf(vertex).size();
    }
  }

  @Override
  protected void derivRemoveVertex(StdVertex vertex) {
    // JGraphT also removes every edge that touches the vertex.
    this.graph.removeVertex(vertex);
  }

  @Override
  protected void derivRemoveEdge(JGraphTWeightedStatusEdge edge) {
    this.graph.removeEdge(edge);
  }

  @Override
  public JGraphTWeightedStatusEdge getEdge(StdVertex vertex1, StdVertex vertex2) {
    // In an undirected graph the endpoint order does not matter; null is returned when no edge
    // joins the two vertices.
    return this.graph.getEdge(vertex1, vertex2);
  }

  
  //-----------------------------------------------------------------------
  // GUI-relevant methods (if a GUI is desired, these are necessary, else they can be ignored)
  //-----------------------------------------------------------------------
  
  @Override
  public String getVertexIdent(StdVertex vertex) {
    return vertex.getIdentifier();
  }

  @Override
  public void derivSetVertexIdent(StdVertex vertex, String ident) {
    vertex.setIdentifier(ident);
  }

  @Override
  public Object getVertexStatus(StdVertex vertex) {
    return vertex.getStatus();
  }

  @Override
  public void setVertexStatus(StdVertex vertex,	Object status) {
    vertex.setStatus(status);
  }
  
  @Override
  public Object getEdgeStatus(JGraphTWeightedStatusEdge edge) {
    return edge.getStatus();
  }

  @Override
  public void setEdgeStatus(JGraphTWeightedStatusEdge edge, Object status) {
    edge.setStatus(status);
  }

  @Override	
  public Object getEdgeData(JGraphTWeightedStatusEdge edge) {
    return edge.getData();
  }
  
  @Override
  public Object getVertexData(StdVertex vertex) {
    return vertex.getData();
  }
  
  @Override
  public void setEdgeData(JGraphTWeightedStatusEdge edge, Object data) {
    edge.setData(data);
  }
  
  @Override
  public void setVertexData(StdVertex vertex, Object data) {
    vertex.setData(data);
  }
  
  @Override
  protected GraphConfiguration getDefaultGraphConfiguration() {
    return new GraphConfiguration(false, true, true);
  }

  private <IVertexType, IEdgeType, OVertexType, OEdgeType>
    void copyJGraphTGraph(AbstractBaseGraph<IVertexType, IEdgeType> graph, GraphLibrary<OVertexType, OEdgeType> target) 
      throws InvalidGraphException
  {
    //Map all source vertices to the newly created target vertices.
    HashMap<IVertexType, OVertexType> vertexHash = new HashMap<IVertexType, OVertexType>(Math.min(1200, graph.vertexSet().size()));
    
    // c counts every vertex visited, including those that bring their own name, so generated names
    // follow iteration position: with vertices "a", Integer 7 and Integer 9, the last two become
    // the prefix plus 1 and the prefix plus 2.
    int c = 0;
    for(IVertexType vertex : graph.vertexSet()) {      
      String ident;
      // Names are taken from StdVertex objects or from String vertices themselves, so they survive
      // the copy; any other vertex type gets a generated name.
      if(vertex instanceof StdVertex) {
        ident = ((StdVertex)vertex).getIdentifier();
      } else if(vertex instanceof String) {
        ident = (String)vertex;
      } else {
        ident = this.getVertexStdPrefix() + c;
      }
      // The map links each source vertex to the vertex created in the target, so the edges below
      // can be rebuilt from their endpoints.
      vertexHash.put(vertex, target.addVertex(ident));
      ++c;
    }
    
    //Iterate over all edges and copy them to the new graph...
    for(IEdgeType iEdge : graph.edgeSet()) {
      IVertexType v1 = graph.getEdgeSource(iEdge);
      IVertexType v2 = graph.getEdgeTarget(iEdge);
      OEdgeType oEdge = target.addEdge(vertexHash.get(v1), vertexHash.get(v2));
      // On an unweighted JGraphT graph getEdgeWeight returns the default weight 1.0, so every
      // copied edge gets a weight even when the source has none.
      target.setEdgeWeight(oEdge, graph.getEdgeWeight(iEdge));
    }
  }
  
  @SuppressWarnings("javadoc")
  public boolean graphIsDirected(Object graph) throws InvalidGraphException {
    // Only these two directed classes are recognised; any other object is reported as undirected.
    if(graph instanceof DefaultDirectedWeightedGraph<?, ?> || graph instanceof DefaultDirectedGraph<?,?>) {
      return true;
    } else {
      return false;
    }
  }
  
  @SuppressWarnings("javadoc")
  public boolean graphIsWeighted(Object graph) throws InvalidGraphException {
    // Only these two weighted classes are recognised; any other object is reported as unweighted.
    if(graph instanceof DefaultDirectedWeightedGraph<?, ?> || graph instanceof SimpleWeightedGraph<?,?>) {
      return true;
    } else {
      return false;
    }
  }
  
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  protected void derivCopyFromExistingGraph(Object graph, GraphLibrary<?, ?> target) throws InvalidGraphException, InvalidGraphConfigException {
  
   // The weighted classes are tested first because in JGraphT DefaultDirectedWeightedGraph extends
   // DefaultDirectedGraph and SimpleWeightedGraph extends SimpleGraph; testing a base class first
   // would create an unweighted target for a weighted input.
   if(graph instanceof DefaultDirectedWeightedGraph<?, ?>) {
      // The target keeps its own forceSimple setting; only direction and weighting come from the
      // source graph.
      target.createGraph(true, true, target.isSimpleForced());
    } else if(graph instanceof SimpleWeightedGraph<?, ?>) {
      target.createGraph(false, true, target.isSimpleForced());
    } else if(graph instanceof DefaultDirectedGraph<?, ?>) {
      target.createGraph(true, false, target.isSimpleForced());
    } else if(graph instanceof SimpleGraph<?, ?>) {
      target.createGraph(false, false, target.isSimpleForced());
    } else {
      throw new InvalidGraphException(graph, "Valid classes: DefaultDirectedWeightedGraph, SimpleWeightedGraph, DefaultDirectedGraph and SimpleGraph.");
    }
    
    // The raw cast is needed because the vertex and edge types of the incoming graph are unknown
    // here; the copy then fills the target graph created above.
    this.copyJGraphTGraph((AbstractBaseGraph)graph, target);
  }
  
  @Override
  protected boolean supportsCopyFromExistingGraph() {
    return true;
  }
  
  /**
   * Static method for creating a graph from existing other formats (this can be used to create the library graph, if a specific graph is given)!
   * @param graph	The graph to read (the input parameter this function accepts is very limited, it must be the class (or a derivation) of the library.
   * @return A graph library, containing the given graph.
   * @throws InvalidGraphException Thrown if the graph type or structure is invalid.
   */
  public static JGraphTLib createFromJGraphTGraph(Graph<?, ?> graph) throws InvalidGraphException {
    JGraphTLib result = new JGraphTLib();
    
    try {
      result.copyFromExistingGraph(graph);
    } catch (InvalidGraphConfigException e) {
      // An InvalidGraphConfigException is printed and swallowed, so the library is still returned,
      // while an InvalidGraphException passes on to the caller.
      e.printStackTrace();
    }
    
    return result;
  }
}
