package calrivex.script.bindings;

import calrivex.MainControl;

import java.util.HashMap;

import scriptinterface.execution.ExecutionScope;
import scriptinterface.execution.VariableSystem;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * A program environment
 */
public class CalrivexScriptScope extends ExecutionScope implements VariableSystem<String>
{
	private CalrivexScriptSystem scriptSystem;
	/**
	 * When false, every key is upper-cased before it is stored or looked up, so "x" and "X" are
	 * the same name.
	 */
	private boolean caseSensitive;

	private HashMap<String, ExecutionResult<?>> scriptVars;
	private HashMap<String, ExecutionResult<?>> scriptConsts;

	public CalrivexScriptScope(CalrivexScriptSystem scriptSystem, boolean caseSensitive)
	{
		this.caseSensitive = caseSensitive;
		// 128 and 64 are only initial capacities; both maps still grow as needed.
		this.scriptVars = new HashMap<String, ExecutionResult<?>>(128);
		this.scriptConsts = new HashMap<String, ExecutionResult<?>>(64);
		this.scriptSystem = scriptSystem;
	}

	public MainControl getMainControl()
	{
		return scriptSystem.getMainControl();
	}

	@Override
	public CalrivexScriptSystem getParseSystem()
	{
		return scriptSystem;
	}

	/** Associates a value as a constant (const) to the ident */
	public void setConstant(String key, ExecutionResult<?> value)
	{
		if(!caseSensitive)
		{
			key = key.toUpperCase();
		}
		this.scriptConsts.put(key, value);
	}

	/** Retrieves the constant associated with key, null if not found */
	public ExecutionResult<?> getConstant(String key)
	{
		if(!caseSensitive)
		{
			key = key.toUpperCase();
		}
		return (this.scriptConsts.get(key));
	}

	/** Associates a value as a variable to the ident */
	public void setVariable(String key, ExecutionResult<?> value)
	{
		// A null key is ignored without error here, whereas the constant methods and getVariable
		// call toUpperCase on a null key and throw.
		if(key == null)
		{
			return;
		}
		if(!caseSensitive)
		{
			key = key.toUpperCase();
		}
		this.scriptVars.put(key, value);
	}

	/** Retrieves the variable associated with key, null if not found */
	@Override
	public ExecutionResult<?> getVariable(String key)
	{
		if(!caseSensitive)
		{
			key = key.toUpperCase();
		}
		return (this.scriptVars.get(key));
	}

	/** Removes the variable (var) denoted by ident
	 * @param ident an identifier from script* */
	public boolean removeVar(String ident)
	{
		if(ident != null)
		{
			// Unlike the setters, the identifier is trimmed; like them, it is upper-cased unless
			// caseSensitive.
			if(scriptVars.remove(caseSensitive ? ident.trim() : ident.trim().toUpperCase()) != null)
			{
				return (true);
			}
			return (false);
		}
		return (false);
	}

	/** Removes the constant (const) denoted by ident
	 * @param ident an identifier from script* */
	public boolean removeConst(String ident)
	{
		// Unlike removeVar, a null ident throws NullPointerException here.
		if(scriptConsts.remove(caseSensitive ? ident.trim() : ident.trim().toUpperCase()) != null)
		{
			return (true);
		}
		return (false);
	}

	/** Checks whether there is a variable associated with the identifier */
	public boolean hasVariable(String ident)
	{
		// A variable stored with a null value counts as not present.
		if(this.getVariable(ident) != null)
		{
			return (true);
		}
		return (false);
	}

	/** Checks whether there is a constant associated with the identifier */
	public boolean hasConstant(String ident)
	{
		if(this.getConstant(ident) != null)
		{
			return (true);
		}
		return (false);
	}

	/** Has a variable (var/const) the ident denotes */
	public boolean isDefined(String ident)
	{
		// True if either a variable or a constant exists under the name.
		if(!hasVariable(ident) && !hasConstant(ident))
		{
			return (false);
		}
		return (true);
	}
}
