/*
 * Runs short statements through MainControl and compares the text they print, covering operators,
 * loops, try-catch, calls, assignment, vertex literals and file output. The output helper clears
 * earlier text and fails the test on any ExecutionError result, so it is used only for statements
 * expected to succeed. Error cases call execute directly and check the result type or message.
 */
package calrivex.script.bindings.basicops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;
import calrivex.script.execution.ExecutionUnknownIdentifier;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.execution.parseerrors.ParseError;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/** The syntax of the basic groups (identifiers, assignment, output, calls and the Syntax menu constructs) run through MainControl. */
public class BasicOperationsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RecordingUserInterface ui;
	private MainControl mainControl;

	@Before
	public void setUp() throws Exception {
		ui = new RecordingUserInterface();
		mainControl = ui.start();
	}

	private String output(String statement) {
		ui.takeOutput();
		ExecutionReturn result = mainControl.execute(statement);
		assertTrue(statement + " gave " + result, !(result instanceof ExecutionError));
		return ui.takeOutput();
	}

	@Test
	public void syntaxMenuConstructs() {
		assertEquals("true\nfalse\n", output("println(1 != 2); println('a' != 'a')"));
		// b goes from 5 to 7 and is printed, then becomes 6, 18 and 9, and 9 % 5 gives 4. The
		// uppercase PRINTLN works like println.
		assertEquals("7\n4\n", output("b = 5; b += 2; println b; b -= 1; b *= 3; b /= 2; b %= 5; PRINTLN b"));
		// y takes the value from before the increment, so y is 3 and x is 4; x-- brings x back to
		// 3.
		assertEquals("3\n4\n3\n", output("x = 3; y = x++; println(y); println(x); x--; println(x)"));
		assertEquals("012", output("for(i = 0; i < 3; i++) print i"));
		// The caught error is bound to the name; try-catch gives whether the block ran without error.
		assertEquals("Division by zero.\nfalse\n", output("r = try{ 1/0 }catch(ex){ println(ex) }; println(r)"));
		assertSame(GBoolean.TRUE, mainControl.execute("try{ 1 }catch(ex){ println(ex) }"));
		// measureAlgorithmTime returns a float for a successful call, but passes on the error from
		// a failing one.
		assertTrue(mainControl.execute("measureAlgorithmTime( diameter )") instanceof GFloat);
		assertTrue(mainControl.execute("measureAlgorithmTime( 1/0 )") instanceof ExecutionError);
		// HELP names the operation without running it; the text is the getDescription text.
		String help = output("HELP diameter");
		assertEquals(mainControl.execute("getDescription('diameter')").getStringRepresentation() + "\n", help);
		assertTrue(help.length() > 1);
	}

	@Test
	public void identifiersCallsAndQuit() {
		// Operations are called with and without brackets; variables come before operations.
		assertEquals("3\nInfinity\nInfinity\n", output("println(getSetSize({1, 2, 3})); println(diameter); println(diameter())"));
		assertEquals("5\n", output("diameter = 5; println(diameter)"));
		assertTrue(mainControl.execute("foo(1)") instanceof ExecutionUnknownIdentifier);
		assertEquals("Unknown identifier 'printx'", mainControl.execute("printx").toString());
		assertTrue(mainControl.execute("f(1,") instanceof ParseError);
		assertSame(ExecutionReturn.QUIT, mainControl.execute("QUIT"));
		ui.takeOutput();
		// quit ends the statement list at once, so only the first println runs.
		assertSame(ExecutionReturn.QUIT, mainControl.execute("println(1); quit; println(2)"));
		assertEquals("1\n", ui.takeOutput());
	}

	@Test
	public void assignmentStoresACopyAndOperationsChangeTheVariable() {
		// Assignment copies the set, so inserting into t leaves s with 2 elements while t has 3. a
		// = b = 3 assigns along the chain.
		assertEquals("2\n3\n3\n", output("s = {1, 9}; t = s; setInsert(t, 2); println(getSetSize(s)); println(getSetSize(t)); a = b = 3; println(a)"));
		assertEquals("2\n", output("v = (1, 9); w = v; setVectorSize(w, 5); println(getVectorSize(v))"));
		assertTrue(mainControl.execute("3 = 4") instanceof ExecutionError);
		assertTrue(mainControl.execute("3 += 4") instanceof ExecutionError);
		assertTrue(mainControl.execute("undefinedVar += 1") instanceof ExecutionUnknownIdentifier);
		assertTrue(mainControl.execute("c = println(1)") instanceof ExecutionError);
	}

	@Test
	public void vertexLiteralNamesAVertexOfTheCurrentGraph() {
		// getVertexByIdent with true creates v1 and 7. $name then refers to those vertices, and
		// printing one shows its identifier.
		assertEquals("v1\n1\ntrue\n", output("getVertexByIdent('v1', true); getVertexByIdent('7', true); println($v1);"
				+ " setVertexData($7, 1); println(getVertexData($7)); println(vertexExists('7'))"));
		// A vertex literal for a missing identifier gives this message instead of a vertex.
		assertEquals("There is no vertex 'nope'.", mainControl.execute("$nope").toString());
	}

	@Test
	public void writeNeedsAnOutputFile() throws Exception {
		assertEquals("No output file set. Call 'SetOutputFile' to set one.", mainControl.execute("write 'x'").toString());
		File file = new File(folder.getRoot(), "out.txt");
		output("setOutputFile('" + file.getPath().replace("\\", "/") + "'); write 'a'; writeln 1 + 1; closeOutput");
		// write adds no line end and writeln adds one, and 1 + 1 is evaluated before it is
		// written, which gives 'a2' and a newline.
		assertEquals("a2\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}
}
