package operations.commands.exceptions;

/**
 * Base class for all DIMACS parse exceptions
 *
 */
public abstract class ParseDIMACSException extends Exception {

    private static final long serialVersionUID = 1L;

    protected int line;



    /**
     * create an exception for a line
     * @param line
     */
    public ParseDIMACSException(int line) {
        this.line = line;
    }



	/**
	 * Subclasses append their own reason to this prefix; line 7 gives "DIMACS parse error (line
	 * 7)".
	 */
	public String getStringRepresentation(){
		return "DIMACS parse error (line " + line + ")";
	}



	public int getLine() {
		return line;
	}

}
