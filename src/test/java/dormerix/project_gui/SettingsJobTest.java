/*
 * Drives the settings menu from the main menu through a simulated phone. It turns sound on and off
 * again, checking both the sound engine and the stored option each time. It then scrolls the help
 * text, opens the credits, and backs out to the main menu with the right soft key. Each step waits
 * for its screen before acting, so the steps must keep this order.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class SettingsJobTest {
	/**
	 * SETTINGS is a main-menu row and the other three are rows of the settings screen; they must
	 * match the order those menus list their items.
	 */
	private static final int SETTINGS = 4, SOUND = 0, HELP = 1, CREDITS = 2;

	@Test
	public void soundHelpAndCreditsAreReachedFromTheSettings() throws Exception {
		Phone.toMainMenu(0, false);
		// The run starts with sound off, so the first choice of SOUND turns it on and the second
		// turns it off.
		assertFalse(ApplicationData.soundEngine.isSoundEnabled());

		Phone.choose(SETTINGS);
		Phone.waitForScreen(Options.class);
		Phone.choose(SOUND);
		Phone.waitFor("sound on", () -> ApplicationData.soundEngine.isSoundEnabled());
		assertTrue(Options.SoundOnOff);
		Phone.choose(SOUND);
		Phone.waitFor("sound off", () -> !ApplicationData.soundEngine.isSoundEnabled());
		assertFalse(Options.SoundOnOff);

		Phone.choose(HELP);
		Phone.waitForScreen(MainTextBox.class);
		UITextBox help = (UITextBox) UIScreen.GetCurrentScreen();
		// scrollOffset is private and is read by reflection; holding DOWN until it drops below -20
		// shows the help text really scrolls, not just that it opened.
		Field scroll = UITextBox.class.getDeclaredField("scrollOffset");
		scroll.setAccessible(true);
		Phone.hold(Canvas.DOWN, () -> scroll.getFloat(help) < -20);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(Options.class);

		Phone.choose(CREDITS);
		Phone.waitForScreen(AboutTB.class);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(Options.class);
		// The first right soft key left the credits; this one leaves the settings and returns to
		// the main menu where the test began.
		Phone.press(Platform.RIGHT_SB);
		Phone.waitForScreen(MainMenu.class);
	}
}
