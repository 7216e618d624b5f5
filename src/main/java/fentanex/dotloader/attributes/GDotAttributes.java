package fentanex.dotloader.attributes;

import fentanex.dotloader.tokens.DotIdentifier;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes of a DOT attribute list ("[key=value, ...]") or the defaults of a graph level, by
 * name.
 */
public class GDotAttributes {

	/**
	 * Keeps insertion order, so toString lists keys in the order they were first set. Replacing a
	 * value keeps the key in its place.
	 */
	private LinkedHashMap<String, DotIdentifier> attributes = new LinkedHashMap<String, DotIdentifier>();

	public GDotAttributes() {
	}

	/** Starts with the attributes of the given set (null for none). */
	public GDotAttributes(GDotAttributes inherited) {
		if (inherited != null)
			putAll(inherited);
	}

	public void put(String key, DotIdentifier value) {
		attributes.put(key, value);
	}

	/** Later attributes replace earlier ones of the same name. */
	public void putAll(GDotAttributes other) {
		for (Map.Entry<String, DotIdentifier> entry : other.attributes.entrySet())
			attributes.put(entry.getKey(), entry.getValue());
	}

	/** The value, or null if the attribute is not set. */
	public DotIdentifier get(String key) {
		return attributes.get(key);
	}

	public boolean contains(String key) {
		return attributes.containsKey(key);
	}

	@Override
	public String toString() {
		return attributes.toString();
	}
}
