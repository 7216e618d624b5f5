/*
 * A SearchGraph subclass that adds nothing but an empty constructor.
 */
package cyvovia.parse;

public class IndexSearchTree extends SearchGraph
{
	public IndexSearchTree()
	{

	}
}
