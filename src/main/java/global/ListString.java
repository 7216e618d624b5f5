package global;

/**
 * List of strings so use append() to add objects to the list and getResult() to get the string representation
 * of the list.
 */
public class ListString {
	private String string;
	private String separator;
	private String keyValueSeparator;
	private String emptyString;
	/**
	 * elemCount indicates the number of elements in the list
	 */
	private int elemCount;
	
	
	
	/**
	 * @param separator String to be put as a separator between recently added elemens 
	 * @param keyValueSeparator String to be put between a key and its value
	 * @param emptyString the string to return by getResult() if the string is empty
	 * 		Should be set to something to wich you can reference every empty list<br>
	 *  for example: "<>"
	 */
	public ListString(String separator, String keyValueSeparator, String emptyString) {
		this.separator = separator;
		this.keyValueSeparator = keyValueSeparator;
		this.emptyString = emptyString;
		this.string = "";
		this.elemCount = 0;
	}
	
	/**
	 * see {@link #ListString(String, String, String) }
	 * but in this version the seperator for key/value pair is set to ": " and the emptyString to <>
	 * 
	 * @param separator
	 */
	public ListString(String separator) {
		this(separator, ": ", "<>");
	}
	/**
	 * see {@link #ListString(String) }
	 * separator is set to ", "
	 */
	public ListString() {
		this(", ");
	}
	
	private String objectToString(Object object) {
		// Objects implementing StringRepresentation are shown via getStringRepresentation, not
		// toString.
		if(object instanceof StringRepresentation) {
			return ((StringRepresentation)object).getStringRepresentation();
		} else {
			return object.toString();
		}
	}
	
	/**
	 * @param object use the toString method to append to list
	 */
	public void append(Object object) {
		// Null entries are skipped and are not counted.
		if (object == null) return;
		if (elemCount > 0) {
			string += separator;
		}
		string += objectToString(object); 
		elemCount++;
	}
	
	/**
	 * Appends a key to value pair to the string
	 * @param key is written first followed by the separator keyValueSeparator 
	 * 		<br>except the key is null then only the value is added without any separator
	 * @param object the object which has to have an entry to the string
	 */
	public void append(String key, Object object) {
		if (object == null) return;
		if (key != null) {
			// The key pair is added as one String element, so it counts once toward elemCount.
			append(key + keyValueSeparator + objectToString(object));
		} else {
			append(object);
		}
	}
	
	/**
	 * @return the string representation of the list
	 */
	public String getResult() {
		// Tests the text, not elemCount, so a list of empty strings also returns emptyString.
		if (string.equals("")) {
			return emptyString;
		} else {
			return string;
		}
	}
	
	/**
	 * Builds a shorted result string<br>
	 * If the string is longer than maxCharCount, it is cut after maxCharCount-1 characters
	 * and <code> ...</code> is appended
	 * 
	 * @param maxCharCount - the length up to which the string is returned unchanged
	 * @return the formated string
	 */
	public String getResult(int maxCharCount) {
		// Compares the raw text length, so an empty list returns emptyString even when that is
		// longer than maxCharCount.
		if (string.length() <= maxCharCount) {
			return getResult();
		} else {
			// Keeps maxCharCount-1 chars: with 10, the result is the first 9 chars plus " ...".
			return getResult().substring(0, maxCharCount-1)+" ...";
		}
	}
	

	/**
	 * @return true if the string is empty
	 */
	public boolean isEmpty() {
		if (elemCount == 0) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * returns number of element in list
	 * @return
	 */
	public int getElemCount() {
		return elemCount;
	}
	
	public String toString() {
		return getResult();
	}
}
