/*
 * Argument editor for one file or several, built on a file text field. The constructor only
 * records the selection mode and the multi-select and must-exist flags. init creates the field,
 * starting in the main control's current directory. evaluate turns the field's contents into a
 * single file value or a file collection, and it checks for emptiness and existence only in
 * single-file mode.
 */
package view.defaultargumentcomponents;

import calrivex.MainControl;

import java.awt.Component;

import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.GFile;
import scriptinterface.defaulttypes.GFiles;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;
import view.guicomponents.FileTextField;

public class ArgumentFile extends ArgumentComponent {

    private FileTextField fileTextField;
    private int selectionMode;
    private boolean multiSelect;
    private boolean mustExist;

    public ArgumentFile(int selectionMode, boolean multiSelect, boolean mustExist) {
        this.selectionMode = selectionMode;
        this.multiSelect = multiSelect;
        this.mustExist = mustExist;
    }
    
    @Override
    public void init(MainControl mainControl, ScriptType scriptType,
            ArgumentComponentManager argumentComponentManager) {
        // getComponent, setValue and evaluate all use this field, so init must run before any of
        // them.
        fileTextField = new FileTextField(mainControl.getCurrentDirectory(), selectionMode, multiSelect);
    }

    @Override
    public Component getComponent() {
        return fileTextField;
    }

    @Override
    public Component getInnerComponent() {
        return fileTextField.getTextField();
    }
    
    @Override
    public void setValue(ExecutionReturn value) {
        // A single file or a file collection is shown; values of any other type leave the field
        // unchanged.
        if (value instanceof GFile) {
            fileTextField.setFile(((GFile) value).getValue());
        }
        if (value instanceof GFiles) {
            fileTextField.setFiles((GFiles) value);
        }
    }

    @Override
    public ExecutionReturn evaluate() {
        // In multi-select mode an empty selection yields an empty collection, and mustExist is not
        // checked.
        if (multiSelect) {
            GFiles files = new GFiles();
            files.addFiles(fileTextField.getFiles());
            return files;
        }
        if (fileTextField.isEmpty()) return throwError("No file given");
        // Existence is tested only after the emptiness check, so getFile is never asked about an
        // empty field.
        if (mustExist && !fileTextField.getFile().exists()) return throwError("File not found");
        return new GFile(fileTextField.getFile());
    }

    @Override
    public void setToolTip(String tooltip) {
        fileTextField.setToolTipText(tooltip);
    }

}
