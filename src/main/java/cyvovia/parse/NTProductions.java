/*
 * Recognises input by walking a SearchGraph trie one index at a time. It recurses into sub-graphs
 * at nonterminal nodes and falls back to a chain of alternative parsers on failure. The public
 * parse calls parseStart and runs the private parse from the lowest priority; when mustAccept is
 * set, it also requires the buffer to be used up. The private parse pushes each result onto the
 * reader's result stack and keeps re-entering from the root nonterminal's next node while input is
 * still consumed. subParse fires parse events and returns the value of the longest match, or the
 * element a factory builds from it. insertWord builds the trie and can mark the indexes that
 * continue a word in the alternative parser as unaccepted.
 */
package cyvovia.parse;

import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionEndOfBuffer;
import cyvovia.parse.exceptions.SyntaxExceptionNotAccepted;

import global.StringOps;

import java.io.BufferedReader;
import java.io.IOException;

import scriptinterface.Index;

public class NTProductions extends SearchGraph
{
	private final String syn = "Syntax";
	private final String tok = "Tokens";
	
	/**
	 * Marker result meaning a match with no content; ReaderStack.pushResult never stores it.
	 */
	public static final Object ACCEPTED=new Object();
	
	private NTProductions alternativeParser;
	/**
	 * When true, running out of input on a node without a value throws, and leftover input after
	 * the top-level parse throws.
	 */
	private boolean mustAccept;
	
	public NTProductions(boolean mustAccept, String name)
	{
		this.name = name;
		alternativeParser = null;
		this.mustAccept=mustAccept;
	}

	public boolean isMustAccept()
	{
		return mustAccept;
	}		
	
