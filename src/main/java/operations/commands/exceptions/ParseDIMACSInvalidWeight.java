package operations.commands.exceptions;

/**
 * exception thrown when the import in a DIMACS file contains an invalid edge weight
 *
 */
public class ParseDIMACSInvalidWeight extends ParseDIMACSException {

	private static final long serialVersionUID = 1L;
	private String weightString;



	public ParseDIMACSInvalidWeight(int line, String weightString) {
		super(line);
		this.weightString =weightString;
	}



	@Override
	public String getStringRepresentation(){
		// The weight token is quoted as read, so "x1" on line 4 appears as ('x1') after the
		// prefix.
		return super.getStringRepresentation() + ": Invalid weight ('" + weightString + "').";
	}

}
