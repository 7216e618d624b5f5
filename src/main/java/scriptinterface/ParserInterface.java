package scriptinterface;

// Reader mit unspezifischer Parsemethode
public interface ParserInterface extends ReaderInterface
{ 
    // Benötigt zum berechnen der Fehlerposition
    int getBottomLevelPosition(int fromPosition);
    
    // Gebe Text zwischen zwei Positionen zurück. Das Intervall ist gerichtet
    String intervalToString(int fromPosition,int toPosition);
    
    /**
     * Advances the reader past whitespace.
     */
    void skipSpace();
    
    // Legt Intervall höherer Ebene fest
    void setIntervalStartPos(int position);
    /**
     * These bound the higher-level interval that the parser currently works on.
     */
    int getIntervalStartPos();  
    
    void setIntervalEndPos(int position);
    int getIntervalEndPos(); 
    
    /**
     * The innermost reader, whose positions are used for error reporting.
     */
    ReaderInterface getBottomLevelSource();
}
