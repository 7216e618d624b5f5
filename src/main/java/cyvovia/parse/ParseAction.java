/*
 * A callback run during parsing, with the reader's interval set to the matched text.
 */
package cyvovia.parse;

import cyvovia.parse.exceptions.ParseException;

public interface ParseAction<Reader extends IndexReader>
{
	public void action(Reader source) throws ParseException;
}
