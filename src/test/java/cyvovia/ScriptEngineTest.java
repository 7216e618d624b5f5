/*
 * Runs scripts end to end through TestScriptSystem and compares the string form of each result. It
 * covers file input, arithmetic and logic, control flow, vectors and sets, literals and comments,
 * and parse and run errors with their positions. Error positions read as line:column, with lines
 * counted from 1 and columns from 0; for example, in "a = b" the unknown b is at 1:4.
 */
package cyvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cyvovia.execution.ExecuterTree;
import cyvovia.parse.exceptions.ContextException;
import cyvovia.syntax.tokens.Tokenizer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.execution.parseerrors.ContextError;
import scriptinterface.execution.parseerrors.SyntaxEndOfBuffer;
import scriptinterface.execution.parseerrors.SyntaxInvalidSymbol;
import scriptinterface.execution.parseerrors.SyntaxNotAccepted;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Parses and runs scripts through TreeBuildingScriptSystem with the engine's own operation groups.
 */
public class ScriptEngineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit creates one instance per test method, so each test gets a new system. Variables
	 * assigned in one run call stay visible to later calls in the same test.
	 */
	private final TestScriptSystem system = new TestScriptSystem();

	private String run(String script) {
		return system.run(script).toString();
	}

	/** Error of a script and where it points to, e.g. "Invalid symbol @2:4". */
	private String error(String script) {
		ExecutionReturn res = system.run(script);
		assertTrue(script + " gave " + res, res instanceof ExecutionError);
		// For "a = 1;\n  3 +" this gives 2:5: the second line has five characters, and the error
		// sits where the input ends.
		return res + " @" + ((ExecutionError)res).getCallMetadata().getFilePosition().getStringRepresentation();
	}

	@Test
	public void runsScriptFile() throws Exception {
		File script = folder.newFile("sum.txt");
		// The loop adds v[0..2] = 4+5+6 = 15 and the last statement doubles it, so the file's
		// result is 30.
		Files.write(script.toPath(), "// sums a vector\nv = (4, 5, 6);\ns = 0;\nfor (i = 0; i < 3; i = i + 1) s = s + v[i];\ns * 2"
				.getBytes(StandardCharsets.UTF_8));
		ExecuterTree<TestScriptSystem.Scope, Tokenizer> tree = system.executerFromFile(script);
		assertNull(tree.getErrorMessage());
		assertEquals("Integer[30]", tree.execute().toString());
		assertEquals("sum.txt", tree.getFilename());

		// A file that does not exist still gives a tree, but running it yields a ContextError and
		// the tree does not report itself as created from a file.
		ExecuterTree<TestScriptSystem.Scope, Tokenizer> missing = system.executerFromFile(new File(folder.getRoot(), "none.txt"));
		assertTrue(missing.execute() instanceof ContextError);
		assertFalse(missing.createdFromFile());
	}

	@Test
	public void arithmeticComparisonsAndLogic() {
		assertEquals("Integer[7]", run("a = 3 + 4; a"));
		// 2*3+4*5 = 6+20 = 26 shows that * binds tighter than +.
		assertEquals("Integer[26]", run("2*3+4*5"));
		assertEquals("Integer[14]", run("2 * (3 + 4)"));
		// 1-2-3 = -4 shows left associativity; grouping from the right would give 1-(-1) = 2.
		assertEquals("Integer[-4]", run("1 - 2 - 3"));
		assertEquals("Integer[-3]", run("-5+2"));
		// Dividing two integers truncates, while a float operand gives a float result.
		assertEquals("Integer[3]", run("7/2"));
		assertEquals("Float[3.5]", run("7.0/2"));
		assertEquals("Integer[1]", run("7 % 3"));
		// Assignment groups from the right: b gets 3 first, and that result is assigned to a.
		assertEquals("Integer[3]", run("a = b = 3; a"));
		assertEquals("Boolean[true]", run("1 + 1 < 3"));
		assertEquals("Boolean[false]", run("3 <= 2"));
		assertEquals("Boolean[true]", run("2 == 2"));
		assertEquals("Boolean[true]", run("1 > 2 || 2 > 1"));
		assertEquals("Boolean[false]", run("1 > 2 && 2 > 1"));
		assertEquals("Boolean[false]", run("true & false"));
		// the signature of ! is built once and checked on every run
		assertEquals("Boolean[true]", run("x = true; n = 0; while (n < 2) { x = !x; n = n + 1 }; x"));
		// the right side of && is not run once the left side is false
		assertEquals("Boolean[false]", run("1 > 2 && undefinedName"));
	}

	@Test
	public void controlFlowAndBlocks() {
		assertEquals("Integer[10]", run("if (1 < 2) 10 else 20"));
		assertEquals("Integer[20]", run("if (1 > 2) 10 else 20"));
		// An if whose condition is false and which has no else gives undefined, not void.
		assertEquals("<undefined>", run("if (1 > 2) 10"));
		// else belongs to the inner if
		assertEquals("Integer[6]", run("x = 1; if (x == 1) if (x == 2) 5 else 6"));
		// Sums 0+1+2+3+4 = 10; the trailing "; s" makes s the script's result.
		assertEquals("Integer[10]", run("i = 0; s = 0; while (i < 5) { s = s + i; i = i + 1 }; s"));
		assertEquals("Integer[6]", run("s = 0; for (i = 0; i < 4; i = i + 1) s = s + i; s"));
		// The block runs in order: (10+1)*2 = 22.
		assertEquals("Integer[22]", run("x = 10; { x = x + 1; x = x * 2 }; x"));
		// A trailing semicolon ends with an empty statement, so the result is void.
		assertEquals("<void>", run("x = 1;"));
		// try turns the division-by-zero error into false instead of an error result.
		assertEquals("Boolean[false]", run("try (1/0)"));
	}

	@Test
	public void vectorsAndSets() {
		assertEquals("Vector[Integer[1], Integer[2], Integer[3]]", run("(1,2,3)"));
		assertEquals("Integer[2]", run("v = (1,2,3); v[1]"));
		assertEquals("Vector[]", run("()"));
		// each element runs once
		assertEquals("Vector[Integer[1], Integer[1]]", run("i = 0; (i = i + 1, i)"));
		assertEquals("Set[{1, 2}]", run("{1,2}"));
		assertEquals("Set[{}]", run("{}"));
		// Index 5 on a three-element vector gives an error message, not a value.
		assertTrue(run("v = (1,2,3); v[5]").startsWith("Vector index out of bounds"));
	}

	@Test
	public void literalsAndComments() {
		// The escapes \t, \" and \\ are decoded inside the string.
		assertEquals("String[a\tb\"c\\d]", run("\"a\\tb\\\"c\\\\d\""));
		assertEquals("String[it's]", run("'it\\'s'"));
		// Adding a number to a string concatenates its text.
		assertEquals("String[a1]", run("'a'+1"));
		assertEquals("String[äö1]", run("'äö' + 1"));
		assertEquals("Integer[3]", run("1 + /* inner /* nested */ x */ 2 // trailing"));
		// NULL evaluates to an empty string.
		assertEquals("String[]", run("NULL"));
		assertEquals("Float[1.5]", run("1.5f"));
		assertEquals("Boolean[true]", run("true"));
	}

	@Test
	public void errorsWithPositions() {
		assertEquals("Unexpected end of buffer @2:5", error("a = 1;\n  3 +"));
		assertEquals("Invalid symbol @2:4", error("a = 1;\nb = @"));
		// 99999999999 does not fit in an int, so it is rejected as a context error at the number's
		// column.
		assertEquals("Context error: Invalid Int-Number @2:2", error("x = 1;\nx=99999999999"));
		assertEquals("Unexpected symbol @1:3", error("if x"));
		assertEquals("Unexpected symbol @1:6", error("a = 1 a"));
		// Each malformed input maps to its own parse error class: an unknown symbol, input that
		// ends too early, and a symbol the grammar does not accept.
		assertTrue(system.createExecuter("@").getErrorMessage() instanceof SyntaxInvalidSymbol);
		assertTrue(system.createExecuter("3 +").getErrorMessage() instanceof SyntaxEndOfBuffer);
		assertTrue(system.createExecuter("if x").getErrorMessage() instanceof SyntaxNotAccepted);
		// an error whose position is not set yet
		assertEquals("Context Error", new ContextException("Invalid Int-Number").toString());

		assertEquals("Division by zero. @1:1", error("1/0"));
		assertEquals("Unknown identifier 'b' @1:4", error("a = b"));
		// An unknown left operand of && or || is reported at the operand's own column 0.
		assertEquals("Unknown identifier 'b' @1:0", error("b && true"));
		assertEquals("Unknown identifier 'b' @1:0", error("b || false"));
		// ! expects a Boolean as argument 1, so !5 fails at the column of the ! operator.
		assertEquals("Wrong arg type(ArgNr: 1, expected: Boolean) @1:4", error("x = !5"));
	}
}
