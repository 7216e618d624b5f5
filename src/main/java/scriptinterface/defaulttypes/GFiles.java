/*
 * Holds an ordered list of GFile entries as the MultipleFiles type, filled through addFile and the
 * addFiles overloads. Directories are expanded into their files via FileOps.iterateFiles. Plain
 * paths are added as single entries whether or not they exist. The list can be iterated, counted,
 * copied, turned into a File array, or rendered as brace-enclosed, comma-separated text.
 */
package scriptinterface.defaulttypes;

import global.FileOps;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionResult;

/**
 * A list of files.
 * Values internally are of type {@link GFile}.
 */
public class GFiles extends ExecutionResult<LinkedList<GFile>> implements IterableAndSize<GFile> {
    private static final ScriptType TYPE = new ScriptType("MultipleFiles", "Files");
    
    private LinkedList<GFile> files;

    public GFiles(LinkedList<GFile> files) {
        this.files = files;
    }

    /**
     * Starts with an empty list, so files can be added right away.
     */
    public GFiles() {
        this(new LinkedList<GFile>());
    }

    @Override
    public ScriptType getType() {
        return TYPE;
    }
    
    @Override
    public GFiles clone() {
        // Clones each entry into a fresh list, so adding to or removing from the copy leaves the
        // original list unchanged.
        LinkedList<GFile> result = new LinkedList<>();
        for(GFile file : files) {
            result.add(file.clone());
        }
        return new GFiles(result);
    }

    @Override
    public LinkedList<GFile> getValue() {
        return files;
    }

    @Override
    public void setValue(LinkedList<GFile> value) {
        files = value;
    }
    
    public void addFile(File file) {
        files.add(new GFile(file));
    }
    
    public void addFiles(File[] files) {
        for(File file : files) {
            addFile(file);
        }
    }
    
    /**
     * Returns false only for null; any other path yields true, even an empty directory that adds
     * nothing. A path that doesn't exist counts as a non-directory and is added as is.
     */
    public boolean addFiles(File file, boolean recursive) {
        if(file == null) {
            return false;
        }
        if(!file.isDirectory()) {
            addFile(file);
            return true;
        }
        for(File foundFile : FileOps.iterateFiles(file, recursive, false)) {
            addFile(foundFile);
        }
        return true;
    }
    
    /**
     * Adds the given file, or all files contained in the given directory, to the file list.
     * @param filename The file or directory that is listed.
     * @param recursive Include files from subdirectories as well.
     */
    public void addFiles(String filename, boolean recursive) {
        // The boolean result of the File overload is dropped here.
        addFiles(new File(filename), recursive);
    }

    @Override
    public Iterator<GFile> iterator() {
        return files.iterator();
    }

    @Override
    public int getSize() {
        return files.size();
    }    
    
    @Override
    public String getStringRepresentation() {
        // The initial empty literal marks the first pass, so elements are joined with ", " and
        // wrapped in braces, e.g. {/a/x.txt, /a/y.txt}; an empty list gives "{}".
        String result = "";
        for(GFile file : files) {
            if(result != "") {
                result += ", ";
            }
            result += file.getStringRepresentation();
        }
        return "{" + result + "}";
    }
    
    @Override
    public String getScriptConstantRepresentation() {
        String result = "";
        for(GFile file : files) {
            if(result != "") {
                result += ", ";
            }
            // Each entry is quoted by GFile, giving {"/a/x.txt", "/a/y.txt"}.
            result += file.getScriptConstantRepresentation();
        }
        return "{" + result + "}";
    }

    /**
     * Returns files in this set as an array.
     */
    public File[] toArray() {
        // Entries keep their list order in the array.
        File[] result = new File[this.getSize()];
        int c = 0;
        for(GFile file : files) {
            result[c] = file.getValue();
            c++;
        }
        return result;
    }
}
