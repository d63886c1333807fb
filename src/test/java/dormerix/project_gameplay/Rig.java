package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Phone;
import dormerix.core.VectorF2;

import static org.junit.Assert.assertEquals;

/** A story board built from a test level file, and shots stuck to it the way CGBallShooter sticks them. */
final class Rig {
	static void start() {
		Phone.start();
		// The app data and CGHit must be set up before any board is built.
		ApplicationData.loadApp();
		CGHit.Initialize();
		CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
		// Story mode with no survival level, so boards are built from the file as story levels.
		CGEngine.m_nSurvivalLevel = -1;
	}

	/** The level's rows fed onto a 10 x 15 board as the engine's board update scrolls them in. */
	static CGBoard board(String file) {
		LevelScenario ls = new LevelScenario();
		assertEquals(1, ls.Load("/rules/" + file));
		CGEngine.m_Board = null;
		CGEngine.m_BallCannon = new CGBallCannon();
		CGBoard board = new CGBoard(10, 15, new BoardListener(), ls);
		CGEngine.m_Board = board;
		// Each 100 ms update scrolls rows in. Twenty updates must use up the file, which leaves
		// m_nOffset at -1.
		for (int i = 0; i < 20 && ls.m_nOffset >= 0; i++)
			board.Update(100);
		assertEquals("the level is used up", -1, ls.m_nOffset);
		// Cleared after filling, so the tests see only the effects of their own shots.
		CGLevelStats.Reset();
		CGFallingBall.m_Vector.removeAllElements();
		return board;
	}

	/** A ball of the colour touches the ball at (hitX, hitY) and sticks at (x, y). */
	static void stick(CGBoard board, int color, int hitX, int hitY, int x, int y) {
		VectorF2 at = new VectorF2();
		board.GetRealPosition(x, y, at);
		// The ball is placed by pixel position; (hitX, hitY) is the ball it touched.
		board.PutNewBallInRealPos((char) color, at.x, at.y, hitX, hitY);
	}

	/** The ball sticks, then the board's delayed match check runs. */
	static void shoot(CGBoard board, int color, int hitX, int hitY, int x, int y) {
		stick(board, color, hitX, hitY, x, y);
		// Exactly TIME_TO_CHECK, so the delayed match check runs once.
		board.Update(CGBoard.TIME_TO_CHECK);
	}

	/** A board row in the level file's cell characters, e.g. "1200;00000". */
	static String row(CGBoard board, int y) {
		StringBuffer sb = new StringBuffer();
		for (int x = 0; x < board.m_nGridSizeX; x++)
			sb.append((char) ('0' + board.GetColor(x, y)));
		return sb.toString();
	}

	/** The colours of the balls falling, in the order they were cut loose. */
	static String falling() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < CGFallingBall.m_Vector.size(); i++)
			sb.append((char) ('0' + ((CGFallingBall) CGFallingBall.m_Vector.elementAt(i)).m_nColor));
		return sb.toString();
	}
}
