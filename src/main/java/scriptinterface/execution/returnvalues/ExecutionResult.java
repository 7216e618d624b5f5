/*
 * Base for typed script values: subclasses supply the value, its script type and a copy, while
 * this class derives type names, text forms and equality from them.
 */
package scriptinterface.execution.returnvalues;

import scriptinterface.ScriptType;

public abstract class ExecutionResult<ValueType> extends ExecutionReturn {
	public abstract ValueType getValue();

	public abstract void setValue(ValueType value);

	public abstract ScriptType getType();

	public abstract ExecutionResult<ValueType> clone();

	// === Extra-Funktionen

	public String getTypeName() {
		return getType().getName();
	}

	public String getSign() {
		return getType().getSign();
	}

	public String toString() {
		return getTypeName() + "[" + valueToString() + "]";
	}

	protected String valueToString() {
		// A null value gives empty text, so toString then reads as the type name followed by "[]".
		if (getValue() == null) {
			return "";
		}
		return getValue().toString();
	}

	public String getStringRepresentation() {
		return valueToString();
	}

	/**
	 * Returns true if the value is some kind of zero
	 * 
	 * @return
	 */
	public boolean isZero() {
		return false;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ExecutionResult)) {
			return false;
		}
		// Equality ignores the script type and compares only the wrapped values.
		return getValue().equals(((ExecutionResult<?>) obj).getValue());
	}
}
