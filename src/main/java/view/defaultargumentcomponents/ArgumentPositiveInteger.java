/*
 * Spinner editor for whole numbers whose model runs from 0 to the int maximum, starting at 1 with
 * step 1.
 */
package view.defaultargumentcomponents;

import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class ArgumentPositiveInteger extends ArgumentComponentSpinner {

    public ArgumentPositiveInteger() {
        super(1, 0, Integer.MAX_VALUE, 1);
    }

    @Override
    public ExecutionReturn parseNumber(String value) {
        return new GInteger(Integer.parseInt(value));
    }

}
