package scriptinterface.execution;

import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * Stores script variables by key; setting overwrites existing values.
 */
public interface VariableSystem<KeyType> {
	/**
	 * Creates a new variable or changes the value of an existing one.
	 */
	public void setVariable(KeyType name, ExecutionResult<?> value);

	public ExecutionResult<?> getVariable(KeyType name);
}
