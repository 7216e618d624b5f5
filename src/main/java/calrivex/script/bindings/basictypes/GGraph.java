/*
 * Holds a graph library of any vertex and edge types as a script value of type Graph; the
 * no-argument constructor leaves it null.
 */
package calrivex.script.bindings.basictypes;

import calrivex.graphs.GraphLibrary;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GGraph extends ExecutionResult<GraphLibrary<?, ?>> {

	private static final ScriptType TYPE = new ScriptType("Graph", "Graph");

	private GraphLibrary<?, ?> value;

	public GGraph(GraphLibrary<?, ?> value) {
		this.value = value;
	}

	public GGraph() {
		this(null);
	}

	@Override
	public GraphLibrary<?, ?> getValue() {
		return value;
	}

	@Override
	public void setValue(GraphLibrary<?, ?> value) {
		this.value = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public GGraph clone() {
		// The copy shares the same graph object, so changes to the graph through one wrapper show
		// through the other.
		return new GGraph(value);
	}
}
