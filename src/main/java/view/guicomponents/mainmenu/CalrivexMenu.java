/*
 * Base class for the menus of the main menu bar. Every item added through addItem gets this menu
 * as its ActionListener, so each subclass decides in actionPerformed what a click does. execute
 * hands a statement to the user interface as simulated input.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import view.argumentcomponents.ArgumentComponentManager;

abstract public class CalrivexMenu extends JMenu implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The char value 0 marks "no accelerator", and addItem then leaves the item without a
	 * shortcut.
	 */
	protected final static char NO_SHORTCUT = 0;
	
	protected MainControl mainControl;
	
	protected ArgumentComponentManager argumentComponentManager;
	
	public CalrivexMenu(String title, MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super(title);
		this.mainControl = mainControl;
		this.argumentComponentManager = argumentComponentManager;
	}

	protected void execute(String statement) {
		// Passes true for both flags, while TaskMenu splits its two simulated inputs between them.
		mainControl.getUserInterface().simulateUserInput(statement, true, true);
	}
	
	public void addItem(JMenuItem item, char shortCut) {
		add(item);
		if (shortCut != NO_SHORTCUT) {
			// The shortcut always uses Ctrl, so 'N' becomes Ctrl+N.
			item.setAccelerator(KeyStroke.getKeyStroke(shortCut, InputEvent.CTRL_DOWN_MASK));
		}
		item.addActionListener(this);
	}
	
	public void addItem(JMenuItem item) {
		addItem(item, NO_SHORTCUT);
	}
}
