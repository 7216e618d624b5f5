/*
 * Defines the standard conversions between script value types and registers them with a script
 * system through createCasts. Each nested class converts one kind of ExecutionResult into another.
 * The file and integer casts return null when the input can't be converted. The "Any" casts wrap a
 * single value into a one-element Vector, Set or Array. The file casts turn strings or vectors
 * into GFile or GFiles, checking for directories or existence along the way.
 */
package scriptinterface.defaulttypes;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import scriptinterface.ScriptSystemInterface;
import scriptinterface.TypeCast;
import scriptinterface.execution.returnvalues.ExecutionResult;

public class DefaultCasts {
    
    /**
     * Widens through double, then the GFloat constructor narrows to float, so large integers
     * round: 16777217 becomes 16777216.0.
     */
    public static class IntegerToDouble extends TypeCast<GInteger, GFloat> {
        @Override
        public GFloat cast(GInteger value) {
            return new GFloat(value.getValue().doubleValue());
        }
    }
    
    /**
     * Accepts only GFile or GString elements. A string naming a directory contributes the files
     * FileOps.iterateFiles lists for it with recursion off. Any other element type makes the whole
     * vector cast return null rather than a partial list.
     */
    public static class VectorToFiles extends TypeCast<GVector, GFiles> {
        @Override
        public GFiles cast(GVector fileVector) {
            GFiles result = new GFiles();
            for(ExecutionResult<?> elem : fileVector.getValue()) {
                File file = null;
                if(elem instanceof GFile) {
                    file = ((GFile)elem).getValue();
                }
                if(elem instanceof GString) {
                    file = new File(((GString)elem).getValue());
                }
                // addFiles reports false only for a null file, so in practice this check fails on
                // elements that were neither GFile nor GString.
                if(file == null || !result.addFiles(file, false)) {
                    return null;
                }
            }
            return result;
        }        
    }
    
    /**
     * Zero passes, since only values below zero are rejected: -3 gives null, while 0 gives a new
     * GInteger holding 0.
     */
    public static class IntegerToPositiveInteger extends TypeCast<GInteger, GInteger> {
        @Override
        public GInteger cast(GInteger value) {
            if(value.getValue() < 0) {
                return null;
            }
            return new GInteger(value.getValue());
        }
    }
    
    /**
     * A plain file name becomes one entry, while a directory name expands to the files
     * FileOps.iterateFiles lists for it with recursion off.
     */
    public static class StringToFiles extends TypeCast<GString, GFiles> {
        @Override
        public GFiles cast(GString str) {
            File file = new File(str.getValue());
            GFiles result = new GFiles();
            if(!result.addFiles(file, false)) {
                return null;
            }
            return result;
        }
    }
    
    public static class StringToFile extends TypeCast<GString, GFile> {
        @Override
        public GFile cast(GString str) {
            // Tab and newline characters become the two-character sequences backslash-t and
            // backslash-n before the path is built. The result is refused only if it names an
            // existing directory, so a path that doesn't exist still passes.
            File file = new File(str.getValue().replace("\t", "\\t").replace("\n", "\\n"));
            if(file.isDirectory()) {
                return null;
            }
            return new GFile(file);
        }
    }
    
    public static class StringToExistingFile extends TypeCast<GString, GFile> {
        @Override
        public GFile cast(GString str) {
            // Same path rewriting as StringToFile, but the path must also exist and must not be a
            // directory.
            File file = new File(str.getValue().replace("\t", "\\t").replace("\n", "\\n"));
            if(!file.exists() || file.isDirectory()) {
                return null;
            }
            return new GFile(file);
        }
    }
    
    public static class AnyToString extends TypeCast<ExecutionResult<?>, GString> {
        @Override
        public GString cast(ExecutionResult<?> t) {
            return new GString(t.getStringRepresentation());
        }
    }
    
