/*
 * Holds the ordered parameter list of a signature or complex type: for each parameter a name, a
 * ScriptType and an optional upper-case type supplement, plus cast default values for a trailing
 * block of parameters. createFromString parses declarations of the form "name:Type=expr; ..."
 * through the script system's type lookup, executer and cast, while create with setParameter and
 * setDefaultValue builds the same state by hand. checkCall later validates call arguments against
 * these types and casts them in place. Defaults live in defaultArgs indexed from minArgumentCount,
 * so every parameter at or after that index has one.
 */
package scriptinterface;

import global.StringRepresentation;

import scriptinterface.execution.parseerrors.ParameterParseException;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionInvalidArg;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;
import scriptinterface.execution.returnvalues.ExecutionWrongArgCount;
import scriptinterface.execution.returnvalues.ExecutionWrongArgType;

public class ParameterTuple implements StringRepresentation
{
    private ScriptType[] parameterTypes;    
    private String[] parameterTypeSupplement;    
    private String[] parameterNames; 
    /**
     * Sized as the parameter count minus minArgumentCount; slot 0 belongs to the parameter at
     * index minArgumentCount.
     */
    private ExecutionResult<?>[] defaultArgs;
     
    /**
     * During createFromString, -1 marks that no default has been seen yet; afterwards it is the
     * index of the first defaulted parameter, or the parameter count when there is none.
     */
    private int minArgumentCount; // Ohne defaultArgs
    private boolean unlimitedArguments; // Anzahl der Argumente ist unbegrenzt    
    
    /**
     * Declared count without the variadic extension; checkCall uses it to spot arguments beyond
     * the declared list.
     */
    private int paramCount;
    
    private ScriptSystemInterface<?,?> scriptSystem=null;
    
    public ParameterTuple()
    {
        unlimitedArguments=false; 
        parameterTypes=null;
        parameterNames=null;
        defaultArgs=null;
    }
    
    /**
     * Allocates fresh arrays for size parameters and resets defaultArgs through
     * setMinimumArgumentCount, so minimumArguments must not exceed size, or the default array size
     * would be negative.
     */
    public void create(int size,ScriptSystemInterface<?,?> scriptSystem,int minimumArguments,boolean unlimitedArguments)
    {        
        this.scriptSystem=scriptSystem;
        parameterTypes=new ScriptType[size];
        parameterNames=new String[size];
        parameterTypeSupplement=new String[size];
        setMinimumArgumentCount(minimumArguments);
        this.unlimitedArguments=unlimitedArguments;
        paramCount=size;
    }
    
