/*
 * Plays the first story level from the main menu through the galaxy and planet lists, wins it with
 * Player and checks the stars and adventure level, then loses level 2, retries it from the lost
 * screen, and finally confirms that the stars survive a pause and a career reload.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.LoadingLevelScreen;
import dormerix.project_gui.SelectGalaxy;
import dormerix.project_gui.SelectPlanet;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;

public class AdventureJobTest {
	@Test
	public void aLevelIsWonForStarsOpensTheNextAndALostOneIsRetried() {
		Phone.toMainMenu(0, false);
		Phone.choose(0);
		Phone.waitForScreen(SelectGalaxy.class);
		Phone.action(Canvas.FIRE);
		Phone.waitForScreen(SelectPlanet.class);
		Phone.action(Canvas.FIRE);
		Phone.waitForScreen(LoadingLevelScreen.class);
		Player.waitForLevel();
		assertEquals(1, CGEngine.m_nCurrentGalaxy);
		assertEquals(1, CGEngine.m_nCurrentLevel);
		// 28 is the ball limit the first level's file gives once the level has loaded.
		assertEquals(28, CGEngine.m_Board.m_LevelScenario.m_ballLimit);

		Player.winLevel();
		Phone.waitForScreen(LevelWinScreen.class);
		// Kept for comparison after the career is reloaded at the end.
		int stars = CGUserCareer.arrLevelStats[0].m_nStars;
		assertTrue(stars >= 1 && stars <= 3);
		assertEquals(1, CGUserCareer.GetAdventureLevel());

		// On the win screen the left soft key goes back to the planet list, where fire starts the
		// next level, now 2.
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(SelectPlanet.class);
		Phone.action(Canvas.FIRE);
		Player.waitForLevel();
		assertEquals(2, CGEngine.m_nCurrentLevel);

		Player.playUntilOver(false);
		Phone.waitForScreen(LevelLostScreen.class);
		assertEquals(3, ApplicationData.generalGameMode);
		// Mode 3 shows that the loop has left the level, and a lost level stores no stars.
		assertEquals(0, CGUserCareer.arrLevelStats[1].m_nStars);
		// The left soft key on the lost screen restarts the same level, with the used-ball count
		// back at 0.
		Phone.press(Platform.LEFT_SB);
		Player.waitForLevel();
		assertEquals(2, CGEngine.m_nCurrentLevel);
		assertEquals(0, CGLevelStats.m_nBallsUsed);

		// progress: the stars are there after the MIDlet is paused and started again
		Phone.pauseAndRestartCareer();
		assertEquals(stars, CGUserCareer.arrLevelStats[0].m_nStars);
		assertEquals(1, CGUserCareer.GetAdventureLevel());
	}
}
