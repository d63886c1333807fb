package dormerix.core;

import dormerix.core_gui.UIListAnimated;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.project_gui.SelectDefaultLanguage;
import dormerix.project_gui.ShowTrialLimitationsInfo;
import dormerix.project_gui.SplashScreens;
import dormerix.system.Application;
import dormerix.system.Platform;

import javax.microedition.lcdui.Canvas;

import dormerix.project_gameplay.CGUserCareer;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Vector;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Starts the MIDlet in MicroEmulator as the host does, and plays it with keys and touches. */
public final class Phone {
	/**
	 * start() runs once per JVM. Every test class calls it, so all classes share one running
	 * MIDlet and its static state.
	 */
	private static boolean started = false;
	/** What the MIDlet asked the host: the URLs of platformRequest, and whether it said it is destroyed. */
	public static final Vector platformRequests = new Vector();
	public static volatile boolean notifiedDestroyed = false;

	public static synchronized void start() {
		if (started)
			return;
		started = true;
		// Set before MicroEmulator's Headless starts, so AWT opens no window.
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--appclassloader", "system", "dormerix.system.Application" });
		// The real emulator is kept so the proxy below can forward every call to it.
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		// notifyDestroyed is only recorded and never forwarded, so the emulator keeps running
		// after a quit and later assertions can still read state. platformRequest is recorded and
		// then still forwarded.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyDestroyed")) {
						notifiedDestroyed = true;
						return null;
					}
					if (method.getName().equals("platformRequest"))
						platformRequests.addElement(args[0]);
					return method.invoke(host, args);
				}));
		// Returns only once the game loop runs and some screen is current.
		waitFor("the game loop", () -> ApplicationData.gameRunning && UIScreen.GetCurrentScreen() != null);
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 10 ms for up to 60 s, then fails the test through assertTrue.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void waitForScreen(Class<?> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(UIScreen.GetCurrentScreen()));
	}

	private static AppCanvas canvas() {
		return Application.gameCanvas;
	}

	/** A key pressed and released, by its raw key code (soft keys -6 / -7, or a game key's code). */
	public static void press(int keyCode) {
		// Both calls go straight to the canvas from the test thread, so one press always yields a
		// pressed and a released event.
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
	}

	/** A key pressed and released, by its game action (UP, DOWN, LEFT, RIGHT, FIRE of Canvas). */
	public static void action(int gameAction) {
		press(canvas().getKeyCode(gameAction));
	}

	public interface Check {
		boolean holds() throws Exception;
	}

	/** A game action's key held down until the check holds. */
	public static void hold(int gameAction, Check check) {
		// The key goes down once and is released only after the check holds.
		int key = canvas().getKeyCode(gameAction);
		canvas().keyPressed(key);
		waitFor("the effect of holding the key", () -> {
			try {
				return check.holds();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		canvas().keyReleased(key);
	}

	public static void touch(int x, int y) {
		canvas().pointerPressed(x, y);
		canvas().pointerReleased(x, y);
	}

	/** The current list's row, reached with the up and down keys and chosen with fire. */
	public static void choose(int row) {
		int from;
		try {
			// The current screen must be a UIListAnimated. For any other object, getInt throws
			// IllegalArgumentException, which the catch below does not take.
			Field current = UIListAnimated.class.getDeclaredField("currentItem");
			current.setAccessible(true);
			from = current.getInt(UIScreen.GetCurrentScreen());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		// Only the difference is walked: from row 1 to row 4 gives three DOWN presses, and from 4
		// to 1 gives three UP presses.
		for (int i = from; i < row; i++)
			action(Canvas.DOWN);
		for (int i = row; i < from; i++)
			action(Canvas.UP);
		action(Canvas.FIRE);
	}

	/** From the start through the language list, the sound question, the splash and loading screens to the main menu. */
	public static void toMainMenu(int language, boolean sound) {
		start();
		waitForScreen(SelectDefaultLanguage.class);
		choose(language);
		waitForScreen(MasterSoundSwitch.class);
		// The left soft key answers yes to sound, the right soft key no.
		press(sound ? Platform.LEFT_SB : Platform.RIGHT_SB);
		waitForScreen(SplashScreens.class);
		// Two fire presses take the splash and loading screens on toward the menu.
		action(Canvas.FIRE);
		action(Canvas.FIRE);
		// The trial screen shows only when demo is enabled, and the right soft key dismisses it.
		if (ApplicationData.demoEnabled) {
			waitForScreen(ShowTrialLimitationsInfo.class);
			press(Platform.RIGHT_SB);
		}
		waitForScreen(MainMenu.class);
	}

	/** The phone pauses the MIDlet, which saves; then the career is read back into fresh memory, as the next start does. */
	public static void pauseAndRestartCareer() {
		// The pause does the saving; the resume lets the loop carry on.
		ApplicationData.pauseApp();
		ApplicationData.resumeApp();
		CGUserCareer.Reset();
		// A marker star put in after the reset must be overwritten by Load. If it survives, the
		// stored career was not read.
		CGUserCareer.arrLevelStats[0].m_nStars = 1;
		CGUserCareer.Load();
	}
}
