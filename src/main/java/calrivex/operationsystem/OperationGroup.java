package calrivex.operationsystem;

import java.io.File;

/**
 * A group of operations registered together (MainControl.registerOperations) and sharing one
 * description file.
 */
public abstract class OperationGroup {
	/** Folders of the description files, relative to the working directory. */
	protected static final String CMDSDIR = "operations" + File.separator + "commands" + File.separator;
	/**
	 * These folders match HelpSystem.SECTIONFILES and end with a separator, so a file name can be
	 * appended directly.
	 */
	protected static final String GROPDIR = "operations" + File.separator + "graph_operations" + File.separator;
	protected static final String ALGODIR = "operations" + File.separator + "algorithms" + File.separator;

	public abstract Operation[] getOperations();

	/** Path of this group's description file, null if it has none. */
	public String getDescriptionFilename() {
		// HelpSystem skips groups that return null.
		return null;
	}
}
