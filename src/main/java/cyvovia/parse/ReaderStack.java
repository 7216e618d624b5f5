/*
 * A stack of parse results that a reader shares across nested parses, with a mark that separates
 * the current parse's results from those below it. NTProductions sets the mark to the stack size
 * on entry, pushes results above it and cuts the stack back to it with resetStack on failure.
 * ACCEPTED is never stored on it.
 */
package cyvovia.parse;

import cyvovia.VectorStack;

public abstract class ReaderStack
{
	private VectorStack resultStack;
	private int stackMark;
	
	public ReaderStack()
	{
		resultStack=new VectorStack(32);
	}

	public int getStackMark() 
	{
		return stackMark;
	}

	public void setStackMark(int stackBottom) 
	{
		this.stackMark=stackBottom;
	}
	
	public int getMarkedStackSize()
	{
		return resultStack.size()-stackMark;
	}

	public void pushResult(Object result)
	{
		if(result!=NTProductions.ACCEPTED)
			resultStack.push(result);
	}
	
	public Object popResult()
	{
		return resultStack.pop();
	}
	
	public int getResultStackSize()
	{
		return resultStack.size();
	}
	
	public String resultStackToString()
	{
		if (resultStack.isEmpty())
			return "<>\n";
		String result="";
		for (int i=0;i<resultStack.size();i++) 
		{
			if (i==getStackMark())
				result+=" >> ";
			else
				result+="    ";
			result+=resultStack.get(i)+"\n";
		}
		return result;
	}
	
	public void resetStack()
	{
		resultStack.setSize(stackMark);
	}
}
