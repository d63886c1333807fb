/*
 * Resets the career from the settings screen. The right soft key in the confirm dialog leaves the
 * stars alone; the left soft key zeroes stars, scores and survival bests, and a pause followed by
 * a career reload reads back that zeroed career.
 */
package dormerix.project_gui;

import dormerix.core.Phone;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Test;

import static org.junit.Assert.*;

public class ResetJobTest {
	private static final int SETTINGS = 4, RESET = 3;

	@Test
	public void resetAsksAndOnlyYesClearsTheCareerForGood() {
		Phone.toMainMenu(0, false);
		// Seeds a star count, a score and a survival best for the reset to clear; the total of 3
		// checked after the refusal comes from this level.
		CGUserCareer.arrLevelStats[0].m_nStars = 3;
		CGUserCareer.arrLevelStats[0].m_nScore = 1234;
		CGUserCareer.m_arrBestForSurvival[0][0] = 99;

		Phone.choose(SETTINGS);
		Phone.waitForScreen(Options.class);
		Phone.choose(RESET);
		Phone.waitForScreen(ResetAppDataTB.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(Options.class);
		assertEquals(3, CGUserCareer.GetTotalNumberOfStars());

		Phone.choose(RESET);
		Phone.waitForScreen(ResetAppDataTB.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(Options.class);
		assertEquals(0, CGUserCareer.GetTotalNumberOfStars());
		assertEquals(0, CGUserCareer.arrLevelStats[0].m_nScore);
		assertEquals(0, CGUserCareer.m_arrBestForSurvival[0][0]);

		// the next start reads what the paused MIDlet saved
		Phone.pauseAndRestartCareer();
		assertEquals(0, CGUserCareer.GetTotalNumberOfStars());
		assertEquals(0, CGUserCareer.arrLevelStats[0].m_nScore);
	}
}
