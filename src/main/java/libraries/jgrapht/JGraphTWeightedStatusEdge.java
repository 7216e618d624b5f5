package libraries.jgrapht;

/**
 * Weighted JGraphT edge with a status and a data slot; JGraphT creates it through its no-argument constructor.
 */
public class JGraphTWeightedStatusEdge extends JGraphTWeightedEdge {

	private static final long serialVersionUID = 1L;

	/**
	 * Both start null and are only stored and returned here; callers decide what they hold.
	 */
	private Object status;
	private Object data;

	public Object getStatus() {
		return status;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
