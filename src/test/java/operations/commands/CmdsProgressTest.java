/*
 * Checks which sender owns the progress display: after enableScriptProgress the script's values
 * stick and direct calls on the interface are ignored; after disableScriptProgress the display is
 * reset to -1 and only direct calls count.
 */
package operations.commands;

import static org.junit.Assert.assertEquals;

import calrivex.RecordingUserInterface;

import org.junit.Test;

/** Script progress in the status bar; algorithm progress only while no script reports. */
public class CmdsProgressTest {

	@Test
	public void onlyTheRegisteredSenderIsShown() throws Exception {
		RecordingUserInterface ui = new RecordingUserInterface();
		ui.start();
		ui.run("enableScriptProgress(); setProgress(0.5); setProgressMessage('half')");
		assertEquals(0.5, ui.progress, 1e-6);
		assertEquals("half", ui.progressMessage);

		ui.setProgress(0.9);
		ui.setProgressMessage("algorithm");
		assertEquals(0.5, ui.progress, 1e-6);
		assertEquals("half", ui.progressMessage);

		ui.run("disableScriptProgress()");
		assertEquals(-1, ui.progress, 1e-6);
		ui.setProgress(0.9);
		assertEquals(0.9, ui.progress, 1e-6);
		// With script progress disabled, a script's setProgress no longer changes the display.
		ui.run("setProgress(0.2)");
		assertEquals(0.9, ui.progress, 1e-6);
	}
}
