/*
 * Spinner editor for int arguments over the full int range, starting at 1 with step 1. Text with a
 * fraction or outside that range fails parseInt and becomes an error.
 */
package view.defaultargumentcomponents;

import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public class ArgumentInteger extends ArgumentComponentSpinner {

    public ArgumentInteger() {
        super(1, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
    }

    @Override
    public ExecutionReturn parseNumber(String value) {
        return new GInteger(Integer.parseInt(value));
    }

}
