package global;

/**
 * Class to perform string operations and keep the right position of a subsequence.
 */
public class ExtractedString {
	
	/**
	 * Source positions; endChar is 0 when the range runs to the end of the source.
	 */
	private int stringStart;		//inclusive
	private int stringEnd;			//exclusive
	private char endChar;			
	private boolean foundChar;
	private String sourceString;
	private String extractedString;		//Substring of sourceString to be redefined by every call of extract
	
	private final char[] NUMBERCHARS ={'0','1','2','3','4','5','6','7','8','9','-','+'};
	
	public ExtractedString() {
		sourceString = null;
	}
	public ExtractedString(String sourceString) {
		this.sourceString = sourceString;
	}
	
	
	public ExtractedString extract(int startPos, int endPos ) {
		extractedString = null;
		stringStart = startPos;
		// endChar is read only when endPos is inside the source; otherwise the range is clipped to
		// the source length.
		if (startPos < sourceString.length() && endPos < sourceString.length()) {
			stringEnd = endPos;
			endChar = sourceString.charAt(endPos);
		} else {
			stringEnd = sourceString.length();
			endChar = 0;
		}
		// Keeps the range non-negative, so getExtracted returns an empty string, not an exception.
		if (stringStart > stringEnd) {
			stringStart = stringEnd;
		}
		foundChar = false;
		return this;
	}
	
	/**
	 * Only terminal chars from charMinCheckIndex onward are tested.
	 */
	public ExtractedString extract(int startPos, char[] terminalChars, int charMinCheckIndex, char openBracket, char closeBracket) {
		int endPos = startPos;
		int mayClose;
		while(endPos < sourceString.length() && 
			(!StringOps.charContained(sourceString.charAt(endPos), terminalChars, charMinCheckIndex))) {
			if (sourceString.charAt(endPos) == openBracket) {
				// skip the bracketed part, terminal chars inside it are ignored
				mayClose = 1;
				do {
					// The opening char is counted again here, since mayClose starts at 1 and the
					// first pass sees it once more; the loop stops once the count is back to 1.
					if (sourceString.charAt(endPos) == openBracket) {
						mayClose++;
					} else if (sourceString.charAt(endPos) == closeBracket) {
						mayClose--;
					}
					endPos++;
				} while (endPos < sourceString.length() && mayClose > 1);
				// Undoes the last step so the outer increment does not skip a char after the
				// bracket.
				endPos--;
			}
			endPos++;
		}
		extract(startPos, endPos);
		// False means the scan hit the end of the source without a terminal char.
		foundChar = endPos < sourceString.length();
		return this;
	}
	public ExtractedString extract(int startPos, char terminalChar, char openBracket, char closeBracket) {
		return extract(startPos, new char[]{terminalChar}, 0, openBracket, closeBracket);
	}
	public ExtractedString extract(int startPos, char[] terminalChars, int charMinCheckIndex ) {
		return extract(startPos, terminalChars, charMinCheckIndex, (char)0, (char)0);
	}
	public ExtractedString extract(int startPos, char[] terminalChars) {
		return extract(startPos, terminalChars, 0);
	}
	public ExtractedString extract(int startPos, char terminalChar) {
		return extract(startPos, new char[]{terminalChar});
	}
	
	
	/**
	 * Skips all characters which match one of spaceChars
	 * @param sourceString
	 * @param startPos
	 * @param spaceChars
	 * @return startPos + number of skipped characters
	 */
	public static int skipSpace(String sourceString, int startPos, char[] spaceChars) {
		if (startPos < 0) {
			return startPos;
		}
		int res = startPos;
		while (spaceChars != null && (res < sourceString.length() &&
				StringOps.charContained(sourceString.charAt(res), spaceChars))) {
			res++;
		}
		return res;
	}
	
	public String restString(char spaceChar) {
		int nextPos = getNextPos(spaceChar);
		if (nextPos < 0) {
			return "";
		}
		return sourceString.substring(nextPos);
	}
	
	
	public boolean endOfString() {
		// Also true when the range ends on the last char, not only past it.
		if (stringEnd >= sourceString.length()-1) {
			return true;
		}
		return false;
	}
	
	public int getStringStart() {
		return this.stringStart;
	}
	public int getStringEnd() {
		return this.stringEnd;
	}
	public char getEndChar() {
		return this.endChar;
	}
	
	public String getExtracted() {
		if (extractedString == null) {
			// Cached until the next extract call resets it.
			if (stringStart >= sourceString.length()) {
				extractedString = "";
			} else {
				extractedString = sourceString.substring(stringStart, stringEnd);
			}
		}
		return extractedString;
	}
	/**
	 * @param spaceChars -> do not stop at nextPos if a letter is containted in spaceChars
	 * @return Next position to start extracting  (or end of string if last charcter)
	 */
	public int getNextPos(char[] spaceChars) {
		// A null spaceChars skips nothing and returns stringEnd.
		if (stringEnd >= sourceString.length()) {
			return sourceString.length();
		}
		int i = skipSpace(sourceString, stringEnd, spaceChars);
		if (i >= sourceString.length()) {
			return sourceString.length(); 
		} else {
			return i;
		}
	}
	public void skipSpace(char[] spaceChars) {
		stringStart = getNextPos(spaceChars);
		// Marks no current range after skipping.
		stringEnd = -1;
	}
	public int getNextPos(char spaceChar) {
		return getNextPos(new char[] {spaceChar});
	}
	public int getNextPos() {
		return getNextPos(null);
	}
	public boolean hasFoundChar() {
		return foundChar;
	}
	public int getExLength() {
		if (stringStart >= sourceString.length()) {
			return 0;
		} else {
			return stringEnd - stringStart;
		}
	}
	
	public Float asFloat() {
		// The test result is not used; parsing alone decides, and a start at or beyond the source
		// length gives null.
		if (stringStart < sourceString.length() && StringOps.charContained(sourceString.charAt(stringStart),NUMBERCHARS)) {
			
		}
		try {
			return Float.parseFloat(getExtracted());
		} catch (NumberFormatException ex) {
			// An unparsable string gives null.
			return null;
		}
	}
	public Integer asInteger() {
		if (stringStart < sourceString.length() && StringOps.charContained(sourceString.charAt(stringStart),NUMBERCHARS)) {
			
		}
		try {
			return Integer.parseInt(getExtracted());
		} catch (NumberFormatException ex) {
			return null;
		}
	}
	
	public String toString() {
		return getExtracted();
	}
	public void setSource(String string) {
		sourceString = string;
	}
}
