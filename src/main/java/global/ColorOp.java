package global;

import java.awt.Color;

public class ColorOp {
	/**
	 * Multiplies the rgb values of a color with a constant
	 * 
	 * @param fac if in rage 0-1 then dimmed else brighter
	 * @return new Color
	 */
	public static Color modColor(float fac, Color color, int useAlpha) {
		if (fac > 1) {
			// Above 1 the color is mixed toward white: fac 1.5 becomes 0.5, so a red of 100
			// becomes 255-0.5*155 = 177.
			fac = 2 - fac;
			// Factors of 2 or more give pure white.
			if (fac < 0) {
				fac = 0;
			}
			return new Color(
					(int)(255-fac*(255-color.getRed())), 
					(int)(255-fac*(255-color.getGreen())), 
					(int)(255-fac*(255-color.getBlue())), 
					(useAlpha < 0)?color.getAlpha():useAlpha);
		} else {
			// Negative factors give black.
			if (fac < 0) {
				fac = 0;
			}
			return new Color((int)(fac*color.getRed()), (int)(fac*color.getGreen()), (int)(fac*color.getBlue()),
					(useAlpha < 0)?color.getAlpha():useAlpha);
		}
	}
	
	public static Color modColor(float fac, Color color) {
		return modColor(fac, color, -1);
	}
	
	public static Color gray(int brightness) {
		return new Color(brightness, brightness, brightness);
	}
}
