/*
 * Describes a script type by name and sign plus a numeric id, where id 0 marks a complex type and
 * -1 means no id has been assigned yet.
 */
package scriptinterface;

import global.StringRepresentation;

public class ScriptType implements StringRepresentation
{
    private String typeName;
    private String typeSign; // Ist intern Sign des Typs
       
    protected int id; // id == 0 := ACHTUNG ComplexType
       
    public ScriptType(String typeName,String typeSign)
    {
        this.typeName=typeName;
        this.typeSign=typeSign;
        id=-1;
    }
        
    public String getName()
    {return typeName;}
    
    public String getSign()
    {return typeSign;}
    
    /**
     * Negative ids are rejected, so only the constructor produces -1; setting 0 makes the type
     * count as complex.
     */
    public void setId(int id)
    {
        if(id<0)
            throw new RuntimeException("id must be greater than -1");
        this.id=id;
    } 
    
    public int getId()
    {return id;}
    
    public boolean isComplex()
    {
        if(id==0)            
            return true;
        return false;
    }
    
    public String toString()
    {return "TYPE: "+getName();}
    
    public String getStringRepresentation()
    {return getName();}
}
