/*
 * Quits from the main menu twice. The right soft key in the confirm dialog returns to the menu
 * with the game still running; the left soft key ends the MIDlet, and a star count set just before
 * is read back after a career reset and reload, showing that quitting saved it.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Platform;

import org.junit.Test;

import static org.junit.Assert.*;

public class QuitJobTest {
	private static final int QUIT = 5;

	@Test
	public void quitAsksAndYesEndsTheMidletAfterSaving() {
		Phone.toMainMenu(0, false);
		Phone.choose(QUIT);
		Phone.waitForScreen(AbortApplicationTB.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);
		assertTrue(ApplicationData.gameRunning);

		// Set only after the refused quit, so reading 2 back proves that the second, confirmed
		// quit saved it.
		CGUserCareer.arrLevelStats[4].m_nStars = 2;
		Phone.choose(QUIT);
		Phone.waitForScreen(AbortApplicationTB.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitFor("the MIDlet to end", () -> Phone.notifiedDestroyed);
		assertFalse(ApplicationData.gameRunning);

		CGUserCareer.Reset();
		CGUserCareer.Load();
		assertEquals(2, CGUserCareer.arrLevelStats[4].m_nStars);
	}
}
