package global;

import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.regex.Pattern;

/**
 * String helpers: hex parsing, key/value lookup in delimited text, padding and char scanning; all
 * static except getKeySubString.
 */
public class StringOps {
	public static Charset charset = Charset.forName("UTF-8");
	public static CharsetEncoder encoder = charset.newEncoder();

	public static int getStringWidth(Graphics gfx, String string, Font font) {
		return gfx.getFontMetrics(font).stringWidth(string);
	}
    public static ByteBuffer stringToByteBuffer(String string){
    	return ByteBuffer.wrap(string.getBytes());   	
    }	
    public static BufferedReader stringToBuffer(String string){
    	return new BufferedReader(new StringReader(string));   	
    }
    
    /**
     * Maps one hex digit in either case to 0..15, e.g. 'b' gives 11; any other char throws
     * HexParseException.
     */
    public static byte hexCharToByte(char c)throws HexParseException{
    	if (c >= '0' && c <= '9'){
    		return (byte)(((byte)c)-((byte)'0'));
    	}
    	if (c >= 'A' && c <= 'F'){
    		return (byte)((((byte)c)-((byte)'A'))+10);
    	}
    	if (c >= 'a' && c <= 'f'){
    		return (byte)((((byte)c)-((byte)'a'))+10);
    	}
    	throw new HexParseException();
    }
    
    /**
     * Reads the two hex digits at pos and pos+1 as one byte value 0..255, e.g. "ff" at 0 gives
     * 255; pos must leave room for both digits.
     */
    public static int hexToByte(String hex, int pos)throws HexParseException{
    	if (pos > hex.length()-2){ throw new HexParseException();	} //two hex digits are read starting at pos
    	return (16*hexCharToByte(hex.charAt(pos)))+hexCharToByte(hex.charAt(pos+1));
    }
    
    /**
     * With littleEndian the last character is the least significant digit, so "1A" gives 26;
     * otherwise the first character is least significant, so "1A" gives 161. More than 8 digits
     * overflow int.
     */
    public static int hexStringToInt(String hex, boolean littleEndian)throws HexParseException{
    	int result=0,fac=1,c;
    	for (int i=0; i < hex.length(); i++){
    		c = (littleEndian?(hex.length()-1-i):i);//ensure little endian functionality
    		result += hexCharToByte(hex.charAt(c))*fac;
    		fac*=16;
    	}
    	return result;
    }
    
	/**
	 * Integer key picks the splitAt-separated field by index; String key is matched
	 * case-insensitively against key=value entries. A value opening with '{' runs to its matching
	 * '}', so it may contain splitAt. A bare key without separator returns "<no value>"; anything
	 * not found returns null.
	 */
	public String getKeySubString(String input, char splitAt, Object key, char keyValueSeparator, char[] spaceChars, char [] spaceLnChars) {
		int i = 0;
		if (key instanceof Integer) { //integer keys are seen as splitAt separated list and can be accessed via index...
			int index = (Integer)key;
			String[] splitted = input.split(Pattern.quote(splitAt+""));
			if (index >= 0 && index < splitted.length) { 
				return splitted[index].trim();
			}
		} else if (key instanceof String) {
			String strKey = ((String) key).toUpperCase();
			char[] keySep = { keyValueSeparator, splitAt }; 
			
			ExtractedString exKeyString = new ExtractedString(input);
			ExtractedString exValString = new ExtractedString(input);
			
			while (i < input.length()) { //split key string with using splitAt values. This must be refactored to another function...
				exKeyString.extract(i, keySep);
				i = exKeyString.getNextPos(spaceChars);
				
				if (exKeyString.getEndChar() == keyValueSeparator) { //current key string was ended with a keyValueSeparator, exValString. can be regularly determined
					// Guard keeps charAt(i) from reading past the end when the key ended the
					// input.
					if (!exKeyString.endOfString() && input.charAt(i) == '{') {
						exValString.extract(i + 1, '}', '{', '}' );
						i = exValString.getNextPos(spaceLnChars);
					} else { //use default approach, and cut string at next splitAt occurrence...
						exValString.extract(i, splitAt );
						i = exValString.getNextPos();
					}
					
					if (exKeyString.getExtracted().trim().toUpperCase().equals(strKey)) { //since key was found, the value substring can be given back ...
						return exValString.getExtracted().trim();
					}
					
					if (exValString.endOfString()) { //end of string reached? if so we can stop here. The entry was not found.
						break;
					}
										
				} else if (exKeyString.getExtracted().toUpperCase().equals(strKey)){ //current key string ended with an splitAt occurrence, ergo is always a single key element...
					return "<no value>"; //more or less special case, can be used to check if key string exists ...
				} //else: neither a keyValueSeparator nor a splitAt was found...so we must give up here ...
			}
		}
		
		return null; //everything needs a very good cause to do not return null :)
	}
 
