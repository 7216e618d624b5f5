// Stand-in for libtw's nl.uu.cs.treewidth.input.GraphInput (libtw: a treewidth library
// that no registry serves); only the vertex data type the project uses.
package nl.uu.cs.treewidth.input;

/**
 * Source of a libtw graph; the project only uses its vertex data type.
 */
public interface GraphInput {

	/** Data carried by a vertex: an id and a name. */
	class InputData {
		public int id;
		public String name;

		public InputData(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
