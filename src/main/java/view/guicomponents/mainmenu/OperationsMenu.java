/*
 * Builds the "All operations" menu lazily, on the first opening of the menu. At that point
 * menuSelected calls init, which loads all descriptions and then adds three section menus for
 * graph operations, algorithms and commands. Each section menu is created from its own section
 * file path. The initialized flag stops the submenus from being built again on later openings.
 */
package view.guicomponents.mainmenu;

import cyrinix.HelpFileException;

import calrivex.MainControl;
import calrivex.model.HelpSystem;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import view.argumentcomponents.ArgumentComponentManager;

public class OperationsMenu extends CalrivexMenu implements MenuListener {
	
	private static final long serialVersionUID = 1L;
	
	// Indicates if the menu has been initialized
	private boolean initialized;

	public OperationsMenu(MainControl mainControl, ArgumentComponentManager argumentComponentManager) {
		super("All operations", mainControl, argumentComponentManager);
		initialized = false;
		addMenuListener(this);
	}
	
	/**
	 * Initializes the menu
	 */
	private void init() {
		// Load errors are only printed, and the section menus are still built afterwards.
		try {
			HelpSystem.loadAllDescriptions(mainControl);
		} catch (HelpFileException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		

		OperationSectionMenu operationsMenu = new OperationSectionMenu("Graph operations", mainControl, argumentComponentManager);
		// The parts are joined with the platform separator, giving
		// operations/graph_operations/sections_graphoperations on Unix-like systems.
		operationsMenu.create("operations" + File.separatorChar + "graph_operations" + File.separatorChar + "sections_graphoperations");
		add(operationsMenu);
		
		OperationSectionMenu algorithmsMenu = new OperationSectionMenu("Algorithms", mainControl, argumentComponentManager);
		algorithmsMenu.create("operations" + File.separatorChar + "algorithms" + File.separatorChar + "sections_algorithms");
		add(algorithmsMenu);
		
		OperationSectionMenu commandsMenu = new OperationSectionMenu("Commands", mainControl, argumentComponentManager);
		commandsMenu.create("operations" + File.separatorChar + "commands" + File.separatorChar + "sections_commands");
		add(commandsMenu);
		
		// This is set last, so the menu counts as built only after all three submenus have been
		// added.
		initialized = true;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {}

	@Override
	public void menuCanceled(MenuEvent e) {}

	@Override
	public void menuDeselected(MenuEvent e) {}

	@Override
	public void menuSelected(MenuEvent ev) {
		// This runs every time the menu opens, and the flag prevents a second build that would add
		// duplicate submenus.
		if (initialized == false) {
			init();
		}
	}

}
