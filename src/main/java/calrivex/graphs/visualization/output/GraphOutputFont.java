package calrivex.graphs.visualization.output;

import java.awt.Font;

/**
 * Supplies the font used when drawing a graph element's text.
 */
public interface GraphOutputFont {
    Font getFont();
}
