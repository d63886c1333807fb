/*
 * Puts the app into a level-limited trial with buy and more-games links set between start and
 * reaching the main menu, then checks every row. Adventure is refused with a not-in-demo screen.
 * Survival, timed and zen each open level selection in their own game mode. More games and buy
 * each send their loopback URL as a platform request.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;

public class TrialJobTest {
	/**
	 * Rows of the trial main menu; the game-mode numbers passed to startsMode are separate values,
	 * 2 for survival, 3 for timed and 4 for zen.
	 */
	private static final int BUY = 0, ADVENTURE = 1, MORE_GAMES = 2, SURVIVAL = 3, TIMED = 4, ZEN = 5;

	/**
	 * Opens a mode's level selection, checks that CGEngine records the expected mode, and backs
	 * out with the right soft key so the next call starts from the main menu again.
	 */
	private static void startsMode(int row, int gameMode) {
		Phone.choose(row);
		Phone.waitForScreen(SelectSurvivalLevel.class);
		assertEquals(gameMode, CGEngine.m_nGameMode);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);
	}

	@Test
	public void eachTrialMenuItemDoesWhatItsLabelSays() {
		Phone.start();
		ApplicationData.demoEnabled = true;
		ApplicationData.demoLevelLimited = true;
		ApplicationData.demoLevelsLeft = 3;
		ApplicationData.demoURL = "http://127.0.0.1/buy";
		ApplicationData.upSellEnabled = true;
		ApplicationData.upSellURL = "http://127.0.0.1/more";
		Phone.toMainMenu(0, false);

		Phone.choose(ADVENTURE);
		Phone.waitForScreen(NotInDemoVersion.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);

		startsMode(SURVIVAL, 2);
		startsMode(TIMED, 3);
		startsMode(ZEN, 4);

		Phone.choose(MORE_GAMES);
		Phone.waitForScreen(AskForGetMoreGames.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitFor("the more-games request", () -> Phone.platformRequests.contains("http://127.0.0.1/more"));
		Phone.waitForScreen(MainMenu.class);

		// With the dialog's initial selection, the left soft key only returns to the main menu;
		// after DOWN, the same key leads on to the full-version prompt.
		Phone.choose(BUY);
		Phone.waitForScreen(NewYesNoDialogScreen.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(MainMenu.class);
		Phone.choose(BUY);
		Phone.waitForScreen(NewYesNoDialogScreen.class);
		Phone.action(Canvas.DOWN);
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(AskForFullVersion.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitFor("the buy request", () -> Phone.platformRequests.contains("http://127.0.0.1/buy"));
		// Sending the buy request leaves the remaining trial levels at the 3 set above.
		assertEquals(3, ApplicationData.demoLevelsLeft);
	}
}
