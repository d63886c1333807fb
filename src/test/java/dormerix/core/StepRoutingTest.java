package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Platform;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.*;

public class StepRoutingTest {
	/** A screen that notes what reaches it. */
	static class RecordingScreen extends UIScreen {
		final Vector keys = new Vector();
		volatile boolean closing = false;
		public void draw() {}
		public void drawWindowBackground() {}
		public void drawWindowForeground() {}
		public boolean keyEvent(KeyCommand cmd) {
			keys.addElement(cmd);
			return true;
		}
		public boolean isReadyForClose() {
			return closing;
		}
	}

	/** A game that notes the keys and frames the loop hands it. */
	static class RecordingGame extends MyGame {
		final Vector keys = new Vector();
		/**
		 * Written on the loop thread and polled by the test thread, hence volatile.
		 */
		volatile int updates = 0;
		public void processKeyCommand(KeyCommand cmd) {
			keys.addElement(cmd);
		}
		public void updateLogic(long deltaTimeInMs) {
			updates++;
		}
		public void drawGamePlay() {}
	}

	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void keysGoToTheCurrentScreenAndAClosingScreenReturnsToItsParent() {
		RecordingScreen parent = new RecordingScreen();
		RecordingScreen child = new RecordingScreen();
		child.setParent(parent);
		UIScreen.SetCurrentScreen(child);
		Phone.press(Platform.LEFT_SB);
		// Phone.press sends a press and then a release, so two commands arrive; the first is the
		// press carrying the soft-key code.
		Phone.waitFor("both soft-key events", () -> child.keys.size() == 2);
		assertEquals(Platform.LEFT_SB, ((KeyCommand) child.keys.elementAt(0)).keyCode);
		assertTrue(((KeyCommand) child.keys.elementAt(0)).pressed);
		assertTrue(parent.keys.isEmpty());

		child.closing = true;
		// Parent and child share the class RecordingScreen, so this wait alone cannot tell them
		// apart; the identity check on the next line does.
		Phone.waitForScreen(parent.getClass());
		Phone.waitFor("the parent", () -> UIScreen.GetCurrentScreen() == parent);
	}

	@Test
	public void withNoScreenALevelGetsTheKeysAndTheFrames() {
		RecordingGame game = new RecordingGame();
		ApplicationData.game = game;
		// Mode 4 with no current screen is the state Player.waitForLevel also waits for, in which
		// the loop hands keys and frames to ApplicationData.game.
		ApplicationData.generalGameMode = 4;
		UIScreen.SetCurrentScreen(null);
		Phone.press(Platform.RIGHT_SB);
		Phone.waitFor("the key in the game", () -> game.keys.size() == 2);
		Phone.waitFor("frames in the game", () -> game.updates > 3);

		ApplicationData.generalGameMode = 3;
		int updates = game.updates;
		// Back in mode 3, a key pushed straight into MsgManager is drained without reaching the
		// game: its count stays at 2, and at most one more update from a frame already under way
		// may land.
		MsgManager.onKey(8, true);
		Phone.waitFor("the key to be drained", () -> MsgManager.getKeyCommand(false) == null);
		assertEquals(2, game.keys.size());
		assertTrue(game.updates <= updates + 1);
	}
}
