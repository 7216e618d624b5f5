/*
 * Builds one submenu per section listed in a section file. Each submenu holds an execute-mode item
 * for every non-term description in that section. create must be called after construction to fill
 * the menu. The submenus handle clicks, so this menu's own actionPerformed does nothing.
 */
package view.guicomponents.mainmenu;

import cyrinix.DescSection;
import cyrinix.Description;
import cyrinix.CyriNix;

import calrivex.MainControl;
import calrivex.model.HelpSystem;

import java.awt.event.ActionEvent;

import view.argumentcomponents.ArgumentComponentManager;

public class OperationSectionMenu extends CalrivexMenu {

	private static final long serialVersionUID = 1L;
	
	private CyriNix descFiles;
	
	public OperationSectionMenu(String title, MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super(title, mainControl, argumentComponentManager);
		descFiles = mainControl.getOperationSet().getDescFiles();
	}
	
	protected void create(String sectionFilename) {
		for (String sectionTitle : HelpSystem.iterateSections(sectionFilename)) {
			MacroMenu subMenu = new MacroMenu(sectionTitle, mainControl, argumentComponentManager, false);
			DescSection section = descFiles.getSection(sectionTitle);
			for (Description desc : section.getDescriptions()) {
				// Term descriptions get no item, and the key of every other description is looked
				// up as an operation.
				if (desc.isTerm() == false) {
					subMenu.addOperationItem(desc.getKey(), mainControl.getOperationSet().getOperation(desc.getKey()), NO_SHORTCUT);
				}
			}
			this.add(subMenu);
		}
	}

	@Override
	public void actionPerformed(ActionEvent ev) {}

}
