package scriptinterface.defaulttypes;

import java.io.File;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * A filename as value, may either be absolute or rather relative to some basedir.
 * NOTE: This does NOT represent a vector of multiple files. Use {@link GFiles} instead.
 */
public class GFile extends ExecutionResult<File> implements TextHolder {
    private static final ScriptType TYPE = new ScriptType("File", "File");
    protected File value;
    
    public GFile(File value) {
        this.value = value;
    }
    
    public GFile() {
        this(null);
    }

    @Override
    public File getValue() {
        return value;
    }
    
    @Override
    public void setValue(File value) {
        this.value = value;
    }
    
    @Override
    public ScriptType getType() {
        return TYPE;
    }

    @Override
    public GFile clone() {
        return new GFile(value);
    }  

    /**
     * Both text forms are absolute paths, resolved against the working directory for relative
     * files; a null value throws.
     */
    @Override
    public String getText() {
        return value.getAbsolutePath();
    }
    
    @Override
    public String getStringRepresentation() {
        return value.getAbsolutePath();
    }
    
    @Override
    public String getScriptConstantRepresentation() {
        // The path is quoted but not escaped, so quote characters in it are not handled.
        return "\"" + getStringRepresentation() + "\"";
    }
}
