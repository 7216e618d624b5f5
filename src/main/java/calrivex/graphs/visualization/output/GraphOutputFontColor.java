package calrivex.graphs.visualization.output;

import java.awt.Color;

/**
 * Supplies the colour used for a graph element's drawn text.
 */
public interface GraphOutputFontColor {
    Color getFontColor();
}
