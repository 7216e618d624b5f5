/*
 * Same File-based value as GFile, under the type name "ExistingFile" with sign "File"; nothing
 * here checks that the file exists.
 */
package scriptinterface.defaulttypes;

import java.io.File;

import scriptinterface.ScriptType;

/**
 * The same as GFile
 * (only type name is different)
 * @see GFile
 */
public class GExistingFile extends GFile implements TextHolder {        
    private static final ScriptType TYPE = new ScriptType("ExistingFile", "File");
    
    public GExistingFile(File value) {
        super(value);
    }

    public GExistingFile() {
        this(null);
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }

    /**
     * Overridden so copies keep the ExistingFile type instead of becoming a plain GFile.
     */
    @Override
    public GExistingFile clone() {
        return new GExistingFile(value);
    }
}
