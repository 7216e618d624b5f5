/*
 * Wraps a single vertex as a script value whose text and script literal both come from the
 * vertex's toString. getTypeStatic returns the same type object as getType without needing an
 * instance.
 */
package calrivex.script.bindings.basictypes;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.TextHolder;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * Vertex of a graph, used for scripts.
 * 
 * @param <VertexType>
 *            The type of the vertex used by the graph.
 */
public class GVertex<VertexType> extends ExecutionResult<VertexType> implements TextHolder {

	private static final ScriptType TYPE = new ScriptType("Vertex", "Vert");

	private VertexType vertex;

	public GVertex(VertexType value) {
		this.vertex = value;
	}

	public GVertex() {
		this(null);
	}

	@Override
	public VertexType getValue() {
		return vertex;
	}

	@Override
	public void setValue(VertexType value) {
		this.vertex = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	public static ScriptType getTypeStatic() {
		return TYPE;
	}

	@Override
	public String getStringRepresentation() {
		// Throws NullPointerException when no vertex is held, as after the no-argument
		// constructor, and getText and getScriptConstantRepresentation inherit this.
		return vertex.toString();
	}

	@Override
	public GVertex<VertexType> clone() {
		return new GVertex<>(vertex);
	}

	@Override
	public String getText() {
		return getStringRepresentation();
	}

	@Override
	public String getScriptConstantRepresentation() {
		// A vertex whose toString gives A becomes the literal $A.
		return "$" + getStringRepresentation();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GVertex<?>))
			return false;

		// Compares vertex references, not equals, so two distinct but equal vertex objects count
		// as different values.
		if (vertex == ((GVertex<?>) obj).getValue())
			return true;
		else
			return false;
	}
}
