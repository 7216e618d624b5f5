package view.argumentcomponents;

import calrivex.MainControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

import scriptinterface.ScriptType;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * This class represents an object that stands for an argument of an operation or method to get the value of the argument.
 *
 */
public abstract class ArgumentComponent {
	/** Default background color of the component */
	public static final Color CL_DEFAULT = Color.WHITE;
	/** Background color of components when an error occurs */
	public static final Color CL_ERROR = new Color(245, 120, 120);
	/** Default font of components */
	public static final Font DEFAULT_FONT = new Font("Arial", Font.BOLD, 14);
	/** Default inner border of components (empty border) */
	public static final Border DEFAULT_INNER_BORDER = BorderFactory.createEmptyBorder(0, 4, 0, 4);
	/** Default inner border of fields for text inputs */
	public static final Border DEFAULT_TEXT_BORDER = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(30, 30, 30)), DEFAULT_INNER_BORDER);
	
	/** Whether the error message should be shown via a marked JComponent (if an inputted argument causes an error) */
	protected boolean markIfError = true;
	
	/**
	 * Initializes a new ArgumentComponent for the specified argument type with the passed main control.
	 * @param 	mainControl		The main control
	 * @param 	argumentType	The argument type of the ArgumentConstant
	 * @param	argumentComponentManager		An argument component manager for recursive argument component handling
	 */
	public abstract void init(MainControl mainControl, ScriptType argumentType, ArgumentComponentManager argumentComponentManager);
	
	/** Returns the JComponent object that is used in the GUI for the input and the argument representation. */
	public abstract Component getComponent();
	
	/** Sets the value of the argument component to the passed value. */
	public abstract void setValue(ExecutionReturn value);
	
	/**
	 * Returns the value of the argument.
	 * @return the entered value of the argument
	 */
	public abstract ExecutionReturn evaluate();
	
	/** Sets the tool tip of the argument component */
	public abstract void setToolTip(String toolTip);
	
	/** Sets whether the error message should be shown via a marked JComponent (when an inputted argument causes an error) */
	public void setMarkIfError(boolean markIfError){
		this.markIfError = markIfError;
	}
	
	/* default getters */
	
	/**
	 * Returns the preferred height of the component.
	 * @return the preferred height in pixel
	 */	
	public int getComponentHeight(){
		// Fixed preferred height of 22 pixels; subclasses override it when they need more.
		return 22;
	}
	
	/**
	 * Returns the minimal width the component should require
	 * @return the minimal width in pixel
	 */
	public int getComponentMinWidth(){
		return 320;
	}
	
	/**
	 * Returns the component that directly contains the input- and show component.
	 */
	public Component getInnerComponent(){
		// By default the outer and inner component are the same. Subclasses that wrap the input in
		// a container override this, so coloring reaches the input itself.
		return getComponent();
	}
	
	/* default functions */
	
	/**
	 * Sets the color of the component.
	 * @param c		Color of the component
	 */
	public void setComponentColor(Color c){
		getInnerComponent().setBackground(c);
	}
	
	/**
	 * Makes the component red, to indicate that there is an error.
	 * @param errorMessage		The error message that occured
	 */
	public void mark(String errorMessage){
		// Marking sets the error color and shows the message as tool tip; unmark restores white
		// and clears the tool tip with null.
		setComponentColor(CL_ERROR);
		setToolTip(errorMessage);
	}
	
	/**
	 * Makes the component unmarked (=unselected).
	 */
	public void unmark(){
		setComponentColor(CL_DEFAULT);
		resetToolTip();
	}
	
	/**
	 * Adds a KeyListener to the component that receives the typed keys (the inner component).
	 * @param keyListener		The KeyListener to add
	 */
	public void addKeyListener(KeyListener keyListener){
		getInnerComponent().addKeyListener(keyListener);
	}
	
	/**
	 * Throws the passed error.
	 * Colors the component red (if markIfError = true).
	 * @param 	error		The error to be thrown
	 * @return the passed ExecutionError
	 */
	public ExecutionError throwError(ExecutionError error){
		// The error is returned whether or not it is marked, so callers can pass it on as the
		// evaluation result.
		if (markIfError)
			mark(error.getStringRepresentation());
		return error;
	}
	
	/**
	 * Throws an error with the passed error message.
	 * Colors the component red (if markIfError = true).
	 * @param 	errorMessage		The error message to be thrown
	 * @return an ExecutionError with the passed error message as message
	 */
	public ExecutionErrorMessage throwError(String errorMessage){
		// The cast holds because the overload returns the same object it is given.
		return (ExecutionErrorMessage)throwError(new ExecutionErrorMessage(errorMessage));
	}
	
	/**
	 * Resets the tool tip of the component to null.
	 */
	public void resetToolTip(){
		setToolTip(null);
	}
	
	/**
	 * Throws an error with the passed error message.
	 * Colors the component red (if markIfError = true).
	 * @param 	errorMessage		The error message to be thrown
	 * @return null (error return)
	 */
	protected String throwStringError(String errorMessage){
		if (markIfError)
			mark(errorMessage);
		// Null is the error result for string evaluations, matching evaluateToString.
		return null;
	}
	
	/**
	 * Throws an error with the message of the passed error.
	 * Colors the component red (if markIfError = true).
	 * @param 	error		The error to be thrown
	 * @return null (error return)
	 */
	protected String throwStringError(ExecutionError error){
		return throwStringError(error.getStringRepresentation());
	}
	
	/**
	 * Returns the value of the argument as value of the ArgumentComponent.
	 * @return the value of the argument as string
	 */
	public String evaluateToString(){
		ExecutionReturn value = evaluate();
		// A value that stops execution, such as an error, becomes null instead of a string.
		if(value.isStopExecution())
			return null;
		else
			return value.getScriptConstantRepresentation();
	}
	
	/**
	 * Executes the passed script-statement and returns the result. Marks an error if the statement is no value and returns the error.
	 * @param statement		A script-statement representing a constant value
	 * @return the statement as executed object
	 */
	protected ExecutionReturn checkAndExecute(String statement, MainControl mainControl){
		ExecutionReturn result = mainControl.execute(statement, false);
		// Only an ExecutionResult counts as a value. An error result is marked and returned, and
		// any other return is replaced by an "Invalid value." error.
		if (result instanceof ExecutionResult)
			return result;
		else if (result instanceof ExecutionError)
			return throwError((ExecutionError)result);
		else
			return throwError("Invalid value.");
	}
}
