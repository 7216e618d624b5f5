/*
 * Menu item that carries a statement template and, optionally, the parameters the call assistant
 * asks for before the template is filled.
 */
package view.guicomponents.mainmenu;

import javax.swing.JMenuItem;

import scriptinterface.ParameterTuple;

public class MacroItem extends JMenuItem {

	private static final long serialVersionUID = 1L;
	
	/**
	 * When this is null, MacroMenu skips the call assistant and uses the statement unchanged.
	 */
	private ParameterTuple parameters;
	private String statement;
	
	public MacroItem(String title, ParameterTuple parameters, String statement) {
		super(title);
		this.parameters = parameters;
		this.statement = statement;
	}
	
	public ParameterTuple getParameterTuple() {
		return parameters;
	}
	
	public String getStatement() {
		return statement;
	}
}
