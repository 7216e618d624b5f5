package view.argumentcomponents;

/**
 * This class is a factory for the creation of representations for arguments.
 *
 */
public abstract class ArgumentComponentFactory {
	/** Creates a new argument component representation for an argument (no its type need to be specified) */
	public abstract ArgumentComponent createComponent();
}
