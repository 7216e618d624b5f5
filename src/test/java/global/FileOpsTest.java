/*
 * Tests two FileOps helpers on files in a temporary folder. Reading a file's lines many times must
 * not hold descriptors open. Listing a directory whose listFiles returns null must yield an empty
 * list.
 */
package global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileOpsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Returns the process's current descriptor count; the cast only works where the platform bean
	 * implements UnixOperatingSystemMXBean.
	 */
	private static long openFiles() {
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	@Test
	public void readingLinesToTheEndClosesTheFile() throws Exception {
		File file = tmp.newFile("a.txt");
		Files.write(file.toPath(), "one\ntwo\n".getBytes());
		long before = openFiles();
		for (int i = 0; i < 50; i++)
			assertEquals(Arrays.asList("one", "two"), FileOps.fileLinesToList(file));
		// If each of the fifty reads left its file open, the count would rise by about fifty, so a
		// margin of ten still tolerates unrelated descriptors.
		assertTrue(openFiles() < before + 10);
	}

	@Test
	public void anUnreadableDirectoryListsNothing() throws Exception {
		// a directory whose listing cannot be read, as without read permission
		File locked = new File(tmp.newFolder("locked").getPath()) {
			@Override
			public File[] listFiles() {
				// File.listFiles returns null when a listing cannot be read, and FileOps must
				// treat that as no files.
				return null;
			}
		};
		LinkedList<File> files = new LinkedList<File>();
		FileOps.listFiles(files, locked, true, false, null);
		assertTrue(files.isEmpty());
	}
}
