/*
 * Holds one vertex's current degree and the degree-list entry that contains it, both mutable.
 */
package calrivex.util;

public class DegreeStatus<VertexType> {
	public int degree;
	public QuickList.Entry<VertexType> entry;
	
	public DegreeStatus(int degree, QuickList.Entry<VertexType> entry) {
		super();
		this.degree = degree;
		this.entry = entry;
	}
	
	@Override
	public String toString() {
		return "degree: " + degree;
	}
}
