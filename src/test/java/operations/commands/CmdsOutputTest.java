/*
 * Drives script statements through a RecordingUserInterface and follows the output file from
 * opening to closing: writes reach the file, closing clears the file held by MainControl, and a
 * flush or second close with no file set reports an error naming the call and its position. The
 * second half opens the file with two true flags, so the entered statements and the writes are
 * copied into it, while the console shows only println.
 */
package operations.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The life cycle of the output file. */
public class CmdsOutputTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String content(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void writesGoToTheOutputFileUntilItIsClosed() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		MainControl mainControl = ui.start();
		File out = new File(folder.getRoot(), "o.txt");
		// The path is quoted as a script string literal.
		String name = "'" + out.getPath() + "'";

		String statement = "setOutputFile(" + name + "); write('x'); closeOutput; flush";
		assertEquals("Error: No output file set. Call 'SetOutputFile' to set one. @1:" + statement.indexOf("flush") + " (flush)\n",
				ui.run(statement));
		assertNull(mainControl.getOutputStreamFile());
		assertEquals("x", content(out));
		assertEquals("Error: No output File set yet. Call 'SetOutputFile' first. @1:0 (closeOutput)\n", ui.run("closeOutput"));

		// Mirroring console output and input into the same file; a new setOutputFile starts it afresh.
		out.delete();
		ui.run("setOutputFile(" + name + ", true, true)");
		assertEquals("shown\n", ui.run("println('shown'); writeln('written')"));
		ui.run("closeOutputFile");
		ui.run("println('after close')");
		// writeln goes only to the file, while println appears both there and on the console; the
		// println after closing is missing, so nothing is written once the file is closed.
		assertEquals("println('shown'); writeln('written')\nshown\nwritten\ncloseOutputFile\n", content(out));
	}

	@Test
	public void writeWholeFileReplacesTheContent() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		File out = folder.newFile("whole.txt");
		Files.write(out.toPath(), "old content".getBytes());
		// Whatever the file held before is replaced, so only the written value remains.
		ui.run("writeWholeFile('" + out.getPath() + "', 42)");
		assertEquals("42", content(out));
	}
}
