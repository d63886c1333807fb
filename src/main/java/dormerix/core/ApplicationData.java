/*
 * Drives the whole application from static state: startApp sets up sound, fonts, texts, trial
 * settings and stored options, then opens the language selection screen. Each Step call is one
 * frame. It clamps the elapsed time, drains the queued key and touch commands, updates, draws, and
 * sleeps to hold the frame rate. generalGameMode and UIScreen's current screen decide where input,
 * updates and drawing go: an open screen takes them first, and the game gets them only in gameplay
 * mode. pauseApp, resumeApp and destroyApp save progress and options and pause or restart the
 * frame timing.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.AbortGameTB;
import dormerix.project_gui.DebugConsole;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MasterSoundSwitch;
import dormerix.project_gui.SelectDefaultLanguage;
import dormerix.project_gui.ShowTrialExpired;
import dormerix.project_gui.ShowTrialLimitationsInfo;
import dormerix.system.Application;
import dormerix.system.MainCanvas;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;
import dormerix.system.SoundEngine;

import java.util.Random;

/**
 * The static heart of the application: starts it, runs one frame per Step() and ends it.
 */
public class ApplicationData {
	// generalGameMode: 3 menus, 4 a level is played
	public static final int MODE_MENU = 3;
	public static final int MODE_GAMEPLAY = 4;

	/**
	 * Upper bound in milliseconds for one frame's delta, so a stall does not jump the game
	 * forward; a 500 ms gap advances only 100 ms.
	 */
	private static final long MAX_DELTA_TIME = 100;
	/**
	 * Target frame length in milliseconds, about 30 frames per second; Step sleeps off whatever
	 * part of it the frame did not use.
	 */
	private static final long FRAME_TIME = 33;

	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static LanguagePack lp = null;
	public static CustomFont defaultFont = null;
	/**
	 * Indexed by getFontByID; it stays empty until startApp, so earlier lookups fall back to
	 * defaultFont.
	 */
	private static CustomFont[] fonts = new CustomFont[0];
	public static SoundEngine soundEngine = null;
	public static Random rnd = new Random();
	public static MyGame game = null;

	public static int generalGameMode = MODE_MENU;
	public static boolean isTouchScreen = false;
	public static final int SoftButton1_Code = Platform.LEFT_SB;
	public static final int SoftButton2_Code = Platform.RIGHT_SB;

	/**
	 * Milliseconds the last frame advanced, 0 while the application is paused.
	 */
	public static long stepDeltaTime = 0;
	public static int m_nStats_FPS = 0;
	/**
	 * Set by pauseApp and cleared by resumeApp; while it is set, Step only sleeps.
	 */
	public static boolean incomingCall = false;
	public static boolean gameRunning = false;

	// trial version, read from the MIDlet's properties
	public static boolean demoEnabled = false;
	public static boolean demoTimeLimited = false;
	public static boolean demoLevelLimited = false;
	/**
	 * Reduced by each unpaused gameplay frame's delta in milliseconds; the trial ends at zero or
	 * below.
	 */
	public static int demoTimeLeft = 0;
	public static int demoLevelsLeft = 0;
	public static String demoURL = "";
	public static boolean upSellEnabled = false;
	public static String upSellURL = "";

	/**
	 * Sum of clamped frame deltas, so time spent paused or in the background is not counted.
	 */
	private static long appTime = 1;
	private static long lastStepTime = 0;
	private static long fpsStartTime = 0;
	private static int fpsFrames = 0;
	private static boolean started = false;
	/**
	 * Options are written back only after they have been read, so stored settings are not
	 * overwritten before loading.
	 */
	private static boolean configurationRead = false;
	private static boolean destroyed = false;
	/**
	 * Set by askAbortToMainMenu and consumed at the start of the next Step.
	 */
	private static boolean abortRequested = false;

	public static void startApp() {
		if (started)
			return;
		started = true;
		gameRunning = true;
		generalGameMode = MODE_MENU;
		// Both timers start now, so the first frame's delta is close to zero.
		lastStepTime = fpsStartTime = System.currentTimeMillis();

		soundEngine = new SoundEngine();
		soundEngine.initialize();

		defaultFont = loadFont(Platform.defaultFont);
		// The array order fixes the font ids 0 to 3; a font that failed to load is null there and
		// is skipped by getFontByID.
		fonts = new CustomFont[] { defaultFont, loadFont(Platform.smallRedFont), loadFont(Platform.smallGreyFont), loadFont(Platform.digitsFont) };
		lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);

