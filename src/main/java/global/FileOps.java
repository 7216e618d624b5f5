package global;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * provides operations for Files such as file listing (not system specific), reading
 * and writing files.
 *
 */
public class FileOps {
	
	
	/**
	 * Iterator for a file which is read line wise<br>
	 * There is no remove implemented since it is not meaningful.<br>
	 * The underlying file is closed at its end or if a read error occurs.
	 */
	public static class FileLineIterator implements Iterator<String>, Iterable<String> {
		/**
		 * Holds a line read ahead by hasNext so next can return it; null means nothing is
		 * buffered.
		 */
		private String nextLine;
		private BufferedReader reader;	
		
		public FileLineIterator(File file) throws FileNotFoundException {
			reader = new BufferedReader(new FileReader(file));
		}
		public FileLineIterator(String filename) throws FileNotFoundException {
			this(new File(filename));
		}
		
		@Override
		public Iterator<String> iterator() {
			// Returns this object, so the lines can be walked only once.
			return this;
		}

		@Override
		public boolean hasNext() {
			if (nextLine != null) {
				return true;
			}
			try {
				nextLine = reader.readLine();
			} catch (IOException e) {
				// A read error ends the iteration as if the file were at its end.
				nextLine = null;
				try {
					reader.close();
				} catch (IOException e1) {}
				return false; 
			}
			if (nextLine != null) {
				return true;
			} else {
				try {
					reader.close();
				} catch (IOException e) {}
				return false;
			}
		}

		@Override
		public String next() {
			if (!hasNext()) {
				// Returns null at the end instead of throwing NoSuchElementException.
				return null;
			}
			String out = nextLine;
			nextLine = null;	//indicates that nextLine is not read from file
			return out;
		}
		
		@Override
		public void remove() {
		}

	}
	
	/**
	 * list all in directory containing files<br>
	 * Side Effects: If directory does not exist a nullPointerException is thrown (because of fileList)<br>
	 * and directory itself is allays added if it is a file
	 * 
	 * @param targetList - files are added to this list
	 * @param directory - to get file list from
	 * @param recursive - if subdirectory files should be added
	 * @param addDirectories - if subdirectorys should be added to targetList
	 * @param extensions - filename extension filters to exclude some files (ignored if set to null)
	 */
	public static void listFiles(LinkedList<File> targetList, File directory, boolean recursive, boolean addDirectories, String[] extensions) {
		File[] fileList;
		
		if(directory.isDirectory()) {
			// listFiles returns null for an unreadable directory, which then adds nothing.
			fileList = directory.listFiles();
			if (fileList == null) {
				return;
			}
		} else {
			// A plain file is listed as a single entry, still subject to the extension filter.
			fileList = new File[1];
			fileList[0] = directory;
		}

		for(File file : fileList) {
			if (file.isDirectory()) {
				if (addDirectories) {
					targetList.add(file);
				}				
				if (recursive) {
					listFiles(targetList, file, true, addDirectories, extensions);
				}
			} else {
				if (extensions != null) {
					for(String ext : extensions) {
						// Extensions match on name endings, ignoring case, so "txt" also matches
						// "notatxt".
						if (file.getName().toUpperCase().endsWith(ext.toUpperCase())) {
							targetList.add(file);
							break;
						}
					}
				} else {
					targetList.add(file);
				}
			}
		}
	}
	
	public static LinkedList<File> listFiles(String directory, boolean recursive, boolean addDirectories, String[] extensions) {
		LinkedList<File> result = new LinkedList<File>();
		File dir = new File(directory);
		
		if (!dir.exists()) {
			// Returns null, not an empty list, for a missing path; iterateFiles passes that null
			// on.
			return null;
		}
		
		listFiles(result, dir, recursive, addDirectories, extensions);
		
		return result;
	}
	
