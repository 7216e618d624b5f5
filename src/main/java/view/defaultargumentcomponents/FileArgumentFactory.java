/*
 * Factory that stores one set of file selection settings and gives each file editor it creates
 * those same settings, so all of its editors behave alike.
 */
package view.defaultargumentcomponents;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentFactory;

public class FileArgumentFactory extends ArgumentComponentFactory {

    private int selectionMode;
    private boolean multiSelect;
    private boolean mustExist;
    
    public FileArgumentFactory(int selectionMode, boolean multiSelect, boolean mustExist) {
        this.selectionMode = selectionMode;
        this.multiSelect = multiSelect;
        this.mustExist = mustExist;
    }
    
    @Override
    public ArgumentComponent createComponent() {
        return new ArgumentFile(selectionMode, multiSelect, mustExist);
    }

}
