/*
 * Holds a Histogram as a script value and exposes its CSV export and a script literal that
 * rebuilds it.
 */
package calrivex.script.bindings.basictypes;

import calrivex.model.Histogram;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GHistogram extends ExecutionResult<Histogram> {

	private static final ScriptType TYPE = new ScriptType("Histogram", "Hist");

	private Histogram value;

	public GHistogram(Histogram value) {
		this.value = value;
	}

	public GHistogram() {
		this(null);
	}

	@Override
	public Histogram getValue() {
		return value;
	}

	@Override
	public void setValue(Histogram value) {
		this.value = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public GHistogram clone() {
		return new GHistogram(value);
	}

	public String toCSV(String separator) {
		// Returns null instead of text when no histogram is held, so callers must check before
		// writing the result.
		if (value != null)
			return value.toCSV(separator);
		else
			return null;
	}

	public String toCSV() {
		if (value != null)
			return value.toCSV();
		else
			return null;
	}

	@Override
	public String getScriptConstantRepresentation() {
		// Wraps the inherited string form in a call to stringToHistogram, so a representation X
		// yields stringToHistogram("X"), with X placed between the quotes exactly as it is.
		return "stringToHistogram(\"" + getStringRepresentation() + "\")";
	}
}
