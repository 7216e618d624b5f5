package calrivex.graphs.defaulttypes;

/**
 * Default edge with a weight; the weight is 1 unless set.
 */
public class WeightedEdge extends StdEdge {

	private double weight;

	public WeightedEdge() {
		// With weight 1 on every edge, a path's total weight equals its number of edges.
		this(1.0);
	}

	public WeightedEdge(double weight) {
		this.weight = weight;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
