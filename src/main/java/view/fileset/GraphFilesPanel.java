package view.fileset;

import calrivex.MainControl;

import global.FileOps;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import scriptinterface.defaulttypes.GFile;

import view.guicomponents.ButtonPanel;

/**
 * The list of graph files (the graph set), one path per line in its file. "Load" loads the selected
 * file into the current graph through the console.
 */
public class GraphFilesPanel extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	private MainControl mainControl;
	private DefaultListModel<String> files = new DefaultListModel<String>();
	private JList<String> fileList = new JList<String>(files);
	private JButton addButton = new JButton("Add...");
	private JButton removeButton = new JButton("Remove");
	private JButton loadButton = new JButton("Load");
	
	public GraphFilesPanel(MainControl mainControl) {
		this.mainControl = mainControl;
		setLayout(new BorderLayout());
		add(new JScrollPane(fileList), BorderLayout.CENTER);
		ButtonPanel buttons = new ButtonPanel();
		for (JButton button : new JButton[] {addButton, removeButton, loadButton}) {
			button.addActionListener(this);
			buttons.add(button);
		}
		add(buttons, BorderLayout.SOUTH);
	}
	
	/** Adds a path to the graph set unless it is listed already. */
	public void addFile(String path) {
		// Paths are compared as exact strings, so only identical paths count as duplicates.
		if (!files.contains(path))
			files.addElement(path);
	}
	
	/** Returns the listed paths in order. */
	public List<String> getFiles() {
		// Collections.list builds a new list, so changing it does not change the panel.
		return Collections.list(files.elements());
	}
	
	/** Adds the non-blank lines of the file to the graph set; a missing file adds nothing. */
	public void loadFromFile(File file) {
		LinkedList<String> lines = FileOps.fileLinesToList(file);
		// null is taken as no file: the list stays unchanged.
		if (lines == null)
			return;
		for (String line : lines) {
			// Stored trimmed, so " a.txt" and "a.txt" count as the same path.
			if (!line.trim().isEmpty())
				addFile(line.trim());
		}
	}
	
	/** Writes the graph set, one path per line. */
	public void saveToFile(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		for (String path : getFiles())
			text.append(path).append('\n');
		FileOps.writeStringToFile(file, text.toString());
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == addButton) {
			JFileChooser chooser = new JFileChooser(mainControl.getCurrentDirectory());
			chooser.setMultiSelectionEnabled(true);
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				for (File file : chooser.getSelectedFiles())
					addFile(file.getAbsolutePath());
			}
		} else if (ev.getSource() == removeButton) {
			// The selected values are fetched as a list first, so removing them does not disturb
			// the iteration.
			for (String path : fileList.getSelectedValuesList())
				files.removeElement(path);
		} else if (ev.getSource() == loadButton && fileList.getSelectedValue() != null) {
			// Load does nothing without a selection. The path becomes a loadGraph call, which is
			// printed and executed like typed input.
			String arg = new GFile(new File(fileList.getSelectedValue())).getScriptConstantRepresentation();
			mainControl.getUserInterface().simulateUserInput(mainControl.getScriptSystem().callToString("loadGraph", arg), true, true);
		}
	}
}
