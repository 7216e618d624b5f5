package calrivex.graphs.defaulttypes;

/**
 * Default edge of the graph libraries: a status and a data slot.
 */
public class StdEdge {

	/**
	 * Both are null until set. The graph treats a null status or data as unset.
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
