package cyrinix;

import javax.xml.stream.XMLStreamException;

/**
 * Is thrown on file opening errors of the <code>CyriNix</code> class.
 */
public class HelpFileException extends XMLStreamException
{
	private static final long serialVersionUID = 1L;
	
	private String filename;

	/**
	 * Creates a new HelpFileException with the given information.
	 * @param filename Name of the file causing the error.
	 * @param message Brief message explaining the error, usually just thrown again from
	 *  a XMLStreamException.
	 */
	public HelpFileException(String filename, String message)
	{
		super(message);
		// May be null when raised while parsing element text; createFromFile then re-wraps it with
		// the file's path, keeping the message.
		this.filename = filename;
	}

	/**
	 * Returns the filename for which this exception was thrown. 
	 * @return Filename including absolute path.
	 */
	public String getFilename()
	{
		return filename;
	}
}
