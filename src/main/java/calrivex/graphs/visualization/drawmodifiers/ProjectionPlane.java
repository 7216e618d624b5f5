package calrivex.graphs.visualization.drawmodifiers;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Converts between scene coordinates in the (0, 1) range and screen pixels.
 */
public interface ProjectionPlane {
    /**
     * Gets a number from {@code (0, 1)} and maps it to a real screen coordinate
     */
    int projX(double xPos);

    /**
     * Gets a number from {@code (0, 1)} and maps it to a real screen coordinate
     */
    int projY(double yPos);

    /**
     * Maps the width from {@code (0, 1)}
     */
    int projWidth(double width);

    /**
     * Maps the height from {@code (0, 1)}
     */
    int projHeight(double height);

    /**
     * Gets a screen coordinate and maps it to a number from {@code (0, 1)}
     */
    double sceneX(int x);

    /**
     * Gets a screen coordinate and maps it to a number from {@code (0, 1)}
     */
    double sceneY(int y);

    /**
     * Tells the difference and direction from screen coordinate one to two and maps it to the {@code (0, 1)} range
     */
    float vectorX(int start, int end);

    /**
     * Tells the difference and direction from screen coordinate one to two and maps it to the {@code (0, 1)} range
     */
    float vectorY(int start, int end);

    /**
     * Maps the width from screen pixels to range {@code (0, 1)}
     */
    double sceneWidth(int width);

    /**
     * Maps the height from screen pixels to range {@code (0, 1)}
     */
    double sceneHeight(int height);

    /**
     * Maps the actual font size to range {@code (0, 1)}
     */
    double sceneFontSize(Font font);

    /**
     * Gets the width the string would occupy in the {@code (0, 1)} range
     */
    double sceneStringWidth(Graphics gfx, Font font, String string);

    /**
     * @return A float, that will zoom out the view for {@code 0 < zoom < 1} and zoom in for {@code zoom > 1}
     */
    float getZoom();
}
