/*
 * Tokenizes the whole inner source once, in parseStart, into a list that ends with an
 * end-of-buffer token, and afterwards serves tokens from that list by index. The positions the
 * parser sees are token indices. getBottomLevelPosition and intervalToString turn them back into
 * inner-source positions through each token's recorded source position. Reading pushes a token's
 * data on the token stack and stepBack polls it off again, so stepping can go back over any number
 * of tokens. parseStart must run before read, because the list starts empty.
 */
package cyvovia.defaultreaders;

import cyvovia.parse.IndexReader;
import cyvovia.parse.NTProductions;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionInvalidSymbol;
import cyvovia.syntax.TokenizedParser;
import cyvovia.syntax.tokens.Token;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import java.util.ArrayList;

import scriptinterface.SourcePosition;

public class PreScanTokenizer extends Tokenizer {

    private int intervalStartPos;
    private int intervalEndPos;
    private int tokenPosition = 0;
    /**
     * Furthest token index reached by read or setPosition.
     */
    private int rightMostPosition;
    /**
     * Filled by parseStart; the initial capacity assumes about one token per two source units.
     */
    private ArrayList<Token> tokenList;

    public PreScanTokenizer(IndexReader pSource) {
        super(pSource);
        tokenList = new ArrayList<Token>(pSource.getBufferSize() / 2);
        intervalStartPos = 0;
        intervalEndPos = 0;
        rightMostPosition = 0;
    }

    public Token read() throws ParseException {
        // Past the end, the position is pinned to the end-of-buffer token, so every further read
        // returns that token again.
        if (tokenPosition >= tokenList.size()) {
            tokenPosition = tokenList.size() - 1; // read returns endOfBuffer
            return tokenList.get(tokenPosition);
        }
        Token token = tokenList.get(tokenPosition++);
        if (tokenPosition > rightMostPosition)
            rightMostPosition = tokenPosition;

        if (token.hasData())
            this.pushTokenValue(token.getData());
        return token;
    }

    public void stepBack() {
        // Decrements before fetching, so it looks at the token the last read returned and removes
        // that token's data from the stack.
        Token token = tokenList.get(--tokenPosition);
        if (token.hasData())
            pollTokenValue();
        if (tokenPosition < 0)
            throw new RuntimeException("Source position smaller than zero.");
    }

    public IndexReader newReader() {
        return new PreScanTokenizer(innerSource.newReader());
    };

    public void skipSpace() {

    };

    public void setPosition(int pPos) {
        tokenPosition = pPos;
        if (tokenPosition > rightMostPosition)
            rightMostPosition = tokenPosition;
    }

    public void parseStart(NTProductions startParser) throws ParseException {
        tokenPosition = 0;
        TokenSet tokenSet = ((TokenizedParser) startParser).getTokenSet();

        // fill tokenBuffer with token
        while (true) {
            if (innerSource.isEndOfBuffer())
                break;
            tokenSet.skipSpace(innerSource);
            if (innerSource.isEndOfBuffer())
                break;
            Token token = tokenSet.getValue(innerSource);
            if (token != null)
                tokenList.add(token);
            else {
                // A placeholder token with no identifier marks where scanning stopped, and the
                // exception carries its list index, which equals getBufferSize() - 1.
                tokenList.add(new Token(null, innerSource
                        .getBottomLevelPosition()));
                throw new SyntaxExceptionInvalidSymbol(getBufferSize() - 1);
            }
        }
        tokenList.add(new Token(TokenIdentifier.ENDOFBUFFER, innerSource
                .getBottomLevelPosition()));
    }

    public int getPosition() {
        return tokenPosition;
    };

    @Override
    public boolean isEndOfBuffer() {
        // The last list index holds the end-of-buffer token, so reaching that index counts as the
        // end.
        if (tokenPosition >= tokenList.size() - 1)
            return true;
        else
            return false;
    }

    @Override
    public SourcePosition toTextPosition(int pPos) {
        return innerSource.toTextPosition(pPos);
    }

    public String toString() {
        String result = "PreScanTokenizer:\\";
        for (int i = 0; i < tokenList.size(); i++) {
            result += tokenList.get(i).toString() + "\r\n";
        }
        return result;
    }

    @Override
    public int getBottomLevelPosition(int position) {
        // Maps a token index to that token's recorded source position, then passes it through the
        // inner source's own mapping.
        return innerSource.getBottomLevelPosition(tokenList.get(position)
                .getSourcePosition());
    }

    @Override
    public void setIntervalStartPos(int startPos) {
        intervalStartPos = startPos;
    }

    @Override
    public final int getIntervalStartPos() {
        return intervalStartPos;
    }

    @Override
    public void setIntervalEndPos(int endPos) {
        intervalEndPos = endPos;
    }

    @Override
    public final int getIntervalEndPos() {
        return intervalEndPos;
    }

    @Override
    public String intervalToString(int startShift, int endShift) {
        // The token interval becomes a source interval from the first token's start to just
        // before the next token after the last one (layout there included); the shifts count in
        // the inner source.
        innerSource.setIntervalPositions(getBottomLevelPosition(intervalStartPos),
                getBottomLevelPosition(intervalEndPos + 1) - 1);
        // Example: with tokens at source positions 0, 4 and 9, the token interval 0 to 1 becomes
        // source positions 0 to 8. For the last real token, the token after it is the
        // end-of-buffer token.
        return innerSource.intervalToString(startShift, endShift);
    }

    @Override
    public int getBufferSize() {
        // last item is END OF BUFFER item
        return tokenList.size();
    }

}
