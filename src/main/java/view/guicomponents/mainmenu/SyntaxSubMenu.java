/*
 * Insert-only MacroMenu for syntax snippets.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;

import view.argumentcomponents.ArgumentComponentManager;

public class SyntaxSubMenu extends MacroMenu {

	private static final long serialVersionUID = 1L;
	
	public SyntaxSubMenu(String title, MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super(title, mainControl, argumentComponentManager, true);
	}
	
	public void addSyntaxItem(String title, String sign) {
		// The label puts the sign first, as in "&& Logical and", while only the sign itself is
		// inserted.
		super.addItem(sign + " " + title, sign);
	}

}
