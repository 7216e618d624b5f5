/*
 * Builds the argument editors the GUI registers for each script type, on a MainControl whose
 * current graph holds vertices a and b, and drives them through their inner text fields. editor
 * looks an editor up by type name, withText types into its JTextField, and assertMarked checks the
 * error colour and tooltip that a failed evaluate leaves. The tests cover number, text, vector,
 * macro, vertex, histogram, file, boolean and complex-type editors. They also check that key
 * listeners added to an editor land on the component that receives the typing.
 */
package view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import calrivex.MainControl;
import calrivex.RecordingUserInterface;
import calrivex.script.bindings.basictypes.GHistogram;
import calrivex.script.bindings.basictypes.GVertex;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import scriptinterface.ScriptComplexType;
import scriptinterface.ScriptType;
import scriptinterface.defaulttypes.GBoolean;
import scriptinterface.defaulttypes.GFile;
import scriptinterface.defaulttypes.GFiles;
import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.defaulttypes.GMacro;
import scriptinterface.defaulttypes.GVector;
import scriptinterface.execution.returnvalues.ExecutionError;
import scriptinterface.execution.returnvalues.ExecutionReturn;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentManager;
import view.guicomponents.ComplexTypeField;

/**
 * The argument editors the GUI registers per script type: how they parse the entered text, how
 * errors mark them, and that Enter/Esc and typing reach the component the user types in.
 * Runs headless (no window is opened).
 */
public class ArgumentEditorsTest {
	
	/**
	 * One folder for the whole class, so files created in it remain until all tests have run.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	
	/**
	 * Shared by all tests; start fills these once before any test runs.
	 */
	private static MainControl mainControl;
	private static ArgumentComponentManager acm;
	
	@BeforeClass
	public static void start() throws Exception {
		// Vertices a and b give the vertex editor identifiers to resolve.
		mainControl = new RecordingUserInterface().start();
		mainControl.getCurrentGraph().addVertex("a");
		mainControl.getCurrentGraph().addVertex("b");
		acm = new ArgumentComponentManager(mainControl);
		GraphicalUserInterface.registerArgumentEditors(acm);
	}
	
	private static ArgumentComponent editor(String typeName) {
		return acm.getArgumentComponent(new ScriptType(typeName, typeName));
	}
	
	private static ArgumentComponent withText(ArgumentComponent editor, String text) {
		((JTextField) editor.getInnerComponent()).setText(text);
		return editor;
	}
	
	private static void assertMarked(ArgumentComponent editor, String message) {
		// CL_ERROR is the background a failed evaluate leaves, and the tooltip carries the
		// message.
		assertEquals(ArgumentComponent.CL_ERROR, editor.getInnerComponent().getBackground());
		assertEquals(message, ((JTextField) editor.getInnerComponent()).getToolTipText());
	}
	
	/**
	 * Compares by identity, so only that very listener object counts.
	 */
	private static boolean hasListener(Component c, KeyListener listener) {
		for (KeyListener l : c.getKeyListeners())
			if (l == listener) return true;
		return false;
	}
	
	@Test
	public void numberSpinnersParseTheTypedText() {
		ArgumentComponent integer = editor("Integer");
		// The grouping comma is accepted, so '1,234' parses as 1234.
		assertEquals(1234, ((GInteger) withText(integer, "1,234").evaluate()).getValue().intValue());
		assertTrue(withText(integer, "abc").evaluate() instanceof ExecutionError);
		assertMarked(integer, "Invalid number: 'abc'");
		// Blank input gives a different message from unreadable text.
		assertTrue(withText(integer, " ").evaluate() instanceof ExecutionError);
		assertMarked(integer, "No number entered.");
		
		ArgumentComponent positive = editor("PositiveInteger");
		assertEquals(7, ((GInteger) withText(positive, "7").evaluate()).getValue().intValue());
		
		ArgumentComponent real = editor("Float");
		// setValue writes the value back as text, and text typed afterwards takes over on
		// evaluate.
		real.setValue(new GFloat(1.5f));
		assertEquals("1.5", ((JTextField) real.getInnerComponent()).getText());
		assertEquals(2.5f, ((GFloat) withText(real, "2.5").evaluate()).getValue(), 0);
	}
	
