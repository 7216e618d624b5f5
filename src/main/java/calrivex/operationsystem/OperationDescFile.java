package calrivex.operationsystem;

/**
 * An operation group with an XML description file (help texts, format read by cyrinix.DescriptionFile).
 */
public interface OperationDescFile {
	/** Path of the description file, relative to the working directory. */
	String getDescriptionFilename();
}
