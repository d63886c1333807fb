/*
 * Exercises special cells on small boards built by Rig from dedicated level files: a bomb that
 * sets off another, time and item balls cut loose, a rainbow taking the cannon's colour, a fire
 * ball clearing its row, and walls that do not block a win. Each test checks the board rows, the
 * falling balls or the CGLevelStats totals.
 */
package dormerix.project_gameplay;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class SpecialBallsTest {
	@BeforeClass
	public static void start() {
		Rig.start();
	}

	@Test
	public void aBombClearsItsNeighboursAndSetsOffTheNextBomb() {
		CGBoard board = Rig.board("bomb.txt");
		// A 5 stuck at (3,1) against (3,0); afterwards rows 1 and 2 are empty and row 0 keeps 1, 2
		// and a 1 at column 6, with a 6 falling.
		Rig.shoot(board, 5, 3, 0, 3, 1);
		assertEquals("1200001000", Rig.row(board, 0));
		assertEquals("0000000000", Rig.row(board, 1));
		assertEquals("0000000000", Rig.row(board, 2));
		assertEquals("6", Rig.falling());
		// 60 points for six balls means 10 per ball; the cleared empty cells add nothing.
		assertEquals("six balls, no points for empty cells", 60, CGLevelStats.m_nScore);
	}

	@Test
	public void timeAndItemBallsCutLooseAddFourSecondsAndAnItem() {
		CGBoard board = Rig.board("timeitem.txt");
		int time = CGLevelStats.m_nTimeInMs;
		// Bursting the row of 1s cuts the special balls loose, adding 4000 ms to the clock and one
		// gathered item.
		Rig.shoot(board, 1, 1, 0, 2, 0);
		assertEquals("0000020056", Rig.row(board, 0));
		assertEquals(time + 4000, CGLevelStats.m_nTimeInMs);
		assertEquals(1, CGLevelStats.m_nItemsGathered);
	}

	@Test
	public void aShotTouchingATimeBallStillBurstsItsColour() {
		CGBoard board = Rig.board("timeitem.txt");
		// This time the shot touches (1,1), not (1,0), and the row of 1s still bursts.
		Rig.shoot(board, 1, 1, 1, 2, 0);
		assertEquals("0000020056", Rig.row(board, 0));
	}

	@Test
	public void aRainbowTakesTheCannonColourWithItsNeighbours() {
		CGBoard board = Rig.board("rainbow.txt");
		// With the cannon at colour 4, sticking a 5 at (2,1) gives rows in which the cells around
		// it read 4.
		CGEngine.m_BallCannon.m_nColor = 4;
		Rig.stick(board, 5, 2, 0, 2, 1);
		assertEquals("1444500000", Rig.row(board, 0));
		assertEquals("0440000000", Rig.row(board, 1));
	}

	@Test
	public void fireClearsItsRowButWallsAndEmptyCellsScoreNothing() {
		CGBoard board = Rig.board("fire.txt");
		// A 6 stuck at (0,2) empties row 2, leaves the wall ';' in row 1, and scores 0 because the
		// cleared cells were empty.
		Rig.shoot(board, 6, 0, 1, 0, 2);
		assertEquals("1234561234", Rig.row(board, 0));
		assertEquals("0;00000000", Rig.row(board, 1));
		assertEquals("0000000000", Rig.row(board, 2));
		assertEquals("no points for empty cells", 0, CGLevelStats.m_nScore);
	}

	@Test
	public void wallsLeftOnTheBoardDoNotStopTheWin() {
		CGBoard board = Rig.board("stars.txt");
		assertEquals(0, board.checkGameIsOver());
		// Removing the two non-wall balls leaves only ';' cells in row 0, and checkGameIsOver
		// returns 1, a win.
		board.SetColor(1, 0, (char) 0);
		board.SetColor(2, 0, (char) 0);
		assertEquals(";00;000000", Rig.row(board, 0));
		assertEquals(1, board.checkGameIsOver());
	}
}
