package operations.commands.exceptions;

/**
 * Exception that may be thrown by the parser for METIS files
 *
 */
public class ParseMETISException extends Exception {

    private static final long serialVersionUID = 1L;



    /**
     * With this constructor getMessage() is null, so the representation ends in "Message: null".
     */
    public ParseMETISException() {
    }


	public ParseMETISException(String message) {
		super(message);
	}



	public String getStringRepresentation(){
		return "METIS parse error. Message: " + getMessage();
	}
}
