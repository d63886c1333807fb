/*
 * Applies the board rules directly to boards that Rig builds from burst.txt, without the game
 * loop: three of a colour burst and drop what they held, a pair stays and counts as a lost ball,
 * ten bursts in a row complete the ten-combo, a shot crossing the ceiling sticks in row 0, and
 * checkGameIsOver reports a loss once a ball sits in row 10.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class BoardRulesTest {
	@BeforeClass
	public static void start() {
		Rig.start();
	}

	@Test
	public void threeOfAColourBurstAndTheBallsTheyHeldFall() {
		CGBoard board = Rig.board("burst.txt");
		assertEquals("1100020056", Rig.row(board, 0));
		assertEquals("3000000000", Rig.row(board, 1));
		// A 1 touching (1,0) sticks at (2,0), giving three 1s in a row; they burst, and the 3
		// below, held only by them, falls.
		Rig.shoot(board, 1, 1, 0, 2, 0);
		assertEquals("0000020056", Rig.row(board, 0));
		assertEquals("0000000000", Rig.row(board, 1));
		assertEquals("3", Rig.falling());
	}

	@Test
	public void twoOfAColourStayAndTheShotCountsAsLost() {
		CGBoard board = Rig.board("burst.txt");
		// A 2 stuck at (6,0) beside the single 2 at (5,0) makes only two, so nothing bursts and
		// nothing falls.
		Rig.shoot(board, 2, 5, 0, 6, 0);
		assertEquals("1100022056", Rig.row(board, 0));
		assertEquals("3000000000", Rig.row(board, 1));
		assertEquals("", Rig.falling());
		assertEquals(1, CGLevelStats.m_nLostBalls);
		assertEquals(1, CGLevelStats.m_nBallsUsed);
	}

	@Test
	public void tenBurstsInARowEarnTheTenCombo() {
		CGBoard board = Rig.board("burst.txt");
		for (int i = 0; i < 10; i++) {
			// Each pass refills the two 1s the previous burst removed, so that every shot bursts
			// again.
			board.SetColor(0, 0, (char) 1);
			board.SetColor(1, 0, (char) 1);
			Rig.shoot(board, 1, 1, 0, 2, 0);
		}
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_ComboX10));
	}

	@Test
	public void aShotPastTheCeilingSticksWhereItCrossedIt() {
		CGBoard board = Rig.board("burst.txt");
		VectorF2 at = new VectorF2();
		board.GetRealPosition(3, 0, at);
		CGBallShooter shot = new CGBallShooter();
		// The shot starts 6 below row 0's cell 3 and aims 80 to the right and 60 higher; a single
		// 30 ms update carries it past the ceiling, and row 0's empty cell 3 ends up filled with a
		// 1.
		shot.SetPosition(150, at.y + 6);
		shot.SetTarget(230, at.y - 54);
		shot.Update(30);
		assertEquals("1101020056", Rig.row(board, 0));
	}

	@Test
	public void moreRowsThanTenLoseTheLevel() {
		CGBoard board = Rig.board("burst.txt");
		// Filling column 0 down through row 9 still leaves the game running (0); one ball in row
		// 10, the eleventh row, gives -1, the lost result.
		for (int y = 2; y < 10; y++)
			board.SetColor(0, y, (char) 3);
		assertEquals(0, board.checkGameIsOver());
		board.SetColor(0, 10, (char) 3);
		assertEquals(-1, board.checkGameIsOver());
	}
}
