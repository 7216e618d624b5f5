package cyvovia.parse;

/**
 * A value holding data that may be empty; check hasData before using getData.
 */
public interface Value {
	// returns the data of a value
	public Object getData();
	
	// check if value has any data!
	public boolean hasData();
}
