package scriptinterface;

public abstract class ParseExceptionInterface extends Exception
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Null means the position is not yet known; getPos will throw on unboxing until it is set,
     * posToString then gives no position text.
     */
    private Integer pos;
    private String inputKey;      
    
    public ParseExceptionInterface(Integer pos,String message)
    {
        super(message);
        this.pos=pos;
    }
    
    public ParseExceptionInterface(Integer pos)
    {this(pos,"Parse Exception");}
    
    public ParseExceptionInterface(String message)
    {this(null,message);} 
    
    public int getPos() 
    {return pos;}
    
    // Wird NICHT überschrieben, wenn bereits gesetzt
    public void setPos(int pos)
    {
        // The first position set wins, so the innermost error location is kept.
        if(this.pos==null)
            this.pos=pos;
    }  
    
    public String toString() 
    {return "Parse Error "+posToString();}
    
    public String getStringRepresentation()
    {return toString();}
    
    public abstract boolean hasSource();
    
    public String posToString()
    {return (pos!=null&&pos>=0?" ("+pos+")":"");}

    public String getInputKey()
    {return inputKey;}

    public void setInputKey(String inputKey)
    {this.inputKey=inputKey;}
    
    public boolean isPosSet()
    {
        if(pos!=null)
            return true;
        return false;
    }
}
