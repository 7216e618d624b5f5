/*
 * Checks the help commands against the help files. Descriptions are looked up by key, alias or any
 * case of the key, and with a second argument of true the text keeps markup such as \runtime{.
 * Section lists name each section with its operations. Every section named in HelpSystem's section
 * files must exist and contain only terms or real operations.
 */
package operations.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;
import calrivex.model.HelpSystem;

import cyrinix.DescSection;
import cyrinix.Description;

import org.junit.Before;
import org.junit.Test;

/** The help lookup: descriptions, section lists and signatures from the help files in operations/. */
public class CmdsManualTest {

	private RecordingUserInterface ui;
	private MainControl mainControl;

	@Before
	public void setUp() throws Exception {
		ui = new RecordingUserInterface();
		mainControl = ui.start();
	}

	@Test
	public void helpTextsAreLookedUpByKeyOrAlias() {
		assertTrue(ui.run("getDescription('diameter')").startsWith("Returns the exact Diameter"));
		// getDesc reaches the same lookup as getDescription, and keys match regardless of case.
		assertTrue(ui.run("getDesc('GETSETSIZE')").startsWith("Returns the number of elements of 'set'"));
		assertTrue(ui.run("getDescription('diameter', true)").contains("\\runtime{"));
		// The error shows the key in upper case, the form used for lookup.
		assertEquals("Error: There is no description for 'NOTHING'. @1:0 (getDescription)\n", ui.run("getDescription('nothing')"));
		assertTrue(ui.run("HELP sqrt").startsWith("Returns the square root of 'x'"));
	}

	@Test
	public void sectionListNamesTheSectionsAndTheirOperations() {
		String list = ui.run("getSectionList()");
		for (String section : new String[] { "Manual", "Math", "Output", "Progress", "Files", "Vertices and edges", "Data and status", "Deletion marks", "Distances" })
			assertTrue(section, list.contains(section + ": "));
		// The section name matches regardless of case, and the result names the section followed
		// by its operations.
		assertEquals("Files: createGraph, loadGraph, script, stringToHistogram\n", ui.run("getSectionList('files')"));
	}

	@Test
	public void everyListedSectionExistsAndNamesOnlyOperations() throws Exception {
		// The "All operations" menu builds one item per non-term entry of each listed section.
		HelpSystem.loadAllDescriptions(mainControl);
		for (String sectionFile : HelpSystem.SECTIONFILES) {
			for (String sectionName : HelpSystem.iterateSections(sectionFile)) {
				DescSection section = mainControl.getOperationSet().getDescFiles().getSection(sectionName);
				assertNotNull(sectionName, section);
				for (Description desc : section.getDescriptions())
					assertTrue(desc.getKey(), desc.isTerm() || mainControl.getOperationSet().getOperation(desc.getKey()) != null);
			}
		}
	}
}
