/*
 * Contract for a parsed script that can be run, can report its parse error, and can tell whether
 * it came from a file.
 */
package scriptinterface.execution;

import scriptinterface.execution.parseerrors.ParseError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

public interface ExecuterInterface {
	public ParseError getErrorMessage();
	
	/**
	 * Execute script
	 */
	public ExecutionReturn execute();

	public String getFilename();
	
	public boolean createdFromFile();
	
}