	/**
	 * Keeps lstValue and lstValuePos for the longest prefix that ended on a node with a value. The
	 * walk stops at end of buffer, at a priority clash or at a mismatch, and the reader is then
	 * rewound to the end of that prefix. The result is null when no node with a value was passed.
	 */
	private Object subParse(IndexReader source,Node startNode,int startStackMark,int curPriority,int depth,boolean mustAccept) throws ParseException
	{
		// The stack mark is set again here because a nested parse may have moved it.
		source.switchParser(this);
		source.setStackMark(startStackMark);
		Index curIndex = null;
		int startPos = source.getPosition();
		int lstValuePos = startPos;
		Object lstValue = null;
		Node curElem = startNode;
		int index;
		
			
		mainLoop: while (true) 
		{
			
			if (curElem.hasParseEvent()) 
			{
				// The interval runs from startPos to the last index read, inclusive, hence
				// getPosition()-1.
				source.setIntervalPositions(startPos,source.getPosition()-1);
				((ParseAction<IndexReader>) curElem.getParseEvent()).action(source);
			}
			
			if (curElem.hasValue()) 
			{
				lstValue = curElem.getValue();
				// This is the position just after the index that reached this node, and the reader
				// returns here at the end, so longer attempts that failed are undone.
				lstValuePos = source.getPosition();
			}
			
			if (source.isEndOfBuffer()) 
			{
				// The end-of-buffer check uses the field, while the mismatch branches below use
				// the parameter. A sub-parse called with false therefore still throws here if its
				// own graph demands acceptance.
				if (this.mustAccept) 
				{
					if (!curElem.hasValue()) 
					{
						throw new SyntaxExceptionEndOfBuffer(
								source.getBottomLevelPosition(),null);
					}
				}
				break mainLoop;
			}

			curIndex = source.read();
			index=curIndex.getIndex();
			Node nextElem = curElem.getChild(index);

			if (nextElem != null)
			{
				// If checkPriority reports true for curPriority, the index is unread and the walk
				// ends, leaving that index to an enclosing parse.
				if (!nextElem.checkPriority(curPriority))
					curElem = nextElem;
				else 
				{
					source.stepBack();
					break mainLoop;
				}
			}
			else if (source.canStepBack())
			{
				// The unmatched index is unread first, so lstPos is both where the nonterminal's
				// sub-parse begins and where an error is reported.
				source.stepBack();
				int lstPos=source.getPosition();
				// The root's nonterminal is excluded because the private parse already handles it
				// before calling subParse.
				if (curElem.hasNonTerminal() && curElem != root) 
				{
					NonTerminal nonTerminal = curElem.getNonTerminal();
					Object subResult = nonTerminal.getSubSearchGraph().parse(source,
												nonTerminal.getPriority(),depth+1,false);
					source.setStackMark(startStackMark);
					
					// On success the walk resumes at the node that follows the nonterminal.
					if (subResult != null)
						curElem = curElem.getNonTerminal().getNextNode();
					else if(!curElem.hasValue()) 
					{	
						// As below, the error position only moves forward.
						if (source.getErrorPosition() < lstPos) 
							source.setErrorPosition(lstPos);
						if(mustAccept)
						throw new SyntaxExceptionNotAccepted(
									source.getBottomLevelPosition(lstPos),
									null);
						else break mainLoop;
					}
					else
						break mainLoop;
				}
				else  
				{
					if (!curElem.hasValue())
					{
						if (source.getErrorPosition() < lstPos) 
							source.setErrorPosition(lstPos);
						if(mustAccept)
						throw new SyntaxExceptionNotAccepted(
								source.getBottomLevelPosition(lstPos), null);
						else break mainLoop;
					}
					break mainLoop;
				}	
			}
			else
			continue mainLoop;
		}

		if(curElem.hasUnacceptedChildren()//if the unacceptedChildren property is set 
				&&(curIndex!=null)//if there is an index ...(if it is not null, it must have been already
				//read -> maybe not necessary
				&&(!source.isEndOfBuffer())//we are still reading the buffer
				&&curElem.isUnacceptedChild(curIndex.getIndex()))//if the index is in the children of the current Node
				{
				// The results pushed since the stack mark are dropped together with the failed
				// word.
				source.resetStack();
				return null;//Word recognition fails, because of the unaccepted index
				}
		
		if (lstValue instanceof ParseAction<?>)
		{
			// The interval ends with the longest match, as for a factory below.
			source.setIntervalPositions(startPos,lstValuePos-1);
			((ParseAction<IndexReader>) lstValue).action(source);
		}	
		
		if (lstValue instanceof ContentFactory<?, ?>) 
		{
			// Rewinds to the end of the longest match before the factory reads the interval, so
			// indexes read past it are not included.
			source.setPosition(lstValuePos);
			source.setIntervalPositions(startPos,source.getPosition()-1);
			return ((ContentFactory<IndexReader, ?>) lstValue).createElem(source);
		}	
		// If no value was found, lstValuePos is still startPos, so nothing is consumed.
		source.setPosition(lstValuePos);
		return lstValue;
	}

	/**
	 * First tries a different sub-graph named by the root nonterminal, and if that fails, this
	 * graph's own walk from the root. After a first result, it repeatedly continues from the
	 * nonterminal's next node and pushes each new result. prevPos stops the loop when a match
	 * consumes nothing.
	 */
	private Object parse(IndexReader source,int curPriority,int depth,boolean mustAccept) throws ParseException 
	{
		int prePosition = source.getPosition();
		// The stack size at entry becomes the mark that every subParse call here restores, so
		// earlier results stay below it.
		int startMark=source.getResultStackSize();
		Object result = null;
		
		NonTerminal nonTerminal = root.getNonTerminal();
		
		if (nonTerminal != null && nonTerminal.getSubSearchGraph() != this)
			result = nonTerminal.getSubSearchGraph().parse(source,curPriority,depth,mustAccept); 
		
		if (result == null)
			result = subParse(source,root,startMark,curPriority,
						depth,mustAccept);
		
		if (result != null) 
		{
			source.pushResult(result);
			if (nonTerminal != null) 
			{
				int prevPos=source.getPosition();
				while (!source.isEndOfBuffer())
				{
					Object nextResult = subParse(source,
							nonTerminal.getNextNode(),startMark,
							curPriority,depth+1,false);
					if (nextResult != null && source.getPosition() != prevPos) 
					{
						result = nextResult;
						source.pushResult(result);
						prevPos=source.getPosition();
					}
					else break;
				}
			}
		}

		// The root's own value serves as the result when nothing else matched.
		if (result == null && root.hasValue())
			return root.getValue();
		
		if (alternativeParser != null && result == null) 
		{
			// Results pushed since the mark are dropped and the reader is rewound to where this
			// parse began before the alternative is tried.
			source.resetStack();
			source.setPosition(prePosition);
			return alternativeParser.parse(source,curPriority,depth,mustAccept);
		}
		
		return result;
	}

