package calrivex.model;

/**
 * The three flags a graph is created with.
 */
public class GraphConfiguration {

	private boolean directed;
	private boolean weighted;
	private boolean forceSimple;

	/**
	 * The flags cannot change after construction, and each is set independently of the others.
	 */
	public GraphConfiguration(boolean directed, boolean weighted, boolean forceSimple) {
		this.directed = directed;
		this.weighted = weighted;
		this.forceSimple = forceSimple;
	}

	public boolean isDirected() {
		return directed;
	}

	public boolean isWeighted() {
		return weighted;
	}

	/** Loops and multiple edges are refused. */
	public boolean isSimpleForced() {
		return forceSimple;
	}
}
