/*
 * Supplies edge weights to JUNG as Numbers: a WeightedEdge gives its stored weight, and any other
 * StdEdge counts as 1.0.
 */
package libraries.jung;

import calrivex.graphs.defaulttypes.StdEdge;
import calrivex.graphs.defaulttypes.WeightedEdge;

import org.apache.commons.collections15.Transformer;

/**
 * A wrapper class to use jung2 with weights.
 *
 */
public class JungWeightTransformer implements Transformer<StdEdge, Number> {

	public Double transform(StdEdge edge) {
		if (edge instanceof WeightedEdge)
			return ((WeightedEdge) edge).getWeight();
		else return 1.0;
	}

}
