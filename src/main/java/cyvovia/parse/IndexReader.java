/*
 * Abstract source of indexes for the search-graph parser. It adds positions, match intervals,
 * mapping to the bottom-level source and error tracking to the result stack it inherits from
 * ReaderStack. NTProductions reads indexes and steps back on a mismatch. It sets the interval
 * before each parse action or content factory runs, and it records the furthest failing position
 * through setErrorPosition.
 */
package cyvovia.parse;

import cyvovia.parse.exceptions.ParseException;

import scriptinterface.Index;
import scriptinterface.ReaderInterface;
import scriptinterface.SourcePosition;

public abstract class IndexReader extends ReaderStack implements ReaderInterface
{
	@Override
	public abstract Index read() throws ParseException;
	
	@Override
	public abstract int getPosition();
	
	public abstract int getBottomLevelPosition(int position);
	
	public abstract String intervalToString(int startPos, int endPos);  
	
	@Override
	public abstract SourcePosition toTextPosition(int pos);
	
	public abstract void skipSpace() throws ParseException;
	
	@Override
	public abstract String getFilename();
	
	@Override
	public abstract int getBufferSize();
	
	public abstract void setIntervalStartPos(int startPos);
	
	public abstract int getIntervalStartPos();
	
	public abstract void setIntervalEndPos(int endPos);
	
	public abstract int getIntervalEndPos();
	
	public abstract IndexReader getBottomLevelSource();
	
	@Override
	public abstract boolean isEndOfBuffer();
	
	@Override
	public abstract void setPosition(int pos);
	
	public abstract void stepBack();
	
	public abstract IndexReader newReader();
	
	public String intervalToString()
	{
		return intervalToString(0,0);
	}
	
	public void setIntervalPositions(int startPos, int endPos)
	{
		setIntervalStartPos(startPos);
		setIntervalEndPos(endPos);
	}

	public final int getBottomLevelPosition()
	{
		// Maps the current position into bottom-level coordinates; NTProductions uses this form
		// for the positions it puts into syntax exceptions.
		return getBottomLevelPosition(getPosition());
	}
	
	public final int getBottomLevelIntervalStartPos()
	{
		return getBottomLevelPosition(getIntervalStartPos());
	}
	
	//only necessary to be implemented for i.e. words with IndentTrees
	public void parseStart(NTProductions startParser) throws ParseException
	{
	}
	
	//only necessary to be implemented for i.e. words with IndentTrees
	public void switchParser(NTProductions newParser) throws ParseException
	{
	}
	
	public void clear()
	{
	}
	
	/**
	 * -1 means no error position has been recorded; hasErrorPosition counts any value of 0 or more
	 * as set.
	 */
	private int errorPosition=-1;
	
	public void setErrorPosition(int pos)
	{
		errorPosition=pos;
	}
	
	@Override
	public int getErrorPosition()
	{
		return errorPosition;
	}
	
	@Override
	public boolean hasErrorPosition()
	{
		if(errorPosition>=0)
			return true;
		return false;
	}
	
	public boolean canStepBack()
	{
		// Only a positive position can step back; NTProductions checks this before unreading an
		// index that matched no child.
		if(getPosition()>0)
			return true;
		return false;
	}
}
