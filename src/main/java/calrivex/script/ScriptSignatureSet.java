package calrivex.script;

import java.util.Hashtable;

import scriptinterface.ScriptCallSignature;

/**
 *	A set of call signatures, stored case-insensitively by their main key
 */
public class ScriptSignatureSet
{
	private Hashtable<String, ScriptCallSignature> signatures;

	public ScriptSignatureSet()
	{
		signatures = new Hashtable<String, ScriptCallSignature>();
	}

	public ScriptCallSignature getSignature(String key)
	{
		// Keys are upper-cased, so "bfs" and "BFS" find the same entry; a null key throws
		// NullPointerException.
		return signatures.get(key.toUpperCase());
	}

	/** Puts in a signature; if a different signature for this key already exists it will not be registered.
	 * @return true if the signature is registered under its key, false otherwise
	 * */
	public boolean putSignature(ScriptCallSignature signature)
	{
		String key = signature.getSignature().getMainKey().toUpperCase();
		ScriptCallSignature prevSign = getSignature(key);
		// Compared by identity, not equals: putting the same instance again succeeds, but any
		// other object under that key is rejected.
		if(prevSign != null && prevSign != signature)
		{
			return false;
		}
		// The key is already upper-case here, so the second toUpperCase changes nothing.
		signatures.put(key.toUpperCase(), signature);

		return true;
	}
}
