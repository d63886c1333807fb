package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.LevelLostScreen;
import dormerix.system.Platform;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertTrue;

/** Plays a level as a player does, touching the board where it wants the next ball to go. */
public final class Player {
	/** The level is loaded and owns the input. */
	public static void waitForLevel() {
		// Ready means mode 4, no screen, a cannon, balls on the board and no shot still waiting
		// for its hit.
		Phone.waitFor("the level", () -> ApplicationData.generalGameMode == 4 && UIScreen.GetCurrentScreen() == null
				&& CGEngine.m_BallCannon != null && CGEngine.m_Board.BallsSize() > 0 && !CGEngine.m_bWaitForHit);
	}

	/** Balls of the colour of (x, y) that touch it. */
	private static int sameColourNeighbours(CGBoard board, int x, int y) {
		int n = 0;
		// A hex cell has six neighbours; indexes off the grid are skipped.
		for (int i = 0; i < 6; i++) {
			int nx = board.GetNeighbourGridXFor(x, y, i), ny = board.GetNeighbourGridYFor(x, y, i);
			if (nx >= 0 && ny >= 0 && nx < board.m_nGridSizeX && ny < board.m_nGridSizeY && board.GetColor(nx, ny) == board.GetColor(x, y))
				n++;
		}
		return n;
	}

	/** Whether a ball other than the one at (x, y) stands on the straight way from the cannon to it. */
	private static boolean blocked(CGBoard board, int x, int y) {
		VectorF2 to = new VectorF2(), ball = new VectorF2();
		board.GetRealPosition(x, y, to);
		float fromX = CGEngine.m_BallCannon.m_fPosX, fromY = CGEngine.m_BallCannon.m_fPosY;
		float dx = to.x - fromX, dy = to.y - fromY, length2 = dx * dx + dy * dy;
		// The path ends two radii short of the target, where a shot would touch it. At a distance
		// of 100 with radius 10, end = 0.8.
		float end = 1 - 2 * CGBoard.eBallRadius / (float) Math.sqrt(length2);
		for (int j = 0; j < board.m_nGridSizeY; j++)
			for (int i = 0; i < board.m_nGridSizeX; i++) {
				if (board.GetColor(i, j) == 0 || (i == x && j == y))
					continue;
				board.GetRealPosition(i, j, ball);
				// The ball's nearest point on that path, clamped between the cannon and the end.
				float t = Math.max(0, Math.min(end, ((ball.x - fromX) * dx + (ball.y - fromY) * dy) / length2));
				float ex = fromX + t * dx - ball.x, ey = fromY + t * dy - ball.y;
				// Centres closer than two radii (squared: 4r²) mean the balls would touch.
				if (ex * ex + ey * ey < 4 * CGBoard.eBallRadius * CGBoard.eBallRadius)
					return true;
			}
		return false;
	}

	/** To match: the lowest free ball of the cannon's colour, one with a partner first; else the lowest free one of another colour. */
	private static int[] target(CGBoard board, boolean toMatch) {
		int[] best = null;
		int bestScore = -1;
		for (int y = 0; y < board.m_nGridSizeY; y++)
			for (int x = 0; x < board.m_nGridSizeX; x++) {
				int c = board.GetColor(x, y);
				// Only colours 1 to 6 are aimed at. toMatch decides between the cannon's colour
				// and the others.
				if (c > 0 && c <= 6 && (c == CGEngine.m_BallCannon.m_nColor) == toMatch && !blocked(board, x, y)) {
					// A partner adds 100, outranking any row gain. Among equals the lowest row
					// wins, and >= lets the later cell take ties.
					int score = y + (toMatch && sameColourNeighbours(board, x, y) > 0 ? 100 : 0);
					if (score >= bestScore) {
						best = new int[] { x, y };
						bestScore = score;
					}
				}
			}
		return best;
	}

	/** One shot, touched at the chosen ball, or fired with the fire key where no ball is free. */
	public static void shoot(boolean toMatch) {
		int[] cell = target(CGEngine.m_Board, toMatch);
		// When nothing of the wanted kind is free, the other kind is aimed at instead.
		if (cell == null)
			cell = target(CGEngine.m_Board, !toMatch);
		int used = CGLevelStats.m_nBallsUsed;
		// With no free ball at all, fire shoots wherever the cannon points.
		if (cell == null)
			Phone.action(Canvas.FIRE);
		else {
			VectorF2 at = new VectorF2();
			CGEngine.m_Board.GetRealPosition(cell[0], cell[1], at);
			// Board coordinates are scaled and then offset to get screen pixels.
			Phone.touch((int) (at.x * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetX),
					(int) (at.y * CGEngine.m_fEngineScale + CGEngineRenderer.m_fScreenOffsetY));
		}
		// A shot counts once balls used grows, or once a screen shows that the level ended.
		Phone.waitFor("the shot", () -> CGLevelStats.m_nBallsUsed > used || UIScreen.GetCurrentScreen() != null);
		// Also stops as soon as any screen appears, since the level is then over.
		Phone.waitFor("the board to settle and the cannon to reload", () -> UIScreen.GetCurrentScreen() != null
				|| (CGEngine.m_Board.m_nTimeToCheck < 0 && CGEngine.m_BallCannon.GetReady() != 0));
	}

	/** A story level played to a win, retried from the lost screen as a player would. */
	public static void winLevel() {
		// Gives up after 5 tries without a win; the caller's screen wait then fails.
		for (int tries = 0; tries < 5; tries++) {
			playUntilOver(true);
			if (!(UIScreen.GetCurrentScreen() instanceof LevelLostScreen))
				return;
			Phone.press(Platform.LEFT_SB);
			waitForLevel();
		}
	}

	/** Shots until a screen ends the level: at balls of the cannon's colour to win, at others to lose. */
	public static void playUntilOver(boolean toWin) {
		for (int shots = 0; UIScreen.GetCurrentScreen() == null; shots++) {
			// Keeps a level that never ends from hanging the test.
			assertTrue("the level ended within 300 shots", shots < 300);
			shoot(toWin);
		}
	}
}
