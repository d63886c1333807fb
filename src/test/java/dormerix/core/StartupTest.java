/*
 * Checks, once Phone.start has the MIDlet running in the emulator, that the default font, the
 * language pack and the language list are in place, that app time keeps advancing, and that an
 * atlas description is cut into textures that TextureManager then finds by name.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.PackedTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.SelectDefaultLanguage;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class StartupTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void theHostStartsTheMidletOnTheLanguageList() {
		assertNotNull(ApplicationData.defaultFont);
		assertNotNull(ApplicationData.lp);
		assertTrue(UIScreen.GetCurrentScreen() instanceof SelectDefaultLanguage);
		assertEquals(3, ApplicationData.generalGameMode);
		long time = ApplicationData.getAppTime();
		// The game loop runs on its own thread, so the test polls until more than 200 ms of app
		// time has passed instead of reading it once.
		Phone.waitFor("frames", () -> ApplicationData.getAppTime() > time + 200);
	}

	@Test
	public void anAtlasIsCutIntoNamedTextures() {
		// The first load names an image that does not exist and must return without throwing; the
		// asserts below read what the second load registered.
		new PackedTexture().LoadFrom("/atlas.txt", "/missing.png");
		new PackedTexture().LoadFrom("/atlas.txt", "/atlas.png");
		assertEquals(4, TextureManager.GetTexture("/red.png").GetWidth());
		assertEquals(2, TextureManager.GetTexture("/blue.png").GetHeight());
		// The atlas description yields no texture under this name.
		assertNull(TextureManager.GetTexture("/green.png"));
	}
}
