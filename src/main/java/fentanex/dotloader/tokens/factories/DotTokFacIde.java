package fentanex.dotloader.tokens.factories;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import global.HexParseException;
import global.StringOps;

import fentanex.dotloader.tokens.DotIdeBoolean;
import fentanex.dotloader.tokens.DotIdeColor;
import fentanex.dotloader.tokens.DotIdeString;
import fentanex.dotloader.tokens.DotIdeType;

import java.awt.Color;

/**
 * Erzeugt und interpretiert einen IDE (Indentifikators).
 */
public class DotTokFacIde extends TokenIdentifierFactory {
	/**
	 * Der Typ des zu lesenden Bezeichners.
	 */
	DotIdeType ideType;

	/**
	 * Konstruktor mit dem Bezeichner STRING als Standardwert.
	 */
	public DotTokFacIde() {
		this(DotIdeType.STRING);
	}

	public DotTokFacIde(DotIdeType ideType) {
		super("Identifier");
		this.ideType = ideType;
	}

	/**
	 * Erzeugt das Token.
	 * 
	 * @param buffer
	 *            Quelle des Tokens.
	 * @return Das erzeugte TokenElement.
	 */
	@Override
	public Object createTokenData(SourceReader buffer) {
		// Invalid hex text yields null instead of an exception, so callers must handle a missing
		// token.
		if (ideType == DotIdeType.HEXCOLOR) {
			// Text ohne das führende Zeichen
			String txt = buffer.intervalToString(1, 0);
			try {
				// Color(int) uses only the low 24 bits as RGB and is always fully opaque.
				return new DotIdeColor(txt, new Color(StringOps
						.hexStringToInt(txt, true)));
			} catch (HexParseException ex) {
				return null;
			}
		}
		String txt = buffer.intervalToString();
		// The boolean value comes from ideType alone; the text is not checked.
		if (ideType == DotIdeType.BOOLEAN_TRUE) {
			return new DotIdeBoolean(txt, true);
		} else if (ideType == DotIdeType.BOOLEAN_FALSE) {
			return new DotIdeBoolean(txt, false);
		} else {
			return new DotIdeString(txt);
		}
	}
}
