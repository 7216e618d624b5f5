package scriptinterface;

// Reader mit unspezifischer Parsemethode
public interface ReaderInterface 
{
    /**
     * Returns the next index from the source and may throw a parse error.
     */
    public Index read() throws ParseExceptionInterface;
    
    public int getPosition();    
    
    public String getFilename();    
    
    public int getBufferSize();    
    
    public boolean isEndOfBuffer();
    
    // Reposition (Parser stellt Index u.U. wieder neu dar)
    // Überschreibe damit auch im Bottom Level die Position zu setzen
    public void setPosition(int position);
    
    /**
     * Maps a buffer offset to a position in the source text.
     */
    public SourcePosition toTextPosition(int position);
    
    // Gibt die beste Fehlerposition an
    public int getErrorPosition();
    public boolean hasErrorPosition();
}
