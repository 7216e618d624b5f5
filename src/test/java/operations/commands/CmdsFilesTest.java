/*
 * Drives the command language through RecordingUserInterface, whose run returns the text a command
 * prints, and checks the file-related commands. setUp starts a fresh interface and MainControl
 * before every test, so no test sees another test's variables or current graph. Inputs are written
 * to a temporary folder and passed to commands as quoted paths.
 */
package operations.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Creating and loading the current graph, running script files, histograms from text. */
public class CmdsFilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RecordingUserInterface ui;
	private MainControl mainControl;

	@Before
	public void setUp() throws Exception {
		ui = new RecordingUserInterface();
		mainControl = ui.start();
	}

	private String file(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes());
		// Wraps the path in single quotes so it can be placed into a command as a string literal.
		return "'" + file.getPath() + "'";
	}

	@Test
	public void createAndLoadAGraph() throws Exception {
		String graph = file("g.dimacs", "c a path and an edge\ne 1 2\ne 2 3\ne 3 4\ne 5 6\n");
		// Edges 1-2, 2-3, 3-4 and 5-6 give six vertices and four edges. The path 1-2-3-4 is the
		// largest component, and its diameter is 3.
		assertEquals("6\n4\n3.0\n", ui.run("createGraph(false, false, true); loadGraph(" + graph + ");"
				+ "println(getSetSize(verticesToSet())); println(getSetSize(edgesToSet())); println(maxComponentDiameter);"));
		assertTrue(!mainControl.getCurrentGraph().isDirected());

		// A new graph replaces the loaded one in the same graph object.
		ui.run("createGraph(true, true)");
		assertEquals("0\n", ui.run("getSetSize(verticesToSet())"));
		assertTrue(mainControl.getCurrentGraph().isDirected() && mainControl.getCurrentGraph().isWeighted());
		// A missing file is reported as an error text in the output, starting with the message
		// shown.
		assertTrue(ui.run("loadGraph('" + folder.getRoot() + "/missing.dimacs')").startsWith("Error: Wrong argument type"));
	}

	@Test
	public void scriptFilesShareTheConsoleVariables() throws Exception {
		String script = file("f.txt", "// a script\nb = a * 2;\nprintln('b is ' + b);\n");
		// a is set at the console before the script runs, so the script computes b = 5 * 2 = 10,
		// and b is still visible at the console afterwards.
		assertEquals("b is 10\n", ui.run("a = 5; script(" + script + ")"));
		assertEquals("10\n", ui.run("b"));
		String broken = file("broken.txt", "b = ;\n");
		// The error names the script file and gives a position on its first line.
		assertTrue(ui.run("script(" + broken + ")").startsWith("Error: Unexpected symbol in 'broken.txt' @1:"));
	}

	@Test
	public void histogramsAreReadFromTheirTextForm() {
		assertEquals("a=1.0; b=2.5\n", ui.run("h = stringToHistogram('a=1; b=2.5'); h"));
		// A part without '=' makes the whole conversion fail, and the message quotes that part.
		assertEquals("Error: Invalid histogram: Missing '=' in 'x' @1:0 (stringToHistogram)\n", ui.run("stringToHistogram('x')"));
	}
}