    public ExecutionError createFromString(String declarations,ScriptSystemInterface<?,?> scriptSystem) throws ParameterParseException
    {        
        this.scriptSystem=scriptSystem;
        
        // Prüfe "..."
        unlimitedArguments=declarations.trim().endsWith("...");        
        if(unlimitedArguments) // Entferne "..."
            declarations=declarations.trim().substring(0,declarations.trim().length()-3);                    

        // An empty declaration string splits into one empty piece, which the next line counts out,
        // giving an empty tuple; a trailing ';' is already dropped by split itself.
        String[] splitArgs=declarations.trim().split(";");
        // Leeres letztes Element (abschließendes ";") wird ignoriert
        int len=splitArgs[splitArgs.length-1].trim().equals("")?splitArgs.length-1:splitArgs.length;
        
        // create is given a minimum of 0, so defaultArgs starts with len slots and is reallocated
        // once the first default is found.
        create(len,scriptSystem,0,unlimitedArguments);
        
        minArgumentCount=-1; // Gibt an, welches der Index des ersten Parameters mit defaultVal ist
            
        for(int i=0;i<len;i++) // Jeder Parameter
        {          
            // Namensteil und Typteil aufspalten
            String[] splitArg=splitArgs[i].split(":");
            // Namensteil entspricht dem ersten Teil (bis zum ersten ":")            
            parameterNames[i]=splitArg[0].trim();
            // Restliche Splits wieder zusammensetzen     
            String paramRight="";
            // The pieces after the name are joined back with ':' so a default expression
            // containing ':' survives; "x:T=a:b" gives paramRight "T=a:b".
            for(int j=1;j<splitArg.length;j++)
            {
                if(j>1)
                    paramRight+=":";
                paramRight+=splitArg[j];
            }            
                        
            // Typ muss angegeben werden
            if(splitArg.length<=1)
                throw new ParameterParseException(i,splitArgs[i]);

            // Hat Parameter Standardwert?
            String[] defSplit=paramRight.split("="); 
            //(Restliche Splits werden ignoriert, z.B. der Text hinter einem Standardwert mit "=")
            
            // Typ holen
            String typeName=defSplit[0].trim();
            // Hat der Typ ein Argument?
            String[] typeSplit=typeName.split("\\.");
            // A type written as "Name.SUPP" looks up Name and keeps SUPP, upper-cased, as the
            // supplement; any text after a second '.' is dropped.
            ScriptType curType=scriptSystem.getScriptType(typeSplit[0]);
            // Hole Supplement (das Argument)
            if(typeSplit.length>1)
                parameterTypeSupplement[i]=typeSplit[1].trim().toUpperCase();
            else
                parameterTypeSupplement[i]=null;
            
            // Runtime Typfehler
            parameterTypes[i]=curType;
            if(curType==null)
                throw new ParameterParseException(i,splitArgs[i],"Type does not exist");
            
            // Standardwert vorhanden
            if(defSplit.length>1)
            {
                // Because ';' separates parameters, a default that contains a semicolon has to be
                // written with &SEMICOLON.
                defSplit[1]=defSplit[1].replace("&SEMICOLON",";"); // Keine Verwechselung möglich, wenn der Typ des Standardwerts String ist
                
                // The first default fixes minArgumentCount at i and reallocates defaultArgs to
                // len-i slots; no default can have been stored before that point.
                if(minArgumentCount<0) // Kein vorheriges Argument mit Standardwert
                    setMinimumArgumentCount(i);
                // Erzeuge Standardwert
                ExecutionReturn defExec=(scriptSystem.createExecuter(defSplit[1])).execute();
                // The default is an expression executed once, at parse time, through a new
                // executer; any return that is not a result rejects the declaration.
                if(!(defExec instanceof ExecutionResult<?>))                              
                    throw new ParameterParseException(i,splitArgs[i],"Invalid default value");
                // Caste zum Typ des Parameters
                ExecutionResult<?> defRes=null;
                // ANY parameters keep the default's own type; for all other types a null cast
                // result counts as failure.
                if(curType==ScriptSystemInterface.ANY) // Darf ANY sein
                    defRes=((ExecutionResult<?>)defExec);
                else
                    defRes=scriptSystem.cast(((ExecutionResult<?>)defExec),parameterTypes[i]);
                
                if(defRes==null) // Caste vom Typ des Standardwerts zum Typ des Parameters
                    throw new ParameterParseException(i,splitArgs[i],"Invalid default value: Cannot cast to "+parameterTypes[i].getName());                
                
                // Example: if defaults start at parameter 2, the default of parameter 3 goes into
                // slot 1.
                defaultArgs[i-minArgumentCount]=defRes;            
            }
            else if(minArgumentCount>=0) // Fehlender Standardwert nach Standardwert?
               throw new ParameterParseException(i,splitArgs[i],"Must define default value");                                                                
        }
        
        if(minArgumentCount<0) // Kein Standardwert deklariert
            minArgumentCount=len; // Minimale Argumentanzahl = len                              
        
        paramCount=getParamCount(false);
        
        return null;
    }       
    
    public final boolean isUnlimitedArguments()
    {return unlimitedArguments;} 
    
    public ScriptType[] getParameterTypes()
    {return parameterTypes;}
    
    public String[] getParameterNames()
    {return parameterNames;}   
    
    public ExecutionResult<?>[] getDefaultArgs()
    {return defaultArgs;}    
    
    /**
     * Leaves the supplement untouched, and the arrays must already have been allocated by create.
     */
    public void setParameter(int paramIndex,String name,ScriptType type)
    {
        parameterNames[paramIndex]=name;
        parameterTypes[paramIndex]=type;
    }
    
    /**
     * Stores value in the default block, whose start was fixed by create or createFromString, so
     * paramIndex must be at or after minArgumentCount. Example: 4 parameters with a minimum of 2
     * give two slots, and paramIndex 3 goes to slot 1.
     */
    public void setDefaultValue(int paramIndex,ExecutionResult<?> value)
    {
        if(defaultArgs==null)
            setMinimumArgumentCount(paramIndex);
        defaultArgs[paramIndex-minArgumentCount]=value;
    }
    
