/*
 * Plain JGraphT weighted edge type that adds only a serialization version id.
 */
package libraries.jgrapht;

import org.jgrapht.graph.DefaultWeightedEdge;

public class JGraphTWeightedEdge extends DefaultWeightedEdge {
	private static final long serialVersionUID = 1L;
	
}
