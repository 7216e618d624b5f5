package view;

import calrivex.MainControl;
import calrivex.operationsystem.Operation;

import java.awt.Component;
import java.util.TreeSet;

import view.argumentcomponents.ArgumentComponentManager;

/**
 * Completes the identifier left of the caret to an operation key. If the identifier already names
 * an operation, the operation call assistant asks for the arguments and the call is inserted.
 */
public class AutoCompletetion {
	
	private MainControl mainControl;
	/** Caret position after the last completion. */
	private int lastCompletetionPos;
	
	public AutoCompletetion(MainControl mainControl) {
		this.mainControl = mainControl;
	}
	
	/**
	 * Completes the identifier that ends at the caret.
	 * <ul>
	 * <li>A name of an operation is replaced by a call with the arguments entered in the call assistant
	 * (unchanged if the assistant is cancelled).</li>
	 * <li>A prefix of operation keys is extended to their longest common prefix; if it cannot be
	 * extended and several keys match, they are listed in the console.</li>
	 * </ul>
	 * @return the whole new text
	 */
	public String completeStringAt(String text, int caretPos, ArgumentComponentManager acm, Component assistantPopUpComponent) {
		// Set first, so every early return leaves the completion position at the caret.
		lastCompletetionPos = caretPos;
		int start = caretPos;
		// Walks left over letters, digits and '_'. For "x = deg|" the word is "deg" and start is
		// the index of 'd'.
		while (start > 0 && isIdentifierChar(text.charAt(start - 1)))
			start--;
		String word = text.substring(start, caretPos);
		if (word.isEmpty())
			return text;
		String before = text.substring(0, start);
		String after = text.substring(caretPos);
		
		// The exact name is checked before prefixes, so a full operation name opens the call
		// assistant even when it also prefixes longer keys.
		Operation operation = mainControl.getOperationSet().getOperation(word);
		if (operation != null) {
			String args = acm.openOperationCallAssistant(operation.getSignature(), assistantPopUpComponent);
			if (args == null)
				return text;
			String call = mainControl.getScriptSystem().callToString(word, args);
			// Places the caret right after the inserted call.
			lastCompletetionPos = start + call.length();
			return before + call + after;
		}
		
		// A case-insensitive set counts keys that differ only in case once, and its first key sets
		// the case of the completion.
		TreeSet<String> matches = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		addMatches(matches, mainControl.getOperationSet().getOperationKeys(), word);
		addMatches(matches, mainControl.getOperationSet().getAlgorithmKeys(), word);
		if (matches.isEmpty())
			return text;
		String completed = commonPrefix(matches);
		// The prefix cannot grow any further. Several matches are listed; a single match leaves
		// the text as typed.
		if (completed.length() == word.length()) {
			if (matches.size() > 1)
				mainControl.getUserInterface().userOutput(String.join("  ", matches) + "\n");
			return text;
		}
		lastCompletetionPos = start + completed.length();
		return before + completed + after;
	}
	
	/** Returns the caret position after the last completion. */
	public int getLastCompletetionPos() {
		return lastCompletetionPos;
	}
	
	private static boolean isIdentifierChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}
	
	private static void addMatches(TreeSet<String> matches, Iterable<String> keys, String prefix) {
		for (String key : keys) {
			if (key.regionMatches(true, 0, prefix, 0, prefix.length()))
				matches.add(key);
		}
	}
	
	/** The longest common prefix of the keys (ignoring case), taken from the first key. */
	private static String commonPrefix(TreeSet<String> keys) {
		String first = keys.first();
		int length = first.length();
		for (String key : keys) {
			int i = 0;
			// Compares upper-cased characters to fit the set's order. "degree" and "DegSeq" give
			// length 3.
			while (i < length && i < key.length() && Character.toUpperCase(key.charAt(i)) == Character.toUpperCase(first.charAt(i)))
				i++;
			length = i;
		}
		// The case of the completion comes from the first key in the set, e.g. "deg".
		return first.substring(0, length);
	}
}