		Application app = Application.getApplication();
		demoEnabled = app.checkBooleanProperty("Demo-Enabled", false);
		demoTimeLimited = app.checkBooleanProperty("Demo-Time-Limited", false);
		demoLevelLimited = app.checkBooleanProperty("Demo-Level-Limited", false);
		demoTimeLeft = app.checkIntegerProperty("Demo-Time", 0);
		demoLevelsLeft = app.checkIntegerProperty("Demo-Levels", 0);
		demoURL = app.checkStringProperty("Demo-URL", "");
		upSellEnabled = app.checkBooleanProperty("Upsell-Enabled", false);
		upSellURL = app.checkStringProperty("Upsell-URL", "");

		Options.readConfigurationFromStore();
		configurationRead = true;
		ObjectsCache.initializeMenuResources();
		UIScreen.SetCurrentScreen(new SelectDefaultLanguage());
	}

	private static CustomFont loadFont(String fileName) {
		CustomFont font = new CustomFont();
		// Load returns 1 on success; any other result gives null.
		return font.Load(fileName) == 1 ? font : null;
	}

	public static CustomFont getFontByID(int id) {
		// An id outside the array or pointing at a failed font, such as 5 here, returns
		// defaultFont instead.
		if (id >= 0 && id < fonts.length && fonts[id] != null)
			return fonts[id];
		return defaultFont;
	}

	/** Loads the game itself; called by the loading screen. 1 ok, 0 failure. */
	public static int loadApp() {
		try {
			game = new MyGame();
			game.init();
			AchievementPopup.Init();
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static Game getGame() {
		return game;
	}

	public static boolean isMainMenuMode() {
		return generalGameMode == MODE_MENU;
	}

	private static MainCanvas canvas() {
		return Application.gameCanvas;
	}

	public static boolean checkIsLandscape() {
		// A square screen counts as portrait.
		return canvas() != null && canvas().GetWidth() > canvas().GetHeight();
	}

	public static long getAppTime() {
		return appTime;
	}

	public static boolean isUpPressed() {
		return canvas() != null && canvas().IsUpPressed();
	}

	public static boolean isDownPressed() {
		return canvas() != null && canvas().IsDownPressed();
	}

	public static boolean isLeftPressed() {
		return canvas() != null && canvas().IsLeftPressed();
	}

	public static boolean isRightPressed() {
		return canvas() != null && canvas().IsRightPressed();
	}

	/** One frame: time, input, update, draw. */
	public static void Step() {
		try {
			long now = System.currentTimeMillis();
			// While backgrounded or in a call, lastStepTime keeps moving so the first frame after
			// returning does not get a large delta.
			if (incomingCall || (canvas() != null && !canvas().isForeground)) {
				lastStepTime = now;
				stepDeltaTime = 0;
				Thread.sleep(FRAME_TIME);
				return;
			}
			// The gap is clamped to 0..100 ms: 250 gives 100, and a clock that moved backwards
			// gives 0.
			long dt = Math.max(0, Math.min(MAX_DELTA_TIME, now - lastStepTime));
			lastStepTime = now;
			stepDeltaTime = dt;
			appTime += dt;

			if (abortRequested) {
				abortRequested = false;
				// The quit dialog opens only during gameplay with no screen already shown;
				// otherwise the request is dropped. Its parent, the in-game menu, becomes current
				// when the dialog reports it is ready to close.
				if (generalGameMode != MODE_MENU && UIScreen.GetCurrentScreen() == null) {
					AbortGameTB dlg = new AbortGameTB();
					dlg.setParent(new InGameMainMenu());
					UIScreen.SetCurrentScreen(dlg);
				}
			}

			KeyCommand key;
			// Every queued command is handled this frame. In menu mode with no screen open,
			// commands are discarded.
			while ((key = MsgManager.getKeyCommand(true)) != null) {
				UIScreen screen = UIScreen.GetCurrentScreen();
				if (screen != null)
					screen.keyEvent(key);
				else if (generalGameMode == MODE_GAMEPLAY)
					game.processKeyCommand(key);
			}
			TouchCommand touch;
			while ((touch = MsgManager.getTouchCommand(true)) != null) {
				UIScreen screen = UIScreen.GetCurrentScreen();
				if (screen != null)
					screen.keyTouchEvent(touch);
				else if (generalGameMode == MODE_GAMEPLAY)
					game.processTouchCommand(touch);
			}

			UIScreen screen = UIScreen.GetCurrentScreen();
			if (screen != null) {
				// Screens get the delta in seconds: 33 ms becomes 0.033.
				screen.onUpdate(dt / 1000f);
				// The parent is restored only if the screen did not already replace itself during
				// its update.
				if (UIScreen.GetCurrentScreen() == screen && screen.isReadyForClose())
					UIScreen.SetCurrentScreen(screen.getParent());
			} else if (generalGameMode == MODE_GAMEPLAY) {
				game.updateLogic(dt);
				// Trial time runs only while gameplay is shown with no screen over it.
				countTrialTime(dt);
			}

			Graphic2D.SetClip(0, 0, screenWidth, screenHeight);
			// Read again because updating may have opened or closed a screen.
			screen = UIScreen.GetCurrentScreen();
			if (screen != null)
				screen.paint();
			else if (generalGameMode == MODE_GAMEPLAY)
				game.drawGamePlay();
			if (Platform.ENABLE_ACHIEVEMENTS)
				AchievementPopup.Step();
			DebugConsole.draw();
			Graphic2D.FlushGraphics();

			fpsFrames++;
			// Frames are counted over windows of at least one second; 30 frames in a window shows
			// 30.
			if (now - fpsStartTime >= 1000) {
				m_nStats_FPS = fpsFrames;
				fpsFrames = 0;
				fpsStartTime = now;
			}
			long spent = System.currentTimeMillis() - now;
			// If the frame took 20 ms, it sleeps 13 ms; a frame longer than 33 ms does not sleep.
			if (spent < FRAME_TIME)
				Thread.sleep(FRAME_TIME - spent);
		} catch (Throwable t) {
			// Any Throwable from one frame is printed and swallowed, so the next Step runs
			// normally.
			t.printStackTrace();
		}
	}

	private static void save() {
		CGUserCareer.Save();
		CGAchievements.Save();
		if (configurationRead)
			Options.writeConfigurationToStore();
	}

	public static void pauseApp() {
		// Marks the pause so Step idles, and saves career, achievements and options straight away.
		incomingCall = true;
		save();
	}

	public static void resumeApp() {
		incomingCall = false;
		// Restarting the timer keeps the pause out of the next delta, and input queued while
		// paused is dropped.
		lastStepTime = System.currentTimeMillis();
		MsgManager.clearAllCommands();
		if (game != null && soundEngine != null)
			SetMusic();
	}

	public static void destroyApp(boolean unconditional) {
		// A second call returns at once, so saving and cleanup happen once.
		if (destroyed)
			return;
		destroyed = true;
		gameRunning = false;
		CGAchievements.Save();
		if (configurationRead)
			Options.writeConfigurationToStore();
		if (game != null)
			game.destroy();
		if (soundEngine != null)
			soundEngine.stopMID();
	}

	public static void quitApp() {
		// Only clears gameRunning; unlike pauseApp and destroyApp, nothing is saved here.
		gameRunning = false;
	}

	public static void goToMainMenu() {
		generalGameMode = MODE_MENU;
		// Trial builds show the trial limitations screen instead of the main menu.
		UIScreen.SetCurrentScreen(demoEnabled ? (UIScreen) new ShowTrialLimitationsInfo() : new MainMenu());
	}

	private static boolean trialExpired() {
		// A time-limited trial with demoTimeLeft 0 has expired; with demoEnabled false this is
		// always false.
		return demoEnabled && ((demoTimeLimited && demoTimeLeft <= 0) || (demoLevelLimited && demoLevelsLeft <= 0));
	}

	/** A level is about to start: a trial counts it; false, and the trial-expired screen, once the trial has run out. */
	public static boolean startTrialLevel() {
		if (trialExpired()) {
			UIScreen.SetCurrentScreen(new ShowTrialExpired());
			return false;
		}
		if (demoEnabled && demoLevelLimited) {
			// Counted when the level starts, so an abandoned level still uses one up: with 1 left
			// this call succeeds and the next shows the expired screen.
			demoLevelsLeft--;
			Options.writeConfigurationToStore();
		}
		return true;
	}

	private static void countTrialTime(long dt) {
		if (!demoEnabled || !demoTimeLimited)
			return;
		// With 50 ms left and a 100 ms frame the balance becomes -50, leaving gameplay for the
		// expired screen.
		demoTimeLeft -= dt;
		if (demoTimeLeft <= 0) {
			generalGameMode = MODE_MENU;
			Options.writeConfigurationToStore();
			UIScreen.SetCurrentScreen(new ShowTrialExpired());
		}
	}

	public static void showLoadingSplash() {
		UIScreen.SetCurrentScreen(new LoadingScreen());
	}

	public static void askForSoundMasterSwitch() {
		UIScreen.SetCurrentScreen(new MasterSoundSwitch(lp.getTranslatedString(Options.languageID, "ID_SOUND_HEADER"),
				lp.getTranslatedString(Options.languageID, "ID_SOUND_TEXT"), 0, "/menu/sound.png"));
	}

	/** The phone hides a level: pause it behind the quit question (acted on in the next Step). */
	public static void askAbortToMainMenu() {
		abortRequested = true;
	}

	public static void SetMusic() {
		// Menu mode plays the menu track; otherwise the current galaxy number picks the file, so
		// galaxy 2 plays "/galaxy_2.mid".
		if (isMainMenuMode())
			CGSoundSystem.PlayMusic("/mainmenu.mid");
		else
			CGSoundSystem.PlayMusic("/galaxy_" + CGEngine.m_nCurrentGalaxy + ".mid");
	}
}
