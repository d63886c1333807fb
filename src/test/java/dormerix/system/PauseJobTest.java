/*
 * Plays a zen level and runs the pause menu through each of its paths. It pauses with the right
 * soft key and resumes, opens the menu by touch, and turns sound on from its settings. It then
 * restarts the level, makes the phone hide and show the canvas, and quits to the main menu.
 * CGEngine.m_bPause is checked at each stage. The level's music player is read by reflection
 * before quitting, so its state can be checked after the menu's tune replaces it.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.Player;
import dormerix.project_gui.AbortGameTB;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingLevelScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.SelectSurvivalLevel;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class PauseJobTest {
	/**
	 * ZEN is a main-menu row and the other three are pause-menu rows; ZEN and MAIN_MENU share the
	 * value 3 but index different menus.
	 */
	private static final int ZEN = 3, RESUME = 0, RESTART = 1, SETTINGS = 2, MAIN_MENU = 3;

	@Test
	public void thePauseMenuResumesRestartsSetsAndQuitsAndTheHiddenGamePauses() throws Exception {
		Phone.toMainMenu(0, false);
		Phone.choose(ZEN);
		Phone.waitForScreen(SelectSurvivalLevel.class);
		Phone.action(Canvas.FIRE);
		Player.waitForLevel();

		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(InGameMainMenu.class);
		assertTrue(CGEngine.m_bPause);
		Phone.choose(RESUME);
		// No current UI screen means the game itself is showing again.
		Phone.waitFor("the game", () -> UIScreen.GetCurrentScreen() == null);
		assertFalse(CGEngine.m_bPause);

		// the pause icon at the bottom right
		Phone.touch(ApplicationData.screenWidth - 2, ApplicationData.screenHeight - 2);
		Phone.waitForScreen(InGameMainMenu.class);
		Phone.choose(SETTINGS);
		Phone.waitForScreen(Options.class);
		Phone.choose(0); // sound on: the level's tune plays
		Phone.waitFor("sound on", () -> ApplicationData.soundEngine.isSoundEnabled());
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(InGameMainMenu.class);
		// Restart passes through the level loading screen and leaves the game unpaused.
		Phone.choose(RESTART);
		Phone.waitForScreen(LoadingLevelScreen.class);
		Player.waitForLevel();
		assertFalse(CGEngine.m_bPause);

		// the phone hides the game: it waits paused behind the question whether to quit
		((MainCanvas) Application.gameCanvas).hideNotify();
		((MainCanvas) Application.gameCanvas).showNotify();
		Phone.waitForScreen(AbortGameTB.class);
		assertTrue(CGEngine.m_bPause);
		// The quit question sits over the pause menu, so the right soft key below dismisses it
		// back to that menu rather than to the game.
		assertTrue(UIScreen.GetCurrentScreen().getParent() instanceof InGameMainMenu);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(InGameMainMenu.class);
		// The music player is read now, while the field still holds the level's tune.
		Field music = SoundEngine.class.getDeclaredField("musicPlayer");
		music.setAccessible(true);
		javax.microedition.media.Player levelTune = (javax.microedition.media.Player) music.get(ApplicationData.soundEngine);
		// Choosing the main menu asks whether to quit; the left soft key below confirms it.
		Phone.choose(MAIN_MENU);
		Phone.waitForScreen(AbortGameTB.class);
		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(MainMenu.class);
		assertTrue(ApplicationData.isMainMenuMode());
		// the menu's tune took the level tune's place, which is let go
		assertEquals(javax.microedition.media.Player.CLOSED, levelTune.getState());
	}
}
