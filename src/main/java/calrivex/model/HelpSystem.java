package calrivex.model;

import cyrinix.CyriNix;
import cyrinix.DescSection;
import cyrinix.DescSourceType;
import cyrinix.Description;
import cyrinix.DescriptionFile;
import cyrinix.HelpFileException;

import calrivex.MainControl;
import calrivex.operationsystem.Operation;
import calrivex.operationsystem.OperationGroup;
import calrivex.operationsystem.OperationSet;

import global.FileOps;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import scriptinterface.defaulttypes.GString;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Looks up the help texts of the operations. Each operation group names its XML description file
 * (OperationGroup.getDescriptionFilename); the files are loaded on demand into the CyriNix of the
 * operation set. The sections are listed in three plain section files, one section key per line.
 */
public class HelpSystem {

	/** The section lists (relative to the working directory), as read by the "All operations" menu. */
	public static final String[] SECTIONFILES = {
		"operations" + File.separator + "commands" + File.separator + "sections_commands",
		"operations" + File.separator + "graph_operations" + File.separator + "sections_graphoperations",
		"operations" + File.separator + "algorithms" + File.separator + "sections_algorithms"
	};

	/**
	 * The help text for the key (an operation key or alias, or any other described key).
	 * @param searchAll if the key is not found in its operation's file, load all files and search them
	 * @return the text, null if there is no description
	 * @throws IOException if the operation's help file is missing
	 * @throws HelpFileException if a help file is invalid
	 */
	public static String getDescription(MainControl mainControl, String key, DescSourceType sourceType, boolean searchAll) throws HelpFileException, IOException {
		OperationSet operationSet = mainControl.getOperationSet();
		CyriNix descFiles = operationSet.getDescFiles();

		// An unknown key is still looked up below, among the files loaded so far.
		Operation operation = operationSet.getOperation(key);
		if (operation != null) {
			// Every registered operation is stored with its group, so the group is not null here.
			// The group's file is loaded so that the lookup below can find the key.
			String filename = operationSet.getOperationGroup(operation).getDescriptionFilename();
			if (filename != null)
				descFiles.getDescFile(new File(filename));
			// Descriptions are keyed by the main key, the key may be an alias.
			key = operation.getSignature().getMainKey();
		}

		Description desc = descFiles.getDesc(key);
		// Loading every file is slower, but it finds keys that belong to no operation.
		if (desc == null && searchAll) {
			loadAllDescriptions(mainControl);
			desc = descFiles.getDesc(key);
		}
		// The text depends on the source type, e.g. plain text or LaTeX.
		return (desc == null) ? null : desc.getDescText(sourceType);
	}

	/**
	 * Loads the help files of all registered groups. A missing or invalid file does not keep the
	 * others from loading; the first such error is thrown at the end.
	 */
	public static void loadAllDescriptions(MainControl mainControl) throws HelpFileException, IOException {
		CyriNix descFiles = mainControl.getOperationSet().getDescFiles();
		// Only the first error of each kind is kept. A HelpFileException is thrown in preference
		// to an IOException.
		HelpFileException helpError = null;
		IOException ioError = null;

		for (OperationGroup group : mainControl.getOperationSet().getOperationGroups()) {
			String filename = group.getDescriptionFilename();
			if (filename == null) continue;
			try { descFiles.getDescFile(new File(filename)); }
			catch (HelpFileException ex) { if (helpError == null) helpError = ex; }
			catch (IOException ex) { if (ioError == null) ioError = ex; }
		}
		if (helpError != null) throw helpError;
		if (ioError != null) throw ioError;
	}

	/**
	 * The sections of all section files whose name contains the filter (any case), one per line with
	 * the keys described in it: "Math: getSize, round". As LaTeX, an itemize list.
	 */
	public static ExecutionReturn getSectionListAsExecReturn(MainControl mainControl, String filter, DescSourceType sourceType) {
		CyriNix descFiles = mainControl.getOperationSet().getDescFiles();
		// A null filter becomes the empty string, which every name contains, so all sections are
		// listed.
		String upperFilter = (filter == null) ? "" : filter.toUpperCase();
		boolean latex = (sourceType == DescSourceType.LATEX);
		StringBuilder res = new StringBuilder();

		for (String sectionFile : SECTIONFILES) {
			for (String sectionName : iterateSections(sectionFile)) {
				if (!sectionName.toUpperCase().contains(upperFilter)) continue;

				// Newlines go only between sections, so there is no trailing newline.
				if (res.length() > 0) res.append("\n");
				res.append(latex ? "\\item " + sectionName : sectionName);
				// A section that is unknown or not loaded yet is listed by its name alone.
				DescSection section = descFiles.getSection(sectionName);
				if (section != null) {
					String separator = ": ";
					for (Description desc : section.getDescriptions()) {
						// Descriptions without a key are skipped. The separator becomes ", " only
						// after the first key is written.
						if (!desc.hasKey()) continue;
						res.append(separator).append(latex ? DescriptionFile.getHyperRef(desc.getKey(), desc.getDescriptionType()) : desc.getKey());
						separator = ", ";
					}
				}
			}
		}
		if (latex)
			return new GString("\\begin{itemize}\n" + res + "\n\\end{itemize}");
		return new GString(res.toString());
	}

	/** The section keys of a section file (trimmed, blank lines skipped); empty if the file is missing. */
	public static Iterable<String> iterateSections(String sectionFilename) {
		LinkedList<String> result = new LinkedList<String>();
		Iterable<String> lines = FileOps.iterateFileLines(sectionFilename);
		// Null means the file could not be read.
		if (lines == null) return result;
		for (String line : lines)
			if (!line.trim().equals(""))
				result.add(line.trim());
		return result;
	}
}
