/*
 * Fills the File menu with three entries: New graph, Create graph from file and Exit. MacroMenu
 * runs each of them in execute mode rather than only inserting it.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;

import java.awt.event.ActionListener;

import scriptinterface.ParameterTuple;
import scriptinterface.execution.parseerrors.ParameterParseException;

import view.argumentcomponents.ArgumentComponentManager;

public class FileMenu extends MacroMenu implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	public FileMenu(MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super("File", mainControl, argumentComponentManager, false);
		addOperationItem("New graph", "createGraph", 'N');
		ParameterTuple createAndLoadParams = new ParameterTuple();
		// A parse error is only printed, and construction of the menu continues.
		try {
			createAndLoadParams.createFromString("filename:ExistingFile; directed:Boolean=false; weighted:Boolean=false; forceSimple:Boolean=false; library:String='KEEP'", mainControl.getScriptSystem());
		} catch (ParameterParseException e) {
			e.printStackTrace();
		}
		// Each #name placeholder is replaced by the matching argument from the call assistant, for
		// example #filename by the chosen file. One click therefore creates the graph and then
		// loads it.
		addItem("Create graph from file", createAndLoadParams, "createGraph(#directed,#weighted,#forceSimple); loadGraph(#filename);", 'O');
		addSeparator();
		// There is no parameter tuple, so a click runs QUIT directly without opening the call
		// assistant.
		addItem("Exit", "QUIT", NO_SHORTCUT);
	}

}
