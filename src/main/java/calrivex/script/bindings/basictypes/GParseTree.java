/*
 * Holds an ExecuterInterface as a script value whose type is named ParseTree, with Graph as its
 * second name. The value is set at construction or through setValue.
 */
package calrivex.script.bindings.basictypes;

import scriptinterface.ScriptType;
import scriptinterface.execution.ExecuterInterface;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GParseTree extends ExecutionResult<ExecuterInterface> {

	private static final ScriptType TYPE = new ScriptType("ParseTree", "Graph");

	private ExecuterInterface value;

	public GParseTree(ExecuterInterface value) {
		this.value = value;
	}

	public GParseTree() {
		this(null);
	}

	@Override
	public ExecuterInterface getValue() {
		return value;
	}

	@Override
	public void setValue(ExecuterInterface value) {
		this.value = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public GParseTree clone() {
		// The copy shares the same ExecuterInterface instance instead of duplicating it.
		return new GParseTree(value);
	}
}
