package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.project_gameplay.Player;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;

public class TrialLimitsJobTest {
	private static final int SURVIVAL = 2, ZEN = 4;

	private static void chooseLevel(int row) {
		Phone.choose(row);
		Phone.waitForScreen(SelectSurvivalLevel.class);
		Phone.action(Canvas.FIRE);
	}

	@Test
	public void aTrialPlaysUntilItsLimitsRunOutAndNoLongerAfterARestart() {
		Phone.start();
		ApplicationData.demoEnabled = true;
		ApplicationData.demoTimeLimited = true;
		// three seconds of play and one level in all.
		ApplicationData.demoTimeLeft = 3000;
		ApplicationData.demoLevelLimited = true;
		ApplicationData.demoLevelsLeft = 1;
		Phone.toMainMenu(0, false);

		chooseLevel(SURVIVAL);
		Player.waitForLevel();
		// starting a level takes one from the allowance, here leaving none.
		assertEquals(0, ApplicationData.demoLevelsLeft);
		// the last allowed level plays its three seconds; then the trial has run out in the middle of the level
		Phone.waitForScreen(ShowTrialExpired.class);
		assertTrue(ApplicationData.demoTimeLeft <= 0);
		assertTrue(ApplicationData.isMainMenuMode());
		// LEFT_SB on the expiry screen raises a question; RIGHT_SB declines it and returns to the
		// menu.
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(NewYesNoDialogScreen.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);

		// with nothing left, a further level goes straight to the expiry screen and the count
		// stays at zero.
		chooseLevel(ZEN);
		Phone.waitForScreen(ShowTrialExpired.class);
		assertEquals(0, ApplicationData.demoLevelsLeft);

		// a restart reads what is left from the phone, not the full allowance of the properties
		ApplicationData.demoTimeLeft = 3000;
		// fresh values are set so the check passes only if reading the store replaces them.
		ApplicationData.demoLevelsLeft = 2;
		Options.readConfigurationFromStore();
		assertTrue(ApplicationData.demoTimeLeft <= 0);
		assertEquals(0, ApplicationData.demoLevelsLeft);
	}
}