	/**
	 * Iterate all files and directories in passed directory
	 * 
	 * @param directory - to be iterated
	 * @param recursive - if subdirectory files should be added
	 * @param addDirectories - if subdirectorys should be added to targetList
	 * @param extensions - filename extension filters to exclude some files (ignored if set to null)
	 */
	public static Iterable<File> iterateFiles(File directory, boolean recursive, boolean addDirectories, String[] extensions) {
		return listFiles(directory.getAbsolutePath(), recursive, addDirectories, extensions);
	}

	/**
	 * same method as {@link #iterateFiles(File, boolean, boolean, String[])}
	 * but with no possibility to filter file extensions
	 * 
	 * @see #iterateFiles(File, boolean, boolean, String[])
	 */
	public static Iterable<File> iterateFiles(File directory, boolean recursive, boolean addDirectories) {
		return listFiles(directory.getAbsolutePath(), recursive, addDirectories, null);
	}
	
	/**
	 * Read a file which is a complete textfile.
	 * 
	 * @param file
	 * @return
	 * @throws IOException
	 */
	public static String fileContentToString(File file) throws IOException {
		BufferedReader reader;

		reader = new BufferedReader(new FileReader(file));	//may throw FileNotFoundException
		// Capacity is sized from the byte length plus 2.
		StringBuffer stringBuffer = new StringBuffer((int)(file.length()+2));
		String line;
		try {
			while((line = reader.readLine()) != null) {
				// Each line ends with '\n', so line endings are normalized and a final newline is
				// always added.
				stringBuffer.append(line + '\n');
			}
		} finally {
			reader.close();
		}
		return stringBuffer.toString();
	}
	
	/**
	 * @see #fileContentToString(File)
	 */
	public static String fileContentToString(String filename) throws IOException {
		return fileContentToString(new File(filename));
	}
	
	/**
	 * Writes a String into a file<br>
	 * if there already exists a file it is deleted<br>
	 * 
	 * @throws IOException if IO error occurs
	 * @param file target file for writing
	 * @param string to be written into file
	 */
	public static void writeStringToFile(File file, String string) throws IOException {
		// The delete result is ignored; FileWriter truncates an existing file anyway.
		file.delete();
		FileWriter fileWriter;
		fileWriter = new FileWriter(file);
		try {
			fileWriter.write(string);
		} finally {
			fileWriter.close();
		}
	}
	/**
	 * @see #writeStringToFile(File, String)
	 */
	public static void writeStringToFile(String filename, String string) throws IOException {
		writeStringToFile(new File(filename), string);
	}
	
	
	/**
	 * returns a file line iterator<br>
	 * 
	 * @param file to be iterated
	 * @return FileLineIterator object or null if file does not exist
	 */
	public static Iterable<String> iterateFileLines(File file) {
		try {
			return (new FileLineIterator(file));
		} catch (FileNotFoundException e) {
			return null;
		}
	}
	
	public static Iterable<String> iterateFileLines(String filename) {
		return iterateFileLines(new File(filename));
	}
	
	
	/**
	 * Returns a BufferedWriter for a file
	 * 
	 * @see #writeStringToFile(File, String)
	 * @see #writeStringToFile(String, String)
	 * @param file to write
	 * @return writer to the file
	 * @throws IOException if can not make an output stream to the hole in the filesystem
	 */
	public static BufferedWriter writeToFile (File file) throws IOException {
		return new BufferedWriter(new FileWriter(file));
	}
	
	
	/**
	 * put file lines into a list
	 * @param file to be listed
	 * @return result if an error occurs null 
	 */
	public static LinkedList<String> fileLinesToList(File file) {
		LinkedList<String> result = new LinkedList<String>();
		Iterable<String> iter = iterateFileLines(file);
		if (iter == null) {
			return null;
		}
		for(String line : iter) {
			result.add(line);
		}
		
		return result;
	}
	
	public static LinkedList<String> fileLinesToList(String filename) {
		return fileLinesToList(new File(filename));
	}
}
