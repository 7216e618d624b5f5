/*
 * Menu of MacroItems. A click can open the call assistant for the item's parameters, fill the
 * statement template with the answers, and then either execute the statement or only insert it
 * into the input editor. A template takes one of two forms: "##" is replaced by the whole argument
 * list, while "#name" placeholders are replaced one by one. addOperationItem builds the "##" form
 * from an Operation's signature.
 */
package view.guicomponents.mainmenu;

import cyrinix.Description;

import calrivex.MainControl;
import calrivex.operationsystem.Operation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import scriptinterface.ParameterTuple;

import view.argumentcomponents.ArgumentComponentManager;
import view.callassistant.ArgumentsPanel;
import view.callassistant.UpdateArgumentsMode;

public class MacroMenu extends CalrivexMenu implements ActionListener {
	
	private static final long serialVersionUID = 1L;

	// Indicates if the menu only shall insert the statement into
	// the input editor or shall also execute it
	private boolean insertOnly;
	
	public MacroMenu(String title, MainControl mainControl, ArgumentComponentManager argumentComponentManager, boolean onlyInsert) {
		super(title, mainControl, argumentComponentManager);
		insertOnly = onlyInsert;
	}
	
	public void addItem(String title, ParameterTuple parameters, String statement, char shortCut) {
		MacroItem item = new MacroItem(title, parameters, statement);
		super.addItem(item, shortCut);
	}
	
	public void addItem(String title, String statement, char shortCut) {
		addItem(title, null, statement, shortCut);
	}
	
	public void addItem(String title, String statement) {
		addItem(title, statement, NO_SHORTCUT);
	}
	
	public void addOperationItem(String title, Operation operation, char shortCut) {
		// callToString puts "##" in place of the argument text, and actionPerformed later replaces
		// that marker as a whole.
		addItem(title, operation.getSignature().getParameterTuple(), mainControl.getScriptSystem().callToString(operation.getSignature().getMainKey(), "##"), shortCut);
	}
	
	public void addOperationItem(String title, String operationKey, char shortCut) {
		addOperationItem(title, mainControl.getOperationSet().getOperation(operationKey), shortCut);
	}
	
	/**
	 * actionPerformed passes the item's title here, so the title of a parameterized item also
	 * serves as its description key.
	 */
	public Description getDescription(String key) {
		return mainControl.getOperationSet().getDescFiles().getDesc(key);
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		MacroItem item = (MacroItem)ev.getSource();
		String statement = item.getStatement();
		ParameterTuple parameters = item.getParameterTuple();
		if (item.getParameterTuple() != null) {
			ArgumentsPanel argPanel = argumentComponentManager.openCallAssistant(getDescription(item.getText()), item.getText(), parameters, this, UpdateArgumentsMode.BOTH);
			// When the assistant returns no panel, the click ends without running or inserting
			// anything.
			if (argPanel == null) {
				return;
			}
			if (statement.contains("##") == false) {
				Vector<String> args = argPanel.getStringArguments();
				// The i-th argument fills the placeholder "#" plus the i-th parameter name.
				for (int i=0; i<parameters.getParamCount(false); i++) {
					statement = statement.replace("#"+parameters.getParamName(i), args.get(i));
				}
			}
			else {
				statement = statement.replace("##", argPanel.argumentsToString());
			}
		}
		// The flag comes from the constructor: Syntax menus insert, while File and operation menus
		// execute.
		if (insertOnly) {
			mainControl.getUserInterface().insertInput(statement);
		}
		else {
			execute(statement);
		}
	}

}
