package view.argumentcomponents;

import cyrinix.Description;

import calrivex.MainControl;

import java.awt.Component;
import java.util.HashMap;
import java.util.Vector;

import scriptinterface.ParameterTuple;
import scriptinterface.ScriptCallSignature;
import scriptinterface.ScriptType;
import scriptinterface.SignatureInterface;

import view.callassistant.ArgumentsFrame;
import view.callassistant.ArgumentsPanel;
import view.callassistant.UpdateArgumentsMode;

/**
 * This class manages the ArgumentComponentFactories and is therefore responsible for the creation of the representations of arguments.
 *
 */
public class ArgumentComponentManager{
	/** The main control where the components are connected to */
	private MainControl mainControl;
	/** A hash table which contains the types and the respective factories of the argument representations */
	private HashMap<String, ArgumentComponentFactory> argumentComponentFactories;
	
	/** Initializes the argument component manager */
	public ArgumentComponentManager(MainControl mainControl){
		this.mainControl = mainControl;
		argumentComponentFactories = new HashMap<String, ArgumentComponentFactory>();
	}	
	
	/**
	 * Adds an argument representation for the specified argument type to the manager.
	 * @param 	argumentTypeName			The argument type
	 * @param 	argumentComponentFactory	A factory for creating representations for the given argument type
	 */
	public void addType(String argumentTypeName, ArgumentComponentFactory argumentComponentFactory){
		// A later registration for the same type name replaces the earlier factory.
		argumentComponentFactories.put(argumentTypeName, argumentComponentFactory);
	}

	/**
	 * Adds an argument representation for each of the specified argument type s to the manager.
	 * (Each of the representations is new way to call the same argument type).
	 * @param 	argumentTypeNames			The names of the argument types
	 * @param 	argumentComponentFactory	A factory for creating representations for the given argument type
	 */
	public void addType(String[] argumentTypeNames, ArgumentComponentFactory argumentComponentFactory){
		// The same factory instance serves every name in the array.
		for (String argumentTypeName:argumentTypeNames)
			addType(argumentTypeName, argumentComponentFactory);
	}
	
	/**
	 * Adds an argument representation for each of the specified argument type s to the manager.
	 * (Each of the representations is new way to call the same argument type).
	 * Uses a DefaultArgumentComponentFactory to create the representations.
	 * @param 	argumentTypeNames			The names of the argument types
	 * @param 	argumentComponentClass		A class that inherits from ArgumentComponent and which objects represent the given argument types
	 */
	public void addType(String[] argumentTypeNames, Class<? extends ArgumentComponent> argumentComponentClass){
		addType(argumentTypeNames, new DefaultArgumentComponentFactory(argumentComponentClass));
	}
	
	/**
	 * Adds an argument representation for the specified argument type to the manager.
	 * Uses a DefaultArgumentComponentFactory to create the representations.
	 * @param 	argumentTypeName			The argument type
	 * @param 	argumentComponentClass		A class that inherits from ArgumentComponent and which objects represent the given argument type
	 */
	public void addType(String argumentTypeName, Class<? extends ArgumentComponent> argumentComponentClass){
		addType(argumentTypeName, new DefaultArgumentComponentFactory(argumentComponentClass));
	}
	
	/**
	 * Adds an argument representation for the specified (ScriptType) argument type to the manager.
	 * Uses a DefaultArgumentComponentFactory to create the representations.
	 * @param 	argumentType				The argument type as ScriptType
	 * @param 	argumentComponentClass		A class that inherits from ArgumentComponent and which objects represent the given argument type
	 */
	public void addType(ScriptType argumentType, Class<? extends ArgumentComponent> argumentComponentClass){
		addType(argumentType.getName(), argumentComponentClass);
	}
	
	/**
	 * Generates an ArgumentComponent that represents the specified argument type.
	 * The argument component object is already initialized with the specified mainControl. 
	 * @param	argumentType			The argument type to be represented by the component object
	 * @return							An argument component that represents the given argument object
	 */
	public ArgumentComponent getArgumentComponent(ScriptType argumentType){
		// Lookup is by type name. Types with no registered factory fall back to ArgumentExecuted,
		// a text field whose content is executed as a script.
		ArgumentComponentFactory factory = argumentComponentFactories.get(argumentType.getName());
		ArgumentComponent result;
		if (factory == null)
			result = new ArgumentExecuted();
		else
			result = factory.createComponent();
		// Every component, including the fallback, is initialized here, so callers get it ready to
		// use.
		result.init(mainControl, argumentType, this);
		return result;
	}
	
