package cyrinix;

import global.FileOps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Contains multiple description files, represents them as one single scope of the help system.
 * For each section a linked list containing the descriptions of the section is maintained.
 * This class works together with the classes
 * <ul>
 * 	<li><code>DescriptionFile</code>
 *  <li><code>Description</code>
 *  <li><code>DescriptionType</code>
 *  <li><code>HelpFileException</code>
 * </ul>
 */
public class CyriNix
{
	/** Description file root for the description files of this help object. */
	private HashMap<String, DescriptionFile> descFiles = new HashMap<String, DescriptionFile>(32);
	/** Contains all the sections and their descriptions (as linked lists). */
	private HashMap<String, DescSection> sections = new HashMap<String, DescSection>(64);
	/** Contains all the {@code <var>}-text variables. */
	private HashMap<String, Description> textVariables = new HashMap<String, Description>();

	/**
	 * Adds a section. If the section already exists it will not be overridden or added.
	 * @param sectionName Name of the new section.
	 * @param section Pointer to the section object of the new section.
	 */
	private void addSection(String sectionName, DescSection section)
	{
		String secNameUpper = sectionName.trim().toUpperCase();
		// The first section object registered under a name is kept; later ones are ignored.
		if( !sections.containsKey(secNameUpper) )
		{
			sections.put(secNameUpper, section);
		}
	}

	/**
	 * Appends the specified description to the specified section.
	 * @param section Section <code>(DescSection)</code> to which the description belongs to.
	 * @param desc Description to add to the section.
	 */
	public void addToSection(String section, Description desc)
	{
		// A section is created by its first description. A description already in the list is not
		// appended twice, and list order is the order of addition.
		DescSection target = getSection(section);
		if( target == null )
		{
			target = new DescSection(section);
		}
		LinkedList<Description> list = target.getDescriptions();
		if( !list.contains(desc) )
		{
			list.add(desc);
		}
		addSection(section, target);
	}

	/**
	 * Gets the DescSection object for the section with the given name.
	 * @param section Name of the section to get.
	 * @return The section object <code>(DescSection)</code> or null if not found.
	 */
	public DescSection getSection(String section)
	{
		return sections.get(section.trim().toUpperCase());
	}

	/**
	 * Loads all files with the ending <em>.xml</em> in a given root directory.
	 * @param directory Directory to load the HelpFiles from.
	 * @param recursive If true the entire directory tree is searched, including subdirectories.
	 * @return {@code false} if the dircetory was not found, else {@code true}.
	 * @throws cyrinix.HelpFileException 
	 *   In case <code>getDescFile()</code> throws such an exception.
	 * @throws IOException
	 */
	public boolean loadDirectory(String directory, boolean recursive)
			throws HelpFileException, IOException
	{
		// Files are loaded in list order; the first failing file aborts the loop, and files loaded
		// before it stay loaded.
		LinkedList<File> files = FileOps.listFiles(directory, recursive, false, new String[] {
				".xml" });
		if( files == null ) return false;

		for( File file : files )
		{
			getDescFile(file);
		}
		return true;
	}

	/**
	 * Parses an XML-based description file and adds it to this help object.<br>
	 * If the given file was already parsed it is not parsed again instead a pointer to the already
	 * loaded file is returned. The pointer is stored in an internal map of the descFiles object.
	 * @param file File to parse.
	 * @return Pointer to the DescriptionFile object which represents the file.
	 * @throws IOException In case no properles InputStream could be set up.
	 * @throws HelpFileException In case the XML file is not valid.
	 */
	public DescriptionFile getDescFile(File file) throws HelpFileException, IOException
	{
		if( file == null ) return null;
		// The absolute path is the cache key, so different relative names for one file load it
		// only once.
		String filename = file.getAbsolutePath();

		DescriptionFile result = descFiles.get(filename);
		if( result != null ) return result;
		if( !file.exists() ) throw new FileNotFoundException(filename);

		result = new DescriptionFile(filename, this);
		// Only successfully parsed files are cached; a file that failed is parsed again on the
		// next call.
		descFiles.put(filename, result);
		return result;
	}

	/**
	 * Tries to find the description corresponding to the given key in all the description files.
	 * @param key Key to get the description text for.
	 * @return null, if no description for the given key exists.
	 */
	public Description getDesc(String key)
	{
		key = key.toUpperCase();
		// HashMap order decides which file wins when several define the same key.
		for( DescriptionFile descFile : descFiles.values() )
		{
			Description desc = descFile.getDescription(key);
			if( desc != null ) return desc;
		}
		return null;
	}

	/**
	 * Returns a mapping between text variable keys and objects.
	 * @return texVariables
	 */
	public HashMap<String, Description> getTextVariables()
	{
		// Live map shared with every DescriptionFile, which adds variables to it while parsing.
		return textVariables;
	}
}
