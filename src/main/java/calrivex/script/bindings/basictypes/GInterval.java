/*
 * Holds a Bounds range of floats as a script value of type Interval, built from a ready Bounds or
 * from a lower and an upper float.
 */
package calrivex.script.bindings.basictypes;

import calrivex.model.Bounds;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * An interval of floating point values.
 */
public class GInterval extends ExecutionResult<Bounds> {

	private static final ScriptType TYPE = new ScriptType("Interval", "Interval");

	private Bounds value;

	public GInterval(Bounds value) {
		this.value = value;
	}

	public GInterval(float lowerBound, float upperBound) {
		// Passes true as the third Bounds argument, so GInterval(0.5f, 2f) holds new Bounds(0.5f,
		// 2f, true).
		this(new Bounds(lowerBound, upperBound, true));
	}

	public GInterval() {
		this(null);
	}

	@Override
	public Bounds getValue() {
		return value;
	}

	@Override
	public void setValue(Bounds value) {
		this.value = value;
	}

	@Override
	public ScriptType getType() {
		return TYPE;
	}

	@Override
	public GInterval clone() {
		// The copy shares the same Bounds object.
		return new GInterval(value);
	}

}
