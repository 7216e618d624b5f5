package calrivex.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A histogram: values (frequencies) for labelled bins, in insertion order. Its text form
 * {@code "label=value; label=value"} is read back by {@link #fromString(String)}.
 */
public class Histogram {

	/**
	 * Reinserting an existing label replaces its value but keeps its place in the order.
	 */
	private LinkedHashMap<String, Double> bins = new LinkedHashMap<String, Double>();

	/** Sets the value of a bin (a new bin is appended). */
	public void put(String label, double value) {
		bins.put(label, value);
	}

	/** One line per bin: label, separator, value. */
	public String toCSV(String separator) {
		StringBuilder res = new StringBuilder();
		for (Map.Entry<String, Double> bin : bins.entrySet())
			res.append(bin.getKey()).append(separator).append(bin.getValue()).append("\n");
		return res.toString();
	}

	public String toCSV() {
		return toCSV(",");
	}

	@Override
	public String toString() {
		StringBuilder res = new StringBuilder();
		for (Map.Entry<String, Double> bin : bins.entrySet()) {
			if (res.length() > 0) res.append("; ");
			res.append(bin.getKey()).append('=').append(bin.getValue());
		}
		return res.toString();
	}

	/**
	 * Reads the text form of {@link #toString()}.
	 * @throws NumberFormatException for an entry without '=' or with a value that is no number
	 */
	public static Histogram fromString(String text) {
		Histogram result = new Histogram();
		// A label that contains ';' does not survive the round trip through toString.
		for (String entry : text.split(";")) {
			// Empty text gives an empty histogram, and blank entries such as a trailing ";" are
			// skipped.
			if (entry.trim().equals("")) continue;
			// The last '=' is used, so a label may contain '=': "a=b=3" gives label "a=b" with
			// value 3.
			int pos = entry.lastIndexOf('=');
			if (pos < 0)
				throw new NumberFormatException("Missing '=' in '" + entry.trim() + "'");
			result.put(entry.substring(0, pos).trim(), Double.parseDouble(entry.substring(pos + 1).trim()));
		}
		return result;
	}
}
