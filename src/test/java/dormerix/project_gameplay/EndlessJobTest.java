/*
 * Plays the three endless modes in turn from the main menu. Survival and zen are played into a
 * loss with Player, and timed is shot at matching balls until it scores and then left until the
 * clock runs out. Each run ends on SurvivalLevelLostScreen with a best stored in CGUserCareer, and
 * the survival and timed bests are checked again after a pause and a career reload.
 */
package dormerix.project_gameplay;

import dormerix.core.Phone;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.SelectSurvivalLevel;
import dormerix.project_gui.SurvivalLevelLostScreen;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;

public class EndlessJobTest {
	/**
	 * Main-menu rows; the mode each one starts, passed as startRun's second argument, is one
	 * higher (2, 3, 4).
	 */
	private static final int SURVIVAL = 1, TIMED = 2, ZEN = 3;

	private static void startRun(int row, int gameMode) {
		Phone.choose(row);
		Phone.waitForScreen(SelectSurvivalLevel.class);
		Phone.action(Canvas.FIRE);
		Player.waitForLevel();
		assertEquals(gameMode, CGEngine.m_nGameMode);
		assertEquals(0, CGEngine.m_nSurvivalLevel);
	}

	/**
	 * The left soft key leaves the results for the level list, and the right soft key leaves that
	 * list for the main menu.
	 */
	private static void backToMenu() {
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(SelectSurvivalLevel.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);
	}

	@Test
	public void eachEndlessRunEndsOnTheResultsAndKeepsANewBest() {
		Phone.toMainMenu(0, false);

		startRun(SURVIVAL, 2);
		Player.playUntilOver(false);
		Phone.waitForScreen(SurvivalLevelLostScreen.class);
		int survived = CGUserCareer.m_arrBestForSurvival[0][1];
		assertTrue(survived > 0);
		backToMenu();

		startRun(TIMED, 3);
		// At least one scoring shot, so that the timed best compared below is not zero.
		while (CGLevelStats.m_nScore == 0)
			Player.shoot(true);
		// then the clock runs out
		Phone.waitForScreen(SurvivalLevelLostScreen.class);
		assertTrue(CGLevelStats.m_nTimeInMs <= 0);
		int timedBest = CGUserCareer.m_arrBestForTimed[0][0];
		assertEquals(CGLevelStats.m_nScore, timedBest);
		backToMenu();

		startRun(ZEN, 4);
		Player.playUntilOver(false);
		Phone.waitForScreen(SurvivalLevelLostScreen.class);
		// The zen loss is confirmed by the board having grown past ten rows.
		assertTrue(CGEngine.m_Board.getNumRows() > 10);
		assertTrue(CGUserCareer.m_arrBestForZen[0][1] > 0);

		Phone.pauseAndRestartCareer();
		assertEquals(survived, CGUserCareer.m_arrBestForSurvival[0][1]);
		assertEquals(timedBest, CGUserCareer.m_arrBestForTimed[0][0]);
	}
}
