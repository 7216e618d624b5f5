package view.guicomponents.console;

import calrivex.MainControl;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.text.BadLocationException;

import scriptinterface.ScriptCallSignature;

import view.AutoCompletetion;
import view.argumentcomponents.ArgumentComponentManager;

/** A input field that provides features such as auto-completetion.
 *
 */
public class ConsoleInputField extends JTextField implements KeyListener {
	
	private static final long serialVersionUID = 1L;
	
	/** Main control of the program. */
	private MainControl mainControl;
	
	/** The auto-completetion controller. */
	private AutoCompletetion autoCompletetion;
	
	private ArgumentComponentManager argumentComponentManager;
	
	/** A parent component above this console input field that is used
	 * for displaying popups that are placed above another component. */
	private Component assistantPopUpComponent;
	
	/** Creates a new console input field.
	 * @param mainControl The main control.
	 * @param argumentComponentManager The argument component manager.
	 * @param assistantPopUpComponent popup windows of the
	 * 		(script-call) assistant are positioned above the stated
	 * 		<code>assistantPopUpComponent</code>.
	 */
	public ConsoleInputField(MainControl mainControl, 
							 ArgumentComponentManager argumentComponentManager,
							 Component assistantPopUpComponent) {
		this.mainControl = mainControl;
		this.assistantPopUpComponent = assistantPopUpComponent;
		this.argumentComponentManager = argumentComponentManager;
		this.autoCompletetion = new AutoCompletetion(mainControl);
		// ConsolePanel registers its own listener on this field as well; this one handles only
		// Tab.
		this.addKeyListener(this);
	}
	
	@Override
	public void keyPressed(KeyEvent ev) {
		// Tab only reaches this listener because ConsolePanel disables focus traversal keys on
		// this field. Otherwise Tab would move the focus away.
		if (ev.getKeyCode() == KeyEvent.VK_TAB) {
			// The whole text is replaced by the completed text, so the caret is then set to the
			// position the completion reports rather than left where it was.
			setText(autoCompletetion.completeStringAt(this.getText(), 
													  this.getCaretPosition(),
													  argumentComponentManager,
													  assistantPopUpComponent));
			setCaretPosition(autoCompletetion.getLastCompletetionPos());
		}
	}

	@Override
	public void keyReleased(KeyEvent ev) {}

	@Override
	public void keyTyped(KeyEvent ev) {}
	
	/** Enters a script call signature and initiates an assistant 
	 * for setting the arguments of a script call.
	 * <p>
	 * Afterwards, this method replaces the text of the field with
	 * the generated script call, if there is one.
	 * @param scriptCallSignature the desired script call signature.
	 */
	public void insertAssistedScriptCall(ScriptCallSignature scriptCallSignature) {
		String scriptCall = argumentComponentManager.openScriptCallAssistant(scriptCallSignature, assistantPopUpComponent);
		// A null result leaves the current text unchanged.
		if (scriptCall != null) {
			setText(scriptCall);
		}
		
	}
	
	/** Inserts a string into the text field at the position
	 * of the cursor and moves the cursor behind the inserted string.
	 * @param input the string to be inserted into the text field.
	 */
	public void insert(String input) {
		String preString = null;
		try {
			// The text is split at the caret and the input goes between the two parts. For
			// example, "ab|cd" with input "X" gives "abXcd" with the caret at 3.
			preString = getText(0, getCaretPosition());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		String postString = getText().substring(getCaretPosition());
		String inserted = preString + input;
		this.setText(inserted + postString);
		// The caret goes directly after the inserted string.
		this.setCaretPosition(inserted.length());
	}
	
}
