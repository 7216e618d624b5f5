package cyrinix;

/**
 * Possible types for descriptions.
 */
public enum DescriptionType
{
	/** Normal plain text, usually to explain something in "normal" words. */
	TEXT,
	/** Scientific, terminology, like a paper reference. */
	TERM,
	/** Operations, anything that can be executed like a function. */
	OPERATION,
	/** Types like integer, floating point, rational, complex, vector of n-dimensions etc. */
	TYPE,
	/** Variable for insertation into text. */
	VARIABLE
}
