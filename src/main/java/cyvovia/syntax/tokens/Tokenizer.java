package cyvovia.syntax.tokens;

import cyvovia.VectorStack;
import cyvovia.parse.IndexReader;

/** Creates Tokens for its outer source from its inner Source,
 *  sends out datavalues of tokens.
 *
 */
public abstract class Tokenizer extends IndexReader {
	
	/** Stack for token values.
	 * 
	 */
	protected VectorStack tokenStack = new VectorStack(32);
	
	protected IndexReader innerSource;
	
	public Tokenizer(IndexReader source) {
		innerSource = source;
		// clear is called from the constructor, so a subclass override runs before that subclass's
		// own fields are set.
		clear();
	}
	
	public boolean isTokenStackEmpty() {
		return tokenStack.isEmpty();
	}
	
	public Object pollTokenValue() {
		return tokenStack.pop();
	}
	
	public void pushTokenValue(Object value) {
		tokenStack.push(value);
	}
	
	@Override
	public IndexReader getBottomLevelSource() {
		// Position and filename are taken from the innermost reader, not from this tokenizer.
		return innerSource.getBottomLevelSource();
	}
	
	@Override
	public void clear() {
		tokenStack.clear();
	}
	
	/* (non-Javadoc)
	 * @see cyvovia.defaultreaders.Reader#getFilename()
	 */
	@Override
	public final String getFilename() {
		return innerSource.getFilename();
	}
	
	public String tokenStackToString() {
		return tokenStack.toString();
	}
}
