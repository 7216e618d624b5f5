/*
 * Interface for building a parse result from the reader once its matched interval has been set.
 */
package cyvovia.parse;

import cyvovia.parse.exceptions.ParseException;

public interface ContentFactory<Reader extends IndexReader, ValueType> 
{
	public ValueType createElem(Reader source) throws ParseException;
}
