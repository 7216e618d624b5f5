package operations.commands.exceptions;

/**
 * thrown when a line in the import DIMACS file contains too many arguments
 *
 */
public class ParseDIMACSTooManyArgs extends ParseDIMACSException {

	private static final long serialVersionUID = 1L;



	public ParseDIMACSTooManyArgs(int line) {
		super(line);
	}



	@Override
	public String getStringRepresentation(){
		// Appends the reason after the base prefix, keeping the line number in front.
		return super.getStringRepresentation() + ": Too many arguments.";
	}

}
