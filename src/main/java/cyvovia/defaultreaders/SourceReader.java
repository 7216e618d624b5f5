/*
 * Reads a byte buffer one byte at a time and returns each byte as one of 256 shared index objects,
 * one per unsigned byte value. Positions are byte offsets bounded by bufferEnd rather than by the
 * buffer capacity. The reader is its own bottom-level source, so its bottom-level positions equal
 * its positions. The buffer comes from a caller, a string or a whole file, and newReader shares
 * the same bytes with a separate position. Interval text and line-and-column positions are
 * computed by moving the buffer position temporarily and restoring it afterwards.
 */
package cyvovia.defaultreaders;

import cyvovia.parse.IndexReader;
import cyvovia.parse.NumIndex;

import global.StringOps;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import scriptinterface.Index;
import scriptinterface.SourcePosition;

public class SourceReader extends IndexReader {

    private int intervalStartPos;
    private int intervalEndPos;
    private ByteBuffer buffer;
    private int bufferEnd; // end of interesting part of buffer
    private int curLine;
    private int curPrior;
    private int readStartPosition;
    private NumIndex[] indices;
    private String filename;
    private RandomAccessFile raFile = null;

    public SourceReader() {
        super();
        intervalStartPos = 0;
        intervalEndPos = 0;
    }

    private void init(ByteBuffer pSource, int pBufferEnd) {
        // one index per possible byte value
        indices = new NumIndex[256];
        for (int i = 0; i < 256; i++) {
            indices[i] = new NumIndex(i);
        }
        buffer = pSource;
        bufferEnd = pBufferEnd;
        // Also puts the buffer position back at 0; for a file, this undoes the position that
        // channel.read leaves at the end.
        this.rewind();
    }

    public SourceReader(ByteBuffer pSource, int pBufferEnd) {
        super();
        init(pSource, pBufferEnd);
    }

    public SourceReader(String pSource) {
        super();
        ByteBuffer source = StringOps.stringToByteBuffer(pSource);
        // The end is the byte count, since a non-ASCII character takes more than one byte.
        init(source, source.limit());
    }

    public SourceReader(File file) {
        super();
        // The stream and channel are closed also when reading fails.
        try (FileInputStream input = new FileInputStream(file);
                FileChannel channel = input.getChannel()) {
            // The whole file goes into one direct buffer sized to the file length.
            ByteBuffer source = ByteBuffer.allocateDirect((int) channel
                    .size());
            // read the file into the buffer
            channel.read(source);
            init(source, (int) channel.size());
        } catch (Exception e) {
            // On failure the reader keeps no buffer and no filename; bufferOk reports this case.
            return;
        }
        this.setFilename(file.getName());
    }

    public void rewind() {
        curLine = 0;
        // Integer.MIN_VALUE is the starting value of curPrior, which this class only stores for
        // its callers.
        curPrior = Integer.MIN_VALUE;
        buffer.rewind();
    }

    public int getCurLine() {
        return curLine;
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public boolean bufferOk() {
        if (buffer != null)
            return true;
        else
            return false;
    }

    public String toString() {
        String res = "";
        // Lists raw byte values separated by spaces, stopping at the capacity or at the first byte
        // equal to -1.
        for (int i = 0; i < buffer.capacity() && buffer.get(i) != -1; i++) {
            if (!res.equals(""))
                res += " ";
            res += buffer.get(i);
        }
        return res;
    }

    public boolean isEndOfBuffer() {
        if (buffer.position() >= bufferEnd)
            return true;
        else
            return false;
    }

    public int getBufferSize() {
        return bufferEnd;
    }

    public int getCurPrior() {
        return curPrior;
    }

    public void setCurPrior(int pCurPrior) {
        curPrior = pCurPrior;
    }

    public void readStart() {
        readStartPosition = buffer.position();
    }

    public int getReadStartPosition() {
        return readStartPosition;
    }

    public int getPosition() {
        return buffer.position();
    }

    public void setPosition(int pPos) {
        int bufferSize = getBufferSize();
        // Targets past bufferEnd are clamped to it, so the position never passes the readable end.
        if (pPos > bufferSize)
            buffer.position(bufferSize);
        else
            buffer.position(pPos);
    }

    public Index read() {

        int res = buffer.get();
        // Bytes are signed, so the values -128 to -1 are shifted up by 256: byte -1 maps to index
        // 255, while byte 127 stays 127.
        if (res < 0)
            return indices[res + 256];
        else
            return indices[res];
    }

    public void stepBack() {
        setPosition(getPosition() - 1);
    }

    public SourceReader newReader() {
        // duplicate shares the bytes but keeps its own position; the new reader gets fresh indices
        // and zero interval bounds, and then takes the current position.
        SourceReader result = new SourceReader(buffer.duplicate(), bufferEnd);
        result.setPosition(getPosition());
        return result;
    };

    public String intervalToString(int startShift, int endShift) {
        int savePos = getPosition();
        setPosition(intervalStartPos + startShift);
        int endPos = intervalEndPos + endShift;
        String res = "";
        // Both ends are inclusive, and each byte becomes one char. Example: interval 2 to 4 with
        // both shifts 0 reads bytes 2, 3 and 4, and a startShift of 1 drops byte 2.
        while (getPosition() <= endPos) {
            res += (char) buffer.get();
        }
        setPosition(savePos);
        return res;
    }

    @Override
    public void setIntervalStartPos(int startPos) {
        intervalStartPos = startPos;
    }

    public final int getIntervalStartPos() {
        return intervalStartPos;
    }

    @Override
    public void setIntervalEndPos(int endPos) {
        intervalEndPos = endPos;
    }

    final public int getIntervalEndPos() {
        return intervalEndPos;
    }

    public char readChar() {
        return (char) read().getIndex();
    }

    public SourcePosition toTextPosition(int pPos) {
        int lineCount = 0;
        int colCount = 0;
        int savePos = getPosition();
        buffer.rewind();
        lineCount = 1;
        while (getPosition() < pPos) {
            colCount++;
            char c = readChar();
            if (c == '\n') {
                lineCount++;
                colCount = 0;
            }
        }
        setPosition(savePos);
        return new SourcePosition(lineCount, colCount);
    }

    public void skipSpace() {

    };

    private void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isReadFromFile() {
        if (raFile != null)
            return true;
        else
            return false;
    }

    public int getBottomLevelPosition(int topLevelPosition) {
        return topLevelPosition;
    }

    @Override
    public IndexReader getBottomLevelSource() {
        return this;
    }
}
