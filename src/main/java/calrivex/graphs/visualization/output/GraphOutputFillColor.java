package calrivex.graphs.visualization.output;

import java.awt.Color;

/**
 * Supplies the colour used to fill a drawn graph element.
 */
public interface GraphOutputFillColor {
    Color getFillColor();
}
