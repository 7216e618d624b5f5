/*
 * Drives MainControl, wired with all operation groups by RecordingUserInterface.start, with
 * statements as they would be typed at the console. execute gives the raw ExecutionReturn, while
 * ui.run also prints the result and returns the printed text. Each test gets a fresh interface and
 * MainControl.
 */
package calrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import calrivex.operationsystem.ExecuterThread;
import calrivex.operationsystem.OperationSet;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.ScriptCallSignature;
import scriptinterface.execution.parseerrors.ParseError;
import scriptinterface.execution.returnvalues.ExecutionReturn;
import scriptinterface.execution.returnvalues.ExecutionWrongArgCount;
import scriptinterface.execution.returnvalues.ExecutionWrongArgType;

import calrivex.script.execution.ExecutionUnknownIdentifier;

/** Statements typed at the console, run through MainControl as the program joins it. */
public class MainControlTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private RecordingUserInterface ui;
	private MainControl mainControl;

	@Before
	public void setUp() throws Exception {
		ui = new RecordingUserInterface();
		mainControl = ui.start();
	}

	@Test
	public void consoleStatementsPrintTheirResults() {
		assertEquals("7\n", ui.run("a = 3 + 4; println(a);"));
		// The variable a set by the previous statement is still known, since both statements run
		// on the same MainControl.
		assertEquals("14\n", ui.run("a * 2"));
		// Blank input yields the shared VOID instance and quit the shared QUIT instance, so
		// assertSame compares identity.
		assertSame(ExecutionReturn.VOID, mainControl.execute("   "));
		assertSame(ExecutionReturn.QUIT, mainControl.execute("quit"));
		assertTrue(mainControl.execute("3 +") instanceof ParseError);
		ExecutionReturn unknown = mainControl.execute("nothingHere");
		assertTrue(unknown instanceof ExecutionUnknownIdentifier);
		// When printed through run, the same error becomes a line starting with 'Error: ' that
		// names the identifier.
		assertTrue(ui.run("nothingHere").startsWith("Error: Unknown identifier 'nothingHere'"));
	}

	@Test
	public void callsCheckTheirArgumentsAndFillDefaults() {
		assertTrue(mainControl.execute("sqrt('x')") instanceof ExecutionWrongArgType);
		assertTrue(mainControl.execute("sqrt(1, 2)") instanceof ExecutionWrongArgCount);
		assertTrue(mainControl.execute("pow(2)") instanceof ExecutionWrongArgCount);
		// One argument for diameter is rejected as a wrong count, as are too many arguments for
		// sqrt and too few for pow.
		assertTrue(mainControl.execute("diameter(1)") instanceof ExecutionWrongArgCount);
		// An integer is cast to the Float parameter; missing trailing arguments take their defaults.
		assertEquals("1024.0\n", ui.run("pow(2, 10)"));
		assertTrue(ui.run("getSignature()").startsWith("---All Commands---"));
		// The partial key 'getDesc' finds the one matching command, whose signature is printed
		// with its default values.
		assertEquals("getDescription(key:String=''; asLatexCode:Boolean=false) : String\n", ui.run("getSignature('getDesc')"));
	}

	@Test
	public void operationsAreFoundByEveryAliasInAnyCase() {
		OperationSet operations = mainControl.getOperationSet();
		// Lookup ignores case and also accepts the other keys of an operation, so each of these
		// queries returns the same object.
		assertSame(operations.getOperation("getSetCardinality"), operations.getOperation("getsetsize"));
		assertSame(operations.getOperation("getSetCardinality"), operations.getOperation("GETSETCARD"));
		assertNull(operations.getOperation("noSuchOperation"));
		assertEquals("2\n", ui.run("GetSetSize({1, 2})"));
		// Algorithms are listed apart from the other operations, by their main key.
		assertTrue(operations.getAlgorithmKeys().toString().contains("diameter"));
		assertTrue(!operations.getOperationKeys().toString().contains("diameter"));
		assertTrue(operations.getOperationKeys().toString().contains("getSetCardinality"));
		// getSetSize works in a call, yet it is absent from the list, since only main keys are
		// listed.
		assertTrue(!operations.getOperationKeys().toString().contains("getSetSize"));
	}

	@Test
	public void taskScriptsRunWithTheirArguments() throws Exception {
		File graph = folder.newFile("path.dimacs");
		Files.write(graph.toPath(), "e 1 2\ne 2 3\ne 3 4\n".getBytes());
		ui.run("loadGraph('" + graph.getPath() + "')");

		ScriptCallSignature analysis = mainControl.getScriptSignatures().getSignature("analysis");
		assertNotNull(mainControl.getScriptSignatures().getSignature("benchmark"));
		// The script's first parameter is named exactDiameter, which is why the statement below
		// assigns that variable before the call.
		assertEquals("exactDiameter", analysis.getSignature().getParameterTuple().getParamName(0));
		// What the Tasks menu runs after the call assistant: the arguments, then the script.
		assertEquals("vertices: 4\nedges: 3\ndiameter: 3.0\nlargest component diameter: 3.0\n",
				ui.run("exactDiameter = true; " + analysis.callToString(null)));
		assertTrue(ui.run("repetitions = 1; script('operations/scripts/benchmark.txt')").startsWith("run 1: diameter "));
	}

	@Test
	public void stoppedScriptEndsAtItsNextProgressReportOrScriptElement() throws Exception {
		// a loop that reports progress, and one that calls no operation
		for (String statement : new String[] {"enableScriptProgress(); while (true) setProgress(0.5);", "while (true) { }"}) {
			ExecuterThread thread = new ExecuterThread(mainControl, statement, true);
			thread.start();
			// The pause lets the thread enter its loop before the stop is requested.
			Thread.sleep(100);
			thread.setManualInterrupt();
			// join waits at most 5 seconds, so a thread that never stops makes the assertion fail
			// instead of hanging the test.
			thread.join(5000);
			assertEquals("Execution interrupted.", thread.getResult().getStringRepresentation());
		}
		// After both stops, the same MainControl still runs new statements.
		assertEquals("42\n", ui.run("7 * 6"));
	}
}
