/*
 * Maps characters and words to integer codes through a search tree, then turns text into a
 * read-only byte buffer of those codes wrapped in a SourceReader. Codes come from a counter, while
 * whitespace characters all map to WHITESPACE.
 */
package cyvovia.syntax;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.parse.IndexSearchTree;

import global.StringOps;

import java.io.BufferedReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Converter from string representation into int byte-buffer.
 *
 */
public class SourceConverter {
	/**
	 * Next code to hand out; starting at 2 keeps new codes clear of WHITESPACE (0) and LINEBREAK
	 * (1).
	 */
	Integer curSize = 2;
	IndexSearchTree charConverter = new IndexSearchTree();
	//interne Daten
	ArrayList<String> inserted = new ArrayList<String>();

	public Integer insertChar(char value) {
		inserted.add(value+"");
		// Each call uses up a code, even for a character that was inserted before.
		return (Integer)charConverter.insert(value, curSize++).getValue();
	}

	public void insertChars(char[] value) {
		for(int i=0; i<value.length; i++) insertChar(value[i]);
	}

	public void insertChars(String value) {
		for(int i=0; i<value.length(); i++) insertChar(value.charAt(i));
	}

	public void insertWhiteSpace(char[] value) {
		for(int i=0; i<value.length; i++)
			charConverter.insert(value[i], Integer.valueOf(Consts.WHITESPACE));
	}

	public Integer insertString(String value) {
		return (Integer)charConverter.insertWord(value, curSize++);
	}

	public Integer insertBuffer(BufferedReader buffer, int bufferLength) {
		return (Integer)charConverter.insertWord(buffer, bufferLength, curSize++);
	}

		

	//****************************************
	//* Zugriff auf den ByteBuffer:
	//****************************************	
	
	
	/** Bildet den Puffer in ein SourceReader-Objekt ab.
	 * 
	 * @param buffer
	 * @param length
	 * @return
	 */
	public SourceReader BufferToByteArray(BufferedReader buffer, int length) {
		// One spare byte past length holds the BUFFEREND marker.
		ByteBuffer result = ByteBuffer.allocateDirect(length+1);
		Integer val = (Integer)
			charConverter.getValue(buffer, true), prevVal=-1;
		int p = 0;
		do {
			if(val == null) return null; //unvollständige Sprache
			//Zwischenraum nicht einfügen.
			if((val!=Consts.WHITESPACE) || (prevVal!=Consts.WHITESPACE)) {
				result.put(val.byteValue());
				p++;
			}			
			prevVal = val;
			val=(Integer)charConverter.getValue(buffer, true);
		} while (val != null && val >= 0);
		// The marker goes at index p, right after the last code, and p becomes the reader's
		// length.
		result.put(p, Consts.BUFFEREND);
		if (val == null) return null;
		result.rewind();
		return new SourceReader(result.asReadOnlyBuffer(), p);
	}
	
	public SourceReader StringToByteBuffer(String string) {
		return BufferToByteArray(StringOps.stringToBuffer(string), string.length());
	}
	
	@Override
	public String toString() {
		return charConverter.toString();
	}
	
	/**
	 * Returns the raw code for the next entry read from the buffer, or null if nothing matches.
	 */
	public Integer nextKey(BufferedReader buffer) {
		return (Integer)charConverter.getValue(buffer, true);
	}
	
}