    public static class AnyToVector extends TypeCast<ExecutionResult<?>, GVector> {
        @Override
        public GVector cast(ExecutionResult<?> t) {
            // setSize(1) creates the slot that set(0, t) fills; set alone on an empty Vector would
            // throw.
            Vector<ExecutionResult<?>> vec = new Vector<>(1);
            vec.setSize(1);
            vec.set(0, t);
            return new GVector(vec);
        }
    }

    /**
     * The value becomes the only element of a LinkedList handed to GSet.
     */
    public static class AnyToSet extends TypeCast<ExecutionResult<?>, GSet> {
        @Override
        public GSet cast(ExecutionResult<?> t) {
            LinkedList<ExecutionResult<?>> set = new LinkedList<>();
            set.add(t);
            return new GSet(set);
        }
    }
    
    public static class AnyToArray extends TypeCast<ExecutionResult<?>, GArray> {
        @Override
        public GArray cast(ExecutionResult<?> t) {
            ArrayList<ExecutionResult<?>> vec = new ArrayList<>(1);
            vec.add(t);
            return new GArray(vec);
        }
    }
    
    /**
     * Nothing is copied: the GIterable wraps the source value itself. A value that doesn't
     * implement IterableAndSize makes the cast throw ClassCastException.
     */
    public static class Iterables extends TypeCast<ExecutionResult<?>, GIterable<?>> {
        @Override
        public GIterable<?> cast(ExecutionResult<?> t) {
            return new GIterable<ExecutionResult<?>>((IterableAndSize<ExecutionResult<?>>)t);
        }
    }

    /**
     * Keeps only the last path component, so "/tmp/a.txt" becomes "a.txt", unlike GFile's own
     * string form, which is the absolute path.
     */
    public static class FileToString extends TypeCast<GFile, GString> {
        @Override
        public GString cast(GFile t) {
            return new GString(t.getValue().getName());
        }
    }    
    
    /**
     * Returns the same GFile instance when the file exists, not a copy and not a GExistingFile, so
     * its type stays File.
     */
    public static class FileToExistingFile extends TypeCast<GFile, GFile> {
        @Override
        public GFile cast(GFile t) {
            if(t.getValue().exists()) {
                return t;
            }
            return null;
        }
    }   
    
    /**
     * Registers all default type casts to the given script system.
     * @param target 
     */
    public static void createCasts(ScriptSystemInterface<?, ?> target) {
        target.putTypeCast("Integer", "Double", new IntegerToDouble());
        target.putTypeCast("Integer", "PositiveInteger", new IntegerToPositiveInteger());
        // The primitive names are paired with the single-value wrapping casts below; each array is
        // passed with one shared cast object per target type.
        String[] primTypes = new String[] {
            "Integer", "Double", "Boolean", "String", "Double", "Object"
        };
        String[] iterableTypes = new String[] {
            "Set", "Vector", "List", "Array", "MultipleFiles"
        };
        target.putTypeCast(primTypes, "Vector", new AnyToVector());
        target.putTypeCast(primTypes, "Set", new AnyToSet());
        target.putTypeCast(primTypes, "Array", new AnyToArray());
        // Only collection names go to Iterable, matching the Iterables cast's reliance on
        // IterableAndSize.
        target.putTypeCast(iterableTypes, "Iterable", new Iterables());
        target.putTypeCast("String", "File", new StringToFile());
        target.putTypeCast("File", "ExistingFile", new FileToExistingFile());
        target.putTypeCast("String", "MultipleFiles", new StringToFiles());
        target.putTypeCast("Vector", "MultipleFiles", new VectorToFiles());
        target.putTypeCast("String", "ExistingFile", new StringToExistingFile());
        target.putTypeCast("File", "String", new FileToString());
        // Any-to-string is registered per source type rather than for every type, so File keeps
        // its own name-only FileToString.
        target.putTypeCast("Integer", "String", new AnyToString());
        target.putTypeCast("Double", "String", new AnyToString());
        target.putTypeCast("Boolean", "String", new AnyToString());
        target.putTypeCast("Object", "String", new AnyToString());
    }
}
