package view.guicomponents;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import scriptinterface.defaulttypes.GFiles;

import view.callassistant.ArgumentTextField;

/**
 * An editable path field with a "..." button that opens a file chooser.
 * Several files are shown separated by {@link #SEPARATOR}.
 */
public class FileTextField extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	
	/** Separates the paths of several files in the text field. */
	public static final String SEPARATOR = "; ";
	
	private JTextField textField = new ArgumentTextField();
	private JButton chooseButton = new JButton("...");
	private String currentDirectory;
	private int selectionMode;
	private boolean multiSelect;
	
	/**
	 * @param currentDirectory the directory the chooser starts in
	 * @param selectionMode a JFileChooser selection mode, e.g. JFileChooser.FILES_ONLY
	 * @param multiSelect whether several files can be chosen
	 */
	public FileTextField(String currentDirectory, int selectionMode, boolean multiSelect) {
		this.currentDirectory = currentDirectory;
		this.selectionMode = selectionMode;
		this.multiSelect = multiSelect;
		setLayout(new BorderLayout());
		add(textField, BorderLayout.CENTER);
		add(chooseButton, BorderLayout.EAST);
		chooseButton.setToolTipText("Choose a file");
		chooseButton.addActionListener(this);
	}
	
	public JTextField getTextField() {
		return textField;
	}
	
	public void setFile(File file) {
		textField.setText(file.getPath());
	}
	
	public void setFiles(GFiles files) {
		setFiles(files.toArray());
	}
	
	private void setFiles(File[] files) {
		String text = "";
		for (File file : files) {
			if (!text.isEmpty())
				text += SEPARATOR;
			// For two files this gives "a.txt; b.txt".
			text += file.getPath();
		}
		textField.setText(text);
	}
	
	/** Returns the files named in the field; blank parts are skipped. */
	public File[] getFiles() {
		LinkedList<File> files = new LinkedList<File>();
		// Splits on ";" alone and trims each part, so "a.txt; b.txt" and "a.txt;b.txt" both give
		// two files.
		for (String part : textField.getText().split(SEPARATOR.trim())) {
			if (!part.trim().isEmpty())
				files.add(new File(part.trim()));
		}
		return files.toArray(new File[files.size()]);
	}
	
	public boolean isEmpty() {
		return textField.getText().trim().isEmpty();
	}
	
	public File getFile() {
		// The whole trimmed text is taken as one path, separators included.
		return new File(textField.getText().trim());
	}
	
	@Override
	public void setToolTipText(String text) {
		textField.setToolTipText(text);
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		JFileChooser chooser = new JFileChooser(currentDirectory);
		chooser.setFileSelectionMode(selectionMode);
		chooser.setMultiSelectionEnabled(multiSelect);
		if (!isEmpty())
			chooser.setSelectedFile(getFiles()[0]);
		// Cancelling leaves the text unchanged.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		if (multiSelect)
			setFiles(chooser.getSelectedFiles());
		else
			setFile(chooser.getSelectedFile());
	}
}
