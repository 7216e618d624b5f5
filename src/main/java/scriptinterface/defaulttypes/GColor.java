/*
 * Wraps a java.awt.Color as the script Color type and predefines standard, dark and bright shades
 * as shared constants. Dark shades use 128 in their lit channels. Bright shades keep 255 in the
 * main channels and raise the others to 192, giving lighter tints. Text output lists the RGB
 * channels and adds alpha only when the color is not fully opaque.
 */
package scriptinterface.defaulttypes;

import java.awt.Color;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class GColor extends ExecutionResult<Color> implements ColorHolder {
    private static final ScriptType TYPE = new ScriptType("Color", "Cl");
    
    /**
     * 128 out of 255, roughly half intensity in each channel a dark color uses.
     */
    private static final int DARK = 128;
    private static final int BRIGHT = 192;
    
    // Standard colors
    public static final GColor WHITE = new GColor(Color.WHITE);
    public static final GColor GRAY = new GColor(Color.GRAY);
    public static final GColor BLACK = new GColor(Color.BLACK);
    public static final GColor RED = new GColor(Color.RED);
    public static final GColor GREEN = new GColor(Color.GREEN);
    public static final GColor BLUE = new GColor(Color.BLUE);
    public static final GColor YELLOW = new GColor(Color.YELLOW);

    // Dark colors
    public static final GColor DARKGRAY = new GColor(DARK, DARK, DARK);
    public static final GColor DARKRED = new GColor(DARK, 0, 0);
    public static final GColor DARKGREEN = new GColor(0, DARK, 0);
    public static final GColor DARKBLUE = new GColor(0, 0, DARK);
    public static final GColor DARKYELLOW = new GColor(DARK, DARK, 0);

    // Bright colors
    public static final GColor BRIGHTGRAY = new GColor(BRIGHT, BRIGHT, BRIGHT);
    /**
     * Bright red is (255, 192, 192): full red with green and blue at BRIGHT, which lightens it
     * toward white.
     */
    public static final GColor BRIGHTRED = new GColor(255, BRIGHT, BRIGHT);
    public static final GColor BRIGHTGREEN = new GColor(BRIGHT, 255, BRIGHT);
    public static final GColor BRIGHTBLUE = new GColor(BRIGHT, BRIGHT, 255);
    public static final GColor BRIGHTYELLOW = new GColor(255, 255, BRIGHT);

    private Color value;

    public GColor(Color value) {
        this.value = value;
    }
    
    /**
     * Channels must lie in 0–255, or the AWT Color constructor throws IllegalArgumentException;
     * alpha defaults to opaque.
     */
    public GColor(int r, int g, int b) {
        this(new Color(r, g, b));
    }
    
    public GColor() {
        this(null);
    }
    
    @Override
    public Color getValue() {
        return value;
    }
    
    @Override
    public GColor clone() {
        // Builds a new Color with the same four channels, alpha included, so the copy matches
        // exactly; this needs a non-null value.
        return new GColor(new Color(value.getRed(), value.getGreen(), value.getBlue(), value.getAlpha()));
    }
    
    @Override
    public void setValue(Color value) {
        this.value = value;
    }
    
    @Override
    public ScriptType getType() {
        return TYPE;
    }

    @Override
    public Color getColor() {
        return value;
    }
    
    /**
     * An opaque color gives three numbers, e.g. "10, 20, 30"; a color with alpha 128 gives "10,
     * 20, 30, 128".
     */
    public String rgbaToString() {
        String result = "" + value.getRed() + ", " + value.getGreen() + ", " + value.getBlue();
        if(value.getAlpha() < 255) {
            result += ", " + value.getAlpha();
        }
        return result;        
    }
    
    /**
     * Wraps the channel list, e.g. "Color(10, 20, 30)".
     */
    @Override
    public String toString() {
        return "Color(" + rgbaToString() + ")";
    }
}
