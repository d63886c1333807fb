/*
 * Walks a fresh start: it picks the second language, accepts the sound question with the left soft
 * key, and passes the splash screens with two FIRE actions. It then waits through loading to the
 * main menu. Along the way it checks that the language is stored in both the options and the
 * language pack, and that sound is on and a game object exists.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core.Phone;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;
import dormerix.system.Platform;

import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.*;

public class StartJobTest {
	@Test
	public void germanAndSoundLeadThroughSplashAndLoadingToTheMainMenu() {
		Phone.start();
		Phone.waitForScreen(SelectDefaultLanguage.class);
		// Row 1 selects German; the check below compares the translated settings label with the
		// font-encoded German word.
		Phone.choose(1);
		Phone.waitForScreen(MasterSoundSwitch.class);
		assertEquals(1, Options.languageID);
		assertEquals(1, LanguagePack.currentLanguageID);
		assertEquals(ApplicationData.defaultFont.encodeDynamicString("Einstellungen"),
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SETTINGS"));

		Phone.press(Platform.LEFT_SB);
		Phone.waitForScreen(SplashScreens.class);
		assertTrue(ApplicationData.soundEngine.isSoundEnabled());
		assertTrue(Options.SoundOnOff);

		// Two FIRE actions advance past the splash screens.
		Phone.action(Canvas.FIRE);
		Phone.action(Canvas.FIRE);
		Phone.waitForScreen(LoadingScreen.class);
		Phone.waitForScreen(MainMenu.class);
		assertNotNull(ApplicationData.getGame());
		assertTrue(ApplicationData.isMainMenuMode());
	}
}