    /**
     * With includeUnlimited, a variadic tuple reports Integer.MAX_VALUE as its upper bound;
     * otherwise the declared count is returned, or 0 before any arrays exist.
     */
    public final int getParamCount(boolean includeUnlimited) 
    {
        if(parameterNames==null||parameterTypes==null)
            return 0;       
        if(includeUnlimited&&unlimitedArguments)
            return Integer.MAX_VALUE;
        else
            return parameterTypes.length;
    }    
    
    public String getParamName(int paramIndex)
    {
        if(paramIndex>=0&&paramIndex<parameterNames.length)
            return parameterNames[paramIndex];
        return null;
    }
    
    public ScriptType getParamType(int paramIndex)
    {
        if(paramIndex>=0&&paramIndex<parameterTypes.length)
            return parameterTypes[paramIndex];
        return null;
    }
    
    /**
     * Maps the parameter index into the default block; indices before the first default or past
     * the block yield null.
     */
    public ExecutionResult<?> getDefaultArg(int paramIndex)
    {
        int index=paramIndex-minArgumentCount;
        if(defaultArgs!=null&&index>=0&&index<defaultArgs.length)
            return defaultArgs[index];
        return null;
    }
    
    /**
     * Reallocates defaultArgs and drops any defaults already stored, so it has to run before
     * defaults are set.
     */
    public void setMinimumArgumentCount(int minimumArguments)
    {
        minArgumentCount=minimumArguments;
        defaultArgs=new ExecutionResult[getParamCount(false)-minimumArguments];
    }
    
    public int getMinArgumentCount()
    {return minArgumentCount;}
    
    /**
     * Renders name, type and, for parameters in the default block, '=' plus the default as a
     * script constant, with whiteSpace after ':' and around '='; the supplement is not included.
     */
    public String paramToString(int paramIndex,String whiteSpace)
    {
        if(paramIndex>=0&&paramIndex<getParamCount(false))
        {
            String res=getParamName(paramIndex)+":"+whiteSpace+getParamType(paramIndex).getStringRepresentation();
            if(paramIndex>=getMinArgumentCount())
                 res+=whiteSpace+"="+whiteSpace+getDefaultArg(paramIndex).getScriptConstantRepresentation();
            return res;
        }
        return null;
    }
    
    /**
     * Each argument in the caller's array is replaced by its cast value. Too few arguments, a
     * non-result argument, extra arguments on a fixed tuple or a failed cast each return the
     * matching error, and null means the call is valid. Missing defaulted arguments are not filled
     * in here.
     */
    public ExecutionError checkCall(ExecutionReturn[] arguments)
    {
        if(arguments.length<minArgumentCount)
            return new ExecutionWrongArgCount(minArgumentCount,arguments.length);    
           
        // i and paramIndex always advance together, so both point at the same argument.
        for(int i=0,paramIndex=0;i<arguments.length;++paramIndex,i++) // Jedes Argument
        {              
            ExecutionReturn param=arguments[i];
            // Ungültiges Argument
            if(!(param instanceof ExecutionResult<?>))
                return new ExecutionInvalidArg(paramIndex);

            ScriptType paramType;
            
            // Argument mit undefinierten Parameter
            if(paramIndex>=paramCount)
            {
                if(!unlimitedArguments) // Wrong number of args                            
                    return new ExecutionWrongArgCount(paramCount,arguments.length);                            
                paramType=parameterTypes[paramCount-1];
            }
            else
                paramType=parameterTypes[paramIndex];
            
            // Caste auf Typ, wirf den ursprünglichen Wert weg
            ExecutionResult<?> execResult=scriptSystem.cast(((ExecutionResult<?>)param),paramType);

            // Argumententyp stimmt nicht mit Paramtertyp überein
            if(execResult==null)
                return new ExecutionWrongArgType(paramIndex,paramType);

            // Ungenauigkeiten werden darf. Allerdings muss der Datentyp genau stimmen, also z.B. ein double ist nicht automatisch ein int
            arguments[paramIndex]=execResult;            
        }
        
        return null;
    }
        
    public String getStringRepresentation()
    {
        StringBuilder res=new StringBuilder();        
        // Parameters are joined with "; ", and a variadic tuple adds " ...", in the same layout
        // createFromString reads.
        if(getParamCount(false)>0)
        {            
            for(int i=0;i<getParamCount(false);i++) // Jeder Parameter
            {
                if(i>0) // Trennzeichen
                    res.append("; ");           
                res.append(paramToString(i,""));                             
            }                
            if(isUnlimitedArguments()) 
                res.append(" ...");                
        }        
        return res.toString();
    }    
    
    public String toString()
    {return getStringRepresentation();}
}
