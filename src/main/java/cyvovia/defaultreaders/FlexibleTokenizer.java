/*
 * Tokenizes on demand straight from the inner source without keeping a token list, so its
 * positions are inner-source positions rather than token indices. Each read skips layout, asks the
 * current token set for one token and records where that read began and ended. This lets stepBack
 * undo exactly one read, and lets the next read replay the same token without scanning it again.
 * Token data is pushed on the token stack when a token is read and popped when it is stepped back.
 * A token set must be supplied through setTokenSet or switchParser before reading, and
 * switchParser can swap it in the middle of a parse.
 */
package cyvovia.defaultreaders;

import cyvovia.parse.IndexReader;
import cyvovia.parse.NTProductions;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.syntax.TokenizedParser;
import cyvovia.syntax.tokens.Token;
import cyvovia.syntax.tokens.TokenSet;
import cyvovia.syntax.tokens.Tokenizer;

import scriptinterface.SourcePosition;

/**
 * Reads tokens directly from the inner source using the current token set and
 * can step back over the last read token once.
 */

public class FlexibleTokenizer extends Tokenizer {

    private TokenSet tokenSet;
    private Token lstToken;
    /**
     * Start of the last successful read, taken before its leading space; -1 until a token has been
     * read.
     */
    private int stepBackPos = -1;
    /**
     * Position just after the last successful read, where a replayed read resumes.
     */
    private int postReadPos = -1;
    private boolean steppedBack = false;

    public FlexibleTokenizer(IndexReader pSource) {
        super(pSource);
        lstToken = null;
        clear();
    }

    public int getPosition() {
        return innerSource.getPosition();
    }

    public final boolean isEndOfBuffer() {
        return innerSource.isEndOfBuffer();
    }

    public void skipSpace() throws ParseException {
        tokenSet.skipSpace(innerSource);
    }

    public void setTokenSet(TokenSet tokenSet) {
        this.tokenSet = tokenSet;
    }

    /**
     * @return null if symbol is not part of tokenSet
     */
    public Token read() throws ParseException {
        // Replaying skips both the space skipping and the token set: the source jumps to where the
        // stepped-back read ended, and the token's data is pushed again to match the pop done in
        // stepBack.
        if (steppedBack) {
            steppedBack = false;
            innerSource.setPosition(postReadPos);
            if (lstToken.hasData())
                tokenStack.push(lstToken.getData());
            return lstToken;
        }
        // Taken before skipping space, so a step back also returns over the leading space.
        int readStartPos = innerSource.getPosition();
        skipSpace();
        Token token = tokenSet.getValue(innerSource);
        // A failed read leaves the step-back data of the previous token unchanged, so a following
        // stepBack returns to that token's start.
        if (token == null)
            return null;
        stepBackPos = readStartPos;
        postReadPos = innerSource.getPosition();
        lstToken = token;
        if (token.hasData())
            pushTokenValue(token.getData());
        return token;
    }

    public void setPosition(int pPos) {
        if (pPos == getPosition())
            return;
        if (pPos > getPosition()) {
            innerSource.setPosition(pPos);
        } else {
            // Moving backward can only reach the start of the last read, and only through one step
            // back; a target before that start throws.
            if (!steppedBack)
                stepBack();
            if (pPos < getPosition())
                throw new RuntimeException("Cannot go back to " + pPos);
        }
    }

    @Override
    public void stepBack() {
        if (steppedBack)
            throw new RuntimeException("Cannot step back more than once");
        // Removes the data pushed by the read being undone, which keeps the token stack in line
        // with the source position.
        if (lstToken != null && lstToken.hasData())
            tokenStack.pop();
        innerSource.setPosition(stepBackPos);
        steppedBack = true;
    }

    public void clear() {
        tokenStack.clear();
        steppedBack = false;
    }

    @Override
    public void switchParser(NTProductions newParser) throws ParseException {
        // Only a TokenizedParser is accepted; the cast fails for any other parser.
        tokenSet = ((TokenizedParser) newParser).getTokenSet();
    }

    @Override
    public IndexReader newReader() {
        // The new tokenizer has no token set and no last token until one is read.
        return new FlexibleTokenizer(innerSource.newReader());
    }

    public SourcePosition toTextPosition(int pPos) {
        return innerSource.toTextPosition(pPos);
    }

    @Override
    public int getBottomLevelPosition(int topLevelPosition) {
        return innerSource.getBottomLevelPosition(topLevelPosition);
    }

    public String intervalToString(int startShift, int endShift) {
        return innerSource.intervalToString(startShift, endShift);
    }

    @Override
    public void setIntervalStartPos(int startPos) {
        innerSource.setIntervalStartPos(startPos);
    }

    @Override
    public final int getIntervalStartPos() {
        return innerSource.getIntervalStartPos();
    }

    @Override
    public void setIntervalEndPos(int endPos) {
        innerSource.setIntervalEndPos(endPos);
    }

    @Override
    public final int getIntervalEndPos() {
        return innerSource.getIntervalEndPos();
    }

    @Override
    public int getBufferSize() {
        return innerSource.getBufferSize();
    }
}
