/*
 * Collects one description's text in two parallel buffers, plain and LaTeX. Each append goes to
 * both buffers, or to just one while a solo mode is set. Once all appends are done, finish
 * rewrites both buffers through finishText, which collapses whitespace and translates markup for
 * each format. The string constructor maps type names onto DescriptionType and folds several names
 * into OPERATION. The key, section and runtime flag are carried along as metadata.
 */
package cyrinix;

import global.StringOps;

/**
 * A description as returned by the description file reader.
 */
public class Description {

	/**
	 * Solo modes: NOSOLO sends appended text to both buffers, while ONLYPLAIN and ONLYLATEX limit
	 * it to one buffer.
	 */
	public static final int NOSOLO = 0;
	public static final int ONLYPLAIN = 1;
	public static final int ONLYLATEX = 2;
	
	private String key;
	
	private String asPlain;
	private String asLatex;
	
	private int solo;
	
	private DescriptionType descType;
	private boolean containsRuntime;
	
	private String section;
	
	private static final char[] SPACECHARS = {'\n', ' '};
	
	public Description(String key, DescriptionType descType, String section) {
		this.key = key;
		this.asPlain = "";
		this.asLatex = "";
		this.solo = NOSOLO;
		this.containsRuntime = false;
		this.descType = descType;
		
		this.section = section;
	}
	
	/**
	 * The type name is upper-cased first, so matching ignores case; for example "graph operation"
	 * becomes OPERATION, and any unlisted name throws HelpFileException.
	 */
	public Description(String key, String descType, String section) throws HelpFileException {
		this(key, DescriptionType.TEXT, section);
		
		descType = descType.toUpperCase();
		
		if (descType.equals("TEXT")) {
			this.descType = DescriptionType.TEXT;
		} else if (descType.equals("TERM")) {
			this.descType = DescriptionType.TERM;
		} else if (descType.equals("OPERATION") || descType.equals("GRAPH OPERATION") || descType.equals("ALGORITHM") || descType.equals("COMMAND")) {
			this.descType = DescriptionType.OPERATION;
		} else if (descType.equals("TYPE")) {
			this.descType = DescriptionType.TYPE;
		} else if (descType.equals("VARIABLE")) {
			this.descType = DescriptionType.VARIABLE;
		} else {
			throw new HelpFileException(null, "Unknown type: '" + descType + "'");
		}
		
	}

	public String getSection() {
		return section;
	}
	
	public DescriptionType getDescriptionType() {
		return descType;
	}
	
	public String getAsPlain() {
		return asPlain;
	}
	
	public String getAsLatex() {
		// A CRLF is added on every call, whereas getDescText(LATEX) returns the buffer without it.
		return asLatex + "\r\n";
	}
	
	public void appendAsPlain(String s) {
		// While solo is ONLYLATEX, plain text passed here is dropped, not kept for later.
		if (solo == NOSOLO || solo == ONLYPLAIN) {
			asPlain += s;
		}
	}
	
	public void appendAsLatex(String s) {
		if (solo == NOSOLO || solo == ONLYLATEX) {
			asLatex += s;
		}
	}
	
	public void append(String plain, String latex) {
		appendAsPlain(plain);
		appendAsLatex(latex);
	}
	
	/**
	 * The mode stays in effect until setNoSolo or another setSolo call, so text meant for both
	 * formats must come after a reset.
	 */
	public void setSolo(int solo) {
		this.solo = solo;
	}
	
	/**
	 * Collapses whitespace and converts line breaks and markup for the given format.
	 */
	public String finishText(String text, DescSourceType descriptionType) {
		int pos = 0;
		StringBuilder ret = new StringBuilder();
		
		// Worked example in PLAIN: a, space, newline, spaces, b, two backslashes, space, c gives
		// "a b\r\nc"; the whitespace run becomes one space, and the double backslash becomes CRLF
		// with the following spaces dropped.
		while (pos < text.length()) {
			char cur = text.charAt(pos);
			
			if (StringOps.charContained(cur, SPACECHARS)) {
				pos = StringOps.skipSpace(text, pos, SPACECHARS);
				if (pos >= text.length()) {
					break;
				} else {
					// A leading whitespace run adds nothing, and a trailing run hits the break
					// above, so the result never starts or ends with this space.
					if (ret.length() > 0) {
						ret.append(" ");
					}
				}
			} else if (StringOps.isNextString(text, pos, "\\\\")) {
				if (descriptionType == DescSourceType.LATEX) {
					ret.append("\\\\\r\n");
				} else {
					ret.append("\r\n");
				}
				pos += 2;
				pos = StringOps.skipSpace(text, pos, SPACECHARS);
				if (pos >= text.length()) {
					break;
				}
			} else if (descriptionType == DescSourceType.PLAIN && StringOps.isNextString(text, pos, "\\tab")) {
				ret.append('\t');
				pos += 4;
			} else if (descriptionType == DescSourceType.LATEX && StringOps.isNextString(text, pos, "\\.\\.\\.")) {
				ret.append("\\ldots");
				// Skips the six characters of \.\.\.
				pos += 6;
			} else if (descriptionType == DescSourceType.LATEX && cur == '\"') {
				ret.append("\'\'");
				pos++;
			} else {
				ret.append(cur);
				pos++;
			}
		}
		
		return ret.toString();
	}
	
	/**
	 * The buffers are rewritten in place, so text appended after this call is not converted.
	 */
	public void finish() {
		asPlain = finishText(asPlain, DescSourceType.PLAIN);
		asLatex = finishText(asLatex, DescSourceType.LATEX);
	}

	public void setNoSolo() {
		setSolo(NOSOLO);
	}

	public boolean isSolo() {
		if (solo != NOSOLO) {
			return true;
		} else {
			return false;
		}
	}

	public void append(String data) {
		append(data, data);
	}
	
	/**
	 * Any source type other than LATEX returns the plain buffer.
	 */
	public String getDescText(DescSourceType sourceType) {
		switch (sourceType) {
		case LATEX:
			return asLatex;
		case PLAIN:
		default:
			return asPlain;
		}
	}

	public String getKey() {
		return key;
	}

	/**
	 * The result is false only when the object was constructed with a null key.
	 */
	public boolean hasKey() {
		if (key != null) {
			return true;
		}
		return false;
	}

	public void setHasRuntime() {
		containsRuntime = true;
	}

	public boolean hasRuntime() {
		return containsRuntime;
	}

	public boolean isText() {
		if (descType == DescriptionType.TEXT) {
			return true;
		}
		return false;
	}
	
	public boolean isTerm() {
		if (descType == DescriptionType.TERM) {
			return true;
		}
		return false;
	}
	
	public boolean isOperation() {
		if (descType == DescriptionType.OPERATION) {
			return true;
		}
		return false;
	}
	
	public boolean isType() {
		if (descType == DescriptionType.TYPE) {
			return true;
		}
		return false;
	}
	
}
