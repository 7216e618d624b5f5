/*
 * Menu item that keeps the script call signature for which TaskMenu opens the script call
 * assistant on a click.
 */
package view.guicomponents.mainmenu;

import javax.swing.JMenuItem;

import scriptinterface.ScriptCallSignature;

public class TaskItem extends JMenuItem {

	private static final long serialVersionUID = 1L;

	private ScriptCallSignature scriptSignature;
	
	public TaskItem(String title, ScriptCallSignature scriptSignature) {
		super(title);
		this.scriptSignature = scriptSignature;
	}
	
	public ScriptCallSignature getScriptSignature() {
		return scriptSignature;
	}
}
