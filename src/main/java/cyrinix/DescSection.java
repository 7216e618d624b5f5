/*
 * Groups Description objects under a name; entries can only be added through the list
 * getDescriptions returns, which keeps insertion order.
 */
package cyrinix;

import java.util.LinkedList;

/**
 * A description section of a description file.
 */
public class DescSection {

	private LinkedList<Description> descriptions;
	private String name;
	
	public DescSection(String name) {
		this.descriptions = new LinkedList<Description>();
		this.name = name;
	}
	
	public LinkedList<Description> getDescriptions() {
		return descriptions;
	}
	
	public String getName() {
		return name;
	}

}