	public Object parse(IndexReader source) throws ParseException 
	{
		try
		{
			// Any ParseException is given this reader and, if it has no position, the current
			// interval start before it is rethrown.
			source.parseStart(this);
			Object result = parse(source, Priority.INTMINPRIORITY,0,mustAccept);
			// Leftover input is an error only for accepting parsers; the others may return a
			// prefix match.
			if(mustAccept&&!source.isEndOfBuffer())
			{
				throw new SyntaxExceptionNotAccepted(
						source.getBottomLevelPosition(), null);
			}
			return result;
		}
		catch(ParseException parseException)
		{
			parseException.setSource(source);
			if (!parseException.isPosSet())
				parseException.setPos(source.getIntervalStartPos());
			throw parseException;
		}
	}
		
	public boolean accepted(IndexReader key) throws ParseException 
	{
		if (parse(key) != null)
			return true;
		return false;
	}

	/**
	 * Appends to the end of the chain, so earlier alternatives are tried first: after
	 * a.setAlternativeParser(b) and then a.setAlternativeParser(c), a falls back to b and b falls
	 * back to c.
	 */
	public void setAlternativeParser(NTProductions parser) 
	{
		NTProductions altParser = alternativeParser;

		if (altParser == null)
			alternativeParser = parser;
		else 
		{
			while (altParser.hasAlternativeParser())
				altParser = altParser.getAlternativeParser();
			altParser.alternativeParser = parser;
		}
	}

	public void removeAlternativeParser() 
	{
		alternativeParser = null;
	}

	/**
	 * The new parser is appended to the chain and returned so that words can be inserted into it.
	 */
	public NTProductions createAlternativeParser(boolean mustAccept,
			String name) 
	{
		NTProductions parser = new NTProductions(mustAccept,name);
		this.setAlternativeParser(parser);
		return parser;
	}
	
	public NTProductions createAlternativeParser(String name) 
	{
		return createAlternativeParser(mustAccept, name);
	}

	public NTProductions getAlternativeParser() 
	{
		return alternativeParser;
	}

	public boolean hasAlternativeParser()
	{
		if (this.getAlternativeParser() != null)
			return true;
		return false;
	}

	public Object insertWord(BufferedReader key,int keyLength, Object value,boolean connectWithAlternativeParser)
			
	{
		try 
		{
			// The mark lets the key be read a second time for the alternative-parser lookup; a
			// limit of keyLength+1 covers the whole key.
			key.mark(keyLength + 1);
			Node res = root.insert(key, value);

			if (doOverwrite)
				res.overwriteValue(value);
			else
				res.setValue(value);

			// If the alternative parser also contains this word, the indexes that continue it
			// there become unaccepted children. subParse then fails the word when one of them
			// follows, so the alternative gets its turn.
			if (connectWithAlternativeParser && alternativeParser != null) 
			{
				key.reset();
				Node altNode = alternativeParser.findNode(key, false);

				if (altNode != null)// wenn dort das Wort auch ist
					res.setUnacceptedChildren(altNode.getChildren());
			}

			return res.getValue();
		} catch (IOException e) 
		{
			e.printStackTrace();
			// I/O errors from the key reader are printed and then rethrown unchecked.
			throw new RuntimeException("Insertion failed.");
		}
	}

	

	public Object insertWord(String key,Object value,boolean connectWithAlternativeParser) 
	{
		return insertWord(StringOps.stringToBuffer(key), key.length(), value,connectWithAlternativeParser);
	}
	
	@Override
	public Object insertWord(BufferedReader key,int keyLength, Object value)
	{
		return insertWord(key,keyLength,value,true);
	}

	@Override
	public Object insertWord(String key, Object value) 
	{
		return insertWord(key, value,true);
	}
}
