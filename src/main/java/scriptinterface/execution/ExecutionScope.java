package scriptinterface.execution;

import scriptinterface.ScriptSystemInterface;

/**
 * Runtime scope that exposes the script system it was parsed with.
 */
public abstract class ExecutionScope {

	/**
	 * Gets the parsing-system of this scope
	 */
	public abstract ScriptSystemInterface<?,?> getParseSystem();
	
}
