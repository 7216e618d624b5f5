package calrivex.graphs.visualization.output;

/**
 * Returns a text built from the given format string and value.
 */
public interface GraphOutputFullText {
    String getText(String format, Object value);
}
