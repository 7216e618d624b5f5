/*
 * Lets code read a java.awt.Color from any value that carries one; GColor implements it.
 */
package scriptinterface.defaulttypes;

import java.awt.Color;

public interface ColorHolder {
    public Color getColor();
}
