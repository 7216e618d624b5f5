package fentanex.dotloader.tokens.factories;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionEndOfBuffer;
import cyvovia.syntax.tokens.TokenIdentifierFactory;

import fentanex.dotloader.tokens.DotIdeString;

import scriptinterface.Index;

/**
 * Reads characters up to terminSymbol, which is left out of the result.
 */
public class DotTokFacString extends TokenIdentifierFactory {

	/**
	 * Zeichen, an welchem die Zeichenkette endet.
	 */
	char terminSymbol;

	/**
	 * Konstruktor.
	 * 
	 * @param terminSymbol
	 *            Endzeichen.
	 */
	public DotTokFacString(char terminSymbol) {
		super("IDE_STRING_" + terminSymbol);
		this.terminSymbol = terminSymbol;
	}

	/**
	 * Erzeugt das Token.
	 * 
	 * @param buffer
	 *            Quelle des Tokens.
	 * @throws ParseException
	 *             Wenn der Nutzer vergisst, seine Zeichenkette am Ende wieder
	 *             zu schließen.
	 * @return Das erzeugte TokenElement.
	 */
	@Override
	public Object createTokenData(SourceReader buffer) throws ParseException {
		String res = "";

		boolean escaped = false;

		if (buffer.isEndOfBuffer()) {
			throw new SyntaxExceptionEndOfBuffer("\"", buffer
					.getBottomLevelPosition());
		}

		Index inObj = buffer.read();
		char in;

		// betrifft alle Elemente
		while (inObj != null) {
			in = (char) inObj.getIndex();

			// Escape-Sequenz?
			if (escaped) {
				// \n becomes CR LF; \t, \\, \" and \' become their character; any other escape
				// keeps its backslash, so \x stays \x.
				escaped = false;
				if (in == 'n') {
					res = res + "\r\n";
				} else if (in == 't') {
					res = res + "\t";
				} else if (in == '\\') {
					res = res + "\\";
				} else if (in == '"') {
					res = res + "\"";
				} else if (in == '\'') {
					res = res + "'";
				} else {
					res = res + "\\" + in;
				}

			} else {

				// A terminator right after a backslash is taken literally, because escaped is
				// checked first.
				if (in == terminSymbol) {
					break;
				} else if (in == '\\') {
					escaped = true;
				} else {
					res = res + in;
				}
			}

			// Falls es danach keine Werte mehr gibt = Fehler
			if (buffer.isEndOfBuffer()) {
				throw new SyntaxExceptionEndOfBuffer("\"", buffer.getPosition());
			}

			inObj = buffer.read();
		}

		// wenn immer noch escaped im Raum steht
		if (escaped) {
			res = res + "\\";
		}

		return new DotIdeString(res);
	}
}
