package cyvovia.parse.exceptions;

import cyvovia.parse.IndexReader;

import scriptinterface.ParseExceptionInterface;

/** Standard-Exception-Class for errors in reading/parsing sources.
 *
 */
public abstract class ParseException extends ParseExceptionInterface {
	private static final long serialVersionUID = 1L;
	protected IndexReader source = null;

	/**
	 * The position may be null when it is unknown.
	 */
	public ParseException(Integer pos, String msg) { super(pos, msg); }
	public ParseException(Integer pos) { this(pos, "Parse Exception"); }
	public ParseException(String msg) { this(null, msg); }
	
	/**
	 * The source is left null by the constructors and has to be attached afterwards by whoever
	 * catches or rethrows the exception.
	 */
	public void setSource(IndexReader source) { this.source = source; }
	
	public IndexReader getSource() { return source; }
	
	/** returns true if the source, from which the exception occurred, is set.
	 * @return
	 */
	@Override
	public boolean hasSource() {
		// True only after setSource was given a non-null reader.
		if(source != null) {
			return true;
		}
		return false;
	}
	
}