    /**
     * Integer.MAX_VALUE and MIN_VALUE print as "MAX" and "MIN" so sentinel bounds read plainly.
     */
    public static String intToStr(int integer){ //replaces integer values with their string representations (if the integer are min or max values).
    	if (integer==Integer.MAX_VALUE){ return "MAX"; }
    	if (integer==Integer.MIN_VALUE){ return "MIN"; }
    	return ""+integer;
    }
    
    /**
     * "a.b.Outer$1@1f" gives "1": package, hash suffix after '@' and outer class before '$' are
     * dropped.
     */
    public static String className(String classPath){ //return the name part of a valid classPath string and trim the classPath protion of it...
    	String[] split = classPath.split("\\.");
    	split = split[split.length-1].split("@")[0].split("\\$"); //anonymous classes contain a '$' sign.
    	return split[split.length-1];
    }
    
    /**
     * Lines are rejoined with "\r\n" regardless of newLine, which is only inserted before words
     * that overflow maxWidth.
     */
    public static String limitStringWidth(String string, int maxWidth, String newLine){ //TODO usefull?
    	String[] lines = (string).split("\\n");
    	String res = "";
    	for (String line : lines){
    		// Reference comparison with the "" literal; it holds for the initial value, so no
    		// separator precedes the first line.
    		if (res!=""){ res+="\r\n"; }
    		String[] split = line.trim().split(" ");
    		int w = 0;
    		for (String word : split){
    			if (w>0){ res+=" "; w++; }
    			if (w+word.length()>maxWidth){
    				w=0;
    				res+=newLine;
    			}
    			w+=word.length();
    			res+=word;
    		}
    	}
    	return res;
    }
    
    public static String iterableToString(Iterable<?> iterable, String separator, String empty){
    	ListString result = new ListString(separator,"",empty);
    	for (Object elem : iterable){
    		result.append(elem);
    	}
    	return result.getResult();
    }
    
    /**
     * Empty iterable yields "<>" followed by a line break.
     */
    public static String iterableToLines(Iterable<?> iterable){ //appends a new line for every entry.
    	return iterableToString(iterable,"\r\n","<>")+"\r\n";
    }
    
    public static char getChar(String string, int pos, char defaultChar) { //tries to get the character as pos, return default otherwise.
    	if (pos >= 0 && pos < string.length()) {
    		return string.charAt(pos);
    	}
    	return defaultChar;
    }
    
    public static char getChar(String string, int pos) { //uses the null-character as default fallback
    	return getChar(string, pos, (char)0);
    }

    /**
     * Only indices from minCheckIndex upward are searched; a start beyond the array returns false.
     */
    public static boolean charContained(char c, char [] charArray, int minCheckIndex) {
    	for (int i = minCheckIndex; i < charArray.length; i++) {
    		if (c == charArray[i]) {
    			return true;
    		}
    	}
    	return false;
    }
    
    public static boolean charContained(char c, char [] charArray) {
    	return charContained(c, charArray, 0);
    }
    
    /**
     * False when nextString would run past the end or pos is negative; an empty nextString matches
     * at any pos up to the length.
     */
    public static boolean isNextString(String string, int pos, String nextString) { //this should only be a fallback, if more information about the given string is available it may be better to walk individually...
    	if (pos >= 0 && pos <= string.length() - nextString.length()) {
	    	for (int i = 0; i < nextString.length(); i++) {
	    		if (string.charAt(pos + i) != nextString.charAt(i)) {
	    			return false;
	    		}
	    	}
	    	return true;
    	}
    	return false;
    }
    
    public static int skipSpace(String text, int pos, char [] spaceChars) {
    	// Negative positions are clamped to 0 without skipping; otherwise returns the first index
    	// not in spaceChars, or text.length().
    	if (pos < 0) return 0; //if pos < 0, return 0, otherwise don't do anything...    	
    	while (pos < text.length() && charContained(text.charAt(pos), spaceChars)) { pos++; }
    	return pos;
    }
        
    /**
     * Left-pads with '0' to stringLength, e.g. (7,3) gives "007"; a negative number gets zeros
     * before its sign.
     */
    public static String fillZeros(long number, int stringLength){
	  String result = ""+number;
	  while (result.length()<stringLength){
		  result=0+result;
	  }
	  return result;
    }

}