	@Test
	public void textEditorsRejectBlankInputAndUnmarkWhileTyping() {
		ArgumentComponent string = editor("String");
		// evaluateToString quotes the string for a script; blank input gives null and marks the
		// field.
		assertEquals("'a b'", withText(string, "a b").evaluateToString());
		assertNull(withText(string, "  ").evaluateToString());
		assertMarked(string, "No value given");
		JTextField field = (JTextField) string.getInnerComponent();
		// the Enter that confirmed the dialog keeps the mark, the next typed key clears it
		for (char typed : new char[] {'\n', 'x'}) {
			assertEquals(ArgumentComponent.CL_ERROR, field.getBackground());
			// Sends the KEY_TYPED event to every listener of the field, as typing would.
			for (KeyListener l : field.getKeyListeners())
				l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed));
		}
		// After 'x' the background is the default again and the tooltip is gone.
		assertEquals(ArgumentComponent.CL_DEFAULT, field.getBackground());
		assertNull(field.getToolTipText());
		
		ArgumentComponent vector = editor("Vector");
		// Two elements, a number and a string, separated by a comma.
		GVector value = (GVector) withText(vector, "1, 'x'").evaluate();
		assertEquals(2, value.getValue().size());
		vector.setValue(value);
		// setValue prints the vector back without surrounding parentheses.
		assertEquals("1, 'x'", ((JTextField) vector.getInnerComponent()).getText());
		
		ArgumentComponent macro = editor("Macro");
		// An empty macro is an error, while other text is kept as given.
		assertTrue(withText(macro, "").evaluate() instanceof ExecutionError);
		assertEquals("x + 1", ((GMacro) withText(macro, "x + 1").evaluate()).getValue());
		
		// a type without an editor of its own is a script expression
		assertEquals(6, ((GInteger) withText(editor("Any"), "2 * 3").evaluate()).getValue().intValue());
	}
	
	@Test
	public void comboEditorsEvaluateTheEditorText() {
		ArgumentComponent vertex = editor("Vertex");
		withText(vertex, "b");
		// Typing the identifier b yields a GVertex, written as $b in script form.
		assertTrue(vertex.evaluate() instanceof GVertex);
		assertEquals("$b", vertex.evaluateToString());
		// An unknown identifier marks the editor with its name.
		assertTrue(withText(vertex, "zzz").evaluate() instanceof ExecutionError);
		assertMarked(vertex, "Unknown identifier 'zzz'");
		
		ArgumentComponent histogram = editor("Histogram");
		// The histogram editor evaluates a script call; the counts come back as floats.
		ExecutionReturn hist = withText(histogram, "stringToHistogram('a=1; b=2')").evaluate();
		assertEquals("a=1.0; b=2.0", ((GHistogram) hist).getValue().toString());
	}
	
	@Test
	public void fileEditorsCheckEmptinessAndExistence() throws Exception {
		File existing = tmp.newFile("g.dimacs");
		ArgumentComponent mustExist = editor("ExistingFile");
		// Empty text and a path that does not exist give two different marks.
		assertTrue(withText(mustExist, "").evaluate() instanceof ExecutionError);
		assertMarked(mustExist, "No file given");
		assertTrue(withText(mustExist, existing.getPath() + ".missing").evaluate() instanceof ExecutionError);
		assertMarked(mustExist, "File not found");
		assertEquals(existing, ((GFile) withText(mustExist, existing.getPath()).evaluate()).getValue());
		
		File missing = new File(tmp.getRoot(), "new.txt");
		// The plain File type accepts a path that does not exist yet.
		assertEquals(missing, ((GFile) withText(editor("File"), missing.getPath()).evaluate()).getValue());
		
		ArgumentComponent several = editor("MultipleFiles");
		// Paths are split at semicolons and joined with '; ' when written back.
		GFiles files = (GFiles) withText(several, existing.getPath() + "; " + missing.getPath()).evaluate();
		assertEquals(2, files.getSize());
		several.setValue(files);
		assertEquals(existing.getPath() + "; " + missing.getPath(), ((JTextField) several.getInnerComponent()).getText());
	}
	
	@Test
	public void booleanAndComplexTypes() throws Exception {
		ArgumentComponent bool = editor("Boolean");
		// The boolean editor is set through setValue and must read back unchanged.
		bool.setValue(GBoolean.TRUE);
		assertEquals(GBoolean.TRUE, bool.evaluate());
		
		ScriptComplexType point = new ScriptComplexType("Point");
		// Parameters with defaults fill the complex editor at once: it evaluates to a vector of 3
		// and 'p' before anything is typed.
		point.setParameters("x:Integer=3; label:String='p'", mainControl.getScriptSystem());
		ArgumentComponent complex = acm.getArgumentComponent(point);
		assertEquals("(3,'p')", complex.evaluateToString());
		assertEquals(2, ((GVector) complex.evaluate()).getValue().size());
		// getComponent of a complex editor is a ComplexTypeField, whose text field shows the same
		// tuple.
		assertEquals("(3,'p')", ((ComplexTypeField) complex.getComponent()).getTextField().getText());
	}
	
	@Test
	public void enterAndEscapeListenersReachTheTypingComponent() {
		// An empty KeyAdapter is enough, since only its presence is checked.
		KeyListener okCancel = new KeyAdapter() {};
		for (String type : new String[] {"Integer", "Float", "Vertex", "Histogram", "ExistingFile", "String"}) {
			ArgumentComponent editor = editor(type);
			// The listener is added on the editor but must appear on the inner component, where
			// key events arrive.
			editor.addKeyListener(okCancel);
			assertTrue(type, hasListener(editor.getInnerComponent(), okCancel));
		}
	}
}
