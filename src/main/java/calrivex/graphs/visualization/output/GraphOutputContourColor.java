package calrivex.graphs.visualization.output;

import java.awt.Color;

/**
 * Supplies the colour used to outline a drawn graph element.
 */
public interface GraphOutputContourColor {
    Color getContourColor();
}
