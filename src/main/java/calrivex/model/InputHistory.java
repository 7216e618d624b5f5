package calrivex.model;

import global.FileOps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * The console input history. Index 0 is the newest entry; index -1 is the input being typed
 * (setCurrentInput). The history file holds one entry per line, oldest first.
 */
public class InputHistory {

	private LinkedList<String> entries = new LinkedList<String>();
	private String currentInput = "";

	/** Adds the input as newest entry, unless it repeats the newest entry and insertion is not forced. */
	public void add(String input, boolean forceInsertion) {
		// Only a repeat of the newest entry is dropped; an older equal entry may stay.
		if (!forceInsertion && !entries.isEmpty() && entries.getFirst().equals(input))
			return;
		entries.addFirst(input);
	}

	public void setCurrentInput(String currentInput) {
		this.currentInput = currentInput;
	}

	public int size() {
		return entries.size();
	}

	/** The entry at the index (0 = newest), or the current input for -1. */
	public String get(int index) {
		if (index == -1)
			return currentInput;
		return entries.get(index);
	}

	/** Adds the entries of the file (blank lines skipped); a missing file adds nothing. */
	public void loadFromFile(File file) {
		LinkedList<String> lines = FileOps.fileLinesToList(file);
		if (lines == null) return;
		// Lines are pushed to the front in file order, so the file's last line becomes index 0,
		// newer than the entries present before loading.
		for (String line : lines)
			if (!line.trim().equals(""))
				entries.addFirst(line);
	}

	/** Writes the newest maxEntries entries to the file, oldest first. */
	public void saveToFile(File file, int maxEntries) throws IOException {
		// E.g. maxEntries 2 with entries [c, b, a] keeps c and b and writes "b", then "c".
		List<String> kept = entries.subList(0, Math.min(maxEntries, entries.size()));
		BufferedWriter writer = FileOps.writeToFile(file);
		try {
			// Written in reverse, so the file is oldest first, the order loadFromFile reads.
			for (int i = kept.size() - 1; i >= 0; i--) {
				writer.write(kept.get(i));
				writer.newLine();
			}
		} finally {
			// The writer is closed even if a write fails.
			writer.close();
		}
	}
}
