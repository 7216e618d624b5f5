/*
 * Builds the main menu bar from four menus that share one MainControl and one
 * ArgumentComponentManager. The constructor only stores the two references, and init must be
 * called afterwards to create the menus and add them in the order File, Tasks, All operations,
 * Syntax.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;

import javax.swing.JMenuBar;

import view.argumentcomponents.ArgumentComponentManager;

public class CalrivexMainMenu extends JMenuBar {

	private static final long serialVersionUID = 1L;
	
	private FileMenu fileMenu;
	private TaskMenu taskMenu;
	private OperationsMenu operationsMenu;
	private SyntaxMenu syntaxMenu;
	private MainControl mainControl;
	private ArgumentComponentManager argumentComponentManager;
	
	public CalrivexMainMenu(MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		this.mainControl = mainControl;
		this.argumentComponentManager = argumentComponentManager;
	}
	
	/**
	 * Returns the bar itself, so construction and initialization can be chained in one expression.
	 */
	public CalrivexMainMenu init() {
		fileMenu = new FileMenu(mainControl, argumentComponentManager);
		this.add(fileMenu);
		// The task menu reads its script signatures from MainControl at this point.
		taskMenu = new TaskMenu(mainControl, argumentComponentManager, mainControl.getScriptSignatures());
		this.add(taskMenu);
		operationsMenu = new OperationsMenu(mainControl, argumentComponentManager);
		add(operationsMenu);
		syntaxMenu = new SyntaxMenu(mainControl, argumentComponentManager);
		add(syntaxMenu);
		return this;
	}
}
