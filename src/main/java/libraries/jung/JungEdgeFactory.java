package libraries.jung;

import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.graphs.defaulttypes.WeightedEdge;

import org.apache.commons.collections15.Factory;

/**
 * An edge factory class that produces StdEdges.
 *
 */
public class JungEdgeFactory implements Factory<StdEdge> {

	/**
	 * Every created edge is a WeightedEdge of weight 1.0, so weight casts elsewhere accept it.
	 */
	public StdEdge create() {
		return new WeightedEdge(1.0);
	}

}
