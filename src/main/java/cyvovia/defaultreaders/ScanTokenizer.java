/*
 * Tokenizes the inner source lazily. Tokens are scanned into a list only when the parser asks for
 * an index that is not yet covered, and an end-of-buffer token is appended once the source runs
 * out. Positions are token indices into that list. read and getBottomLevelPosition go through
 * getElem, which extends the list as needed. Token data is pushed on the token stack by read and
 * polled off by stepBack. parseStart sets the token set and must run first; when preScan is set,
 * it scans the whole source at once.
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

import java.util.Vector;

import scriptinterface.SourcePosition;

/**
 * Scans tokens incrementally if they are needed
 */
public class ScanTokenizer extends Tokenizer {

    private int intervalStartPos;
    private int intervalEndPos;
    private int tokenPosition;
    /**
     * Holds every token scanned so far, so its size, and with it getBufferSize, grows during
     * parsing.
     */
    private Vector<Token> tokenList;
    /**
     * Set once the end-of-buffer token has been appended, so that token is never added twice.
     */
    private boolean completelyScanned;
    private TokenSet curTokenSet;

    /* if preScan is true => scan complete buffer ahead */
    private boolean preScan = false;

    public ScanTokenizer(IndexReader pSource) {
        super(pSource);
        tokenPosition = 0;
        tokenList = new Vector<Token>(Math.min(pSource.getBufferSize() / 2,
                512), 2);
        intervalStartPos = 0;
        intervalEndPos = 0;
        completelyScanned = false;
        curTokenSet = null;
    }

    private Token getElem(int pos) throws ParseException {
        // Keeps scanning until at least one token beyond pos exists, which supplies the lookahead
        // that intervalToString needs at an interval's end. Example: with an empty list and pos 0,
        // the loop runs until the list holds two tokens or the source ends.
        while (pos >= tokenList.size() - 1) {
            curTokenSet.skipSpace(innerSource);
            if (!innerSource.isEndOfBuffer()) {
                Token token = curTokenSet.getValue(innerSource);
                if (token != null)
                    tokenList.add(token);
                else {
                    // A placeholder token with no identifier marks the failing spot. Unlike
                    // PreScanTokenizer, the exception carries this source position rather than a
                    // token index.
                    tokenList.add(new Token(null, innerSource
                            .getBottomLevelPosition()));
                    throw new SyntaxExceptionInvalidSymbol(innerSource.getBottomLevelPosition());
                }
            } else {
                if (!completelyScanned) {
                    completelyScanned = true;
                    Token eofToken = new Token(TokenIdentifier.ENDOFBUFFER,
                            innerSource.getBottomLevelPosition());
                    tokenList.add(eofToken);
                }
                break;
            }
        }
        // Indices past the scanned end are clamped to the end-of-buffer token, which is how
        // Integer.MAX_VALUE scans everything and still returns a token.
        if (pos >= tokenList.size())
            pos = tokenList.size() - 1;
        return tokenList.get(pos);
    }

    @Override
    public boolean isEndOfBuffer() {
        // Returns true only after the source has been fully scanned and the position has reached
        // the end-of-buffer index; before that, more tokens may still follow.
        if (completelyScanned && tokenPosition >= tokenList.size() - 1)
            return true;
        else
            return false;
    }

    public Token read() throws ParseException {
        Token token = getElem(tokenPosition++);
        // Pins the position to the end-of-buffer token, so repeated reads keep returning it.
        if (isEndOfBuffer()) {
            tokenPosition = tokenList.size() - 1; // read returns END_OF_BUFFER
        }
        if (token.hasData())
            this.pushTokenValue(token.getData());
        return token;
    }

    public void stepBack() {
        Token token = tokenList.get(--tokenPosition);
        if (token.hasData())
            pollTokenValue();
        if (tokenPosition < 0)
            throw new RuntimeException("Source position smaller than zero.");
    }

    public IndexReader newReader() {
        return new ScanTokenizer(innerSource.newReader());
    };

    public void skipSpace() {

    };

    public void setPosition(int pPos) {
        tokenPosition = pPos;
    }

    public void parseStart(NTProductions startParser) throws ParseException {
        tokenPosition = 0;
        curTokenSet = ((TokenizedParser) startParser).getTokenSet();
        if (preScan) {
            getElem(Integer.MAX_VALUE); // scan all tokens
        }
    }

    public int getPosition() {
        return tokenPosition;
    };

    @Override
    public SourcePosition toTextPosition(int pPos) {
        return innerSource.toTextPosition(pPos);
    }

    public String toString() {
        String result = "";
        for (int i = 0; i < tokenList.size(); i++) {
            result += tokenList.get(i).toString() + "\r\n";
        }
        return result;
    }

    @Override
    public int getBottomLevelPosition(int position) {
        try {
            // Reaching the token may require further scanning; a scan error is printed and
            // reported as -1 instead of being thrown.
            return innerSource.getBottomLevelPosition(getElem(position)
                    .getSourcePosition());
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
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
        return innerSource.intervalToString(startShift, endShift);
    }

    @Override
    public int getBufferSize() {
        return tokenList.size();
    }

}