	/**
	 * Opens an ArgumentsFrame with the specified view for describing the parameters and in the specified edit mode.
	 * Waits until the call assistant is finished and then returns the panel on which the arguments were given.
	 * Returns null if the call assistant was aborted by the user.
	 * @param 	description		The description of the function or method
	 * @param 	parameters		The parameters of the function or method
	 * @param	updateMode		The update mode
	 * @return the panel on which the arguments were entered (the panel waits with the specified callingComponent as parent)
	 */
	public ArgumentsPanel openCallAssistant(Description description, String title, ParameterTuple parameters, Component callingComponent, UpdateArgumentsMode updateMode){
		ArgumentsFrame callFrame = new ArgumentsFrame();
		callFrame.init(description, title, parameters, this);
		callFrame.start(callingComponent, updateMode);
		// Per the contract above, start returns only after the assistant has finished, so the
		// aborted state is final here.
		if (callFrame.isAborted())
			return null;
		else
			return callFrame.getCallPanel();
	}
	
	/**
	 * Opens an ArgumentsFrame to enter arguments for executing a defined operation.
	 * The SignatureInterface could be obtained beforehand via parsing the command.
	 * Waits until the call assistant is finished and then returns the inputted arguments as string.
	 * Returns null if the call assistant was aborted by the user.
	 * @param 	signature		The operation signature, with parameters and main key
	 * @param	parentComponent	The parent component
	 * @return the comma-separated actual arguments (in the appropriate order)
	 */
	public String openOperationCallAssistant(SignatureInterface signature, Component parentComponent){
		// The description is looked up by the signature's main key, which also forms the window
		// title, e.g. "<key> - Operation call assistant".
		ArgumentsPanel argPanel = openCallAssistant(mainControl.getOperationSet().getDescFiles().getDesc(signature.getMainKey()), signature.getMainKey() + " - Operation call assistant",
				signature.getParameterTuple(), parentComponent, UpdateArgumentsMode.STRINGS);
		if (argPanel == null)
			return null;
		
		// join the arguments in the order of the parameters
		Vector<String> args = argPanel.getStringArguments();
		// Null string arguments give null, the same result as an aborted assistant.
		if (args != null){
			String result = "";
			for (String arg: args){
				// The separator goes before every argument but the first, so ["1", "a"] becomes
				// "1, a".
				if (result != "")
					result += ", ";
				result += arg;
			}
			return result;
		}
		else
			return null;
	}
	
	
	/**
	 * Opens an ArgumentsFrame to enter arguments for executing a defined script.
	 * The ScriptCallSignature could be obtained beforehand via parsing the command.
	 * Waits until the call assistant is finished and then returns the call-string for the signature and the inputted arguments.
	 * Returns null if the call assistant was aborted by the user.
	 * @param 	scriptCallSignature	The script call signature
	 * @param	parentComponent	The parent component
	 * @return the executable script call string with actual arguments (in the appropriate order)
	 */
	public String openScriptCallAssistant(ScriptCallSignature scriptCallSignature, Component parentComponent){		
		SignatureInterface signature = scriptCallSignature.getSignature();
		ArgumentsPanel argPanel = openCallAssistant(mainControl.getOperationSet().getDescFiles().getDesc(signature.getMainKey()), signature.getMainKey() + " - Script call assistant",
				signature.getParameterTuple(), parentComponent, UpdateArgumentsMode.BOTH);
		if (argPanel == null)
			return null;
		
		// prepare the arguments for a script call
		scriptCallSignature.prepareScriptVariables(argPanel.getEvaluatedArguments(), mainControl.getScriptSystem().getTopScope());
		Vector<String> args = argPanel.getStringArguments();
		return scriptCallSignature.callToString(args);
	}
	
	/** Returns the main control of the argument component manager */
	public MainControl getMainControl(){
		return mainControl;
	}
}
