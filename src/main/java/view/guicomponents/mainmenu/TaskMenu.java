/*
 * Offers two script tasks, analysis and benchmark, on Ctrl+Q and Ctrl+B. A click opens the script
 * call assistant for the item's signature. If the assistant returns a call string, that string
 * goes to the user interface, followed by a second call built from the signature with null
 * arguments.
 */
package view.guicomponents.mainmenu;

import calrivex.MainControl;
import calrivex.script.ScriptSignatureSet;

import java.awt.event.ActionEvent;

import scriptinterface.ScriptCallSignature;

import view.argumentcomponents.ArgumentComponentManager;

public class TaskMenu extends CalrivexMenu {

	private static final long serialVersionUID = 1L;

	public TaskMenu(MainControl mainControl, ArgumentComponentManager argumentComponentManager, ScriptSignatureSet signatures) {
		super("Tasks", mainControl, argumentComponentManager);
		addItem("Run analysis", signatures.getSignature("analysis"), 'Q');
		addItem("Run benchmark", signatures.getSignature("benchmark"), 'B');
	}
	
	public void addItem(String title, ScriptCallSignature scriptSignature, char shortCut) {
		TaskItem item = new TaskItem(title, scriptSignature);
		super.addItem(item, shortCut);
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		TaskItem item = (TaskItem)ev.getSource();
		ScriptCallSignature scriptSignature = item.getScriptSignature();
		// A null result skips both inputs, so nothing is sent.
		String scriptCall = argumentComponentManager.openScriptCallAssistant(scriptSignature, this);
		if (scriptCall != null) {
			// The assistant's call goes in with the flags true,false, and the signature's own call
			// follows with false,true. A single execute passes true,true instead.
			mainControl.getUserInterface().simulateUserInput(scriptCall, true, false);
			mainControl.getUserInterface().simulateUserInput(scriptSignature.callToString(null), false, true);
		}
	}

}
