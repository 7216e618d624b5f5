/*
 * Holds a left and a right integer priority; the one-argument constructor sets both to the same
 * value. The integer bounds are used as plain ints, and NTProductions.parse starts the top-level
 * walk with INTMINPRIORITY as the current priority.
 */
package cyvovia.parse;

public class Priority 
{
	public static final Priority STDPRIORITY = new Priority(0,0);
	public static final int INTMINPRIORITY= Integer.MIN_VALUE;
	public static final int INTMAXPRIORITY= Integer.MAX_VALUE;

	private int leftPriority,rightPriority;

	public Priority(int leftPriority,int rightPriority) 
	{
		this.leftPriority = leftPriority;this.rightPriority = rightPriority;
	}

	public Priority(int priority) 
	{
		this(priority,priority);
	}

	public int getLeftPriority() 
	{
		return leftPriority;
	}

	public void setLeftPriority(int leftPriority) 
	{
		this.leftPriority=leftPriority;
	}

	public int getRightPriority() 
	{
		return rightPriority;
	}

	public void setRightPriority(int rightPriority) 
	{
		this.rightPriority=rightPriority;
	}
}
