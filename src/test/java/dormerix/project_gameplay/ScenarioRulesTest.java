/*
 * Loads level files directly into LevelScenario and checks the parsed data. Story files give four
 * goals, four three-star goals, the cannon colours and hex rows; an odd row count, a short row or
 * a missing file makes the load return 0. Endless files hold rows only and get five fixed cannon
 * colours.
 */
package dormerix.project_gameplay;

import dormerix.core.Phone;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class ScenarioRulesTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	/**
	 * Renders a grid row as characters offset from '0', so the values 10, 11 and 12 show as ':',
	 * ';' and '<'.
	 */
	private static String row(LevelScenario ls, int y) {
		StringBuffer sb = new StringBuffer();
		for (int x = 0; x < 10; x++)
			sb.append((char) ('0' + ls.m_Data[x][y]));
		return sb.toString();
	}

	@Test
	public void aStoryLevelHasEightGoalLinesTheCannonBallsAndHexRows() {
		LevelScenario ls = new LevelScenario();
		assertEquals(1, ls.Load("/rules/level.txt"));
		// The goals in order: time, balls, items, score.
		assertArrayEquals(new int[] { 120, 30, 2, 500 }, new int[] { ls.m_timeLimit, ls.m_ballLimit, ls.m_itemLimit, ls.m_scoreLimit });
		assertArrayEquals(new int[] { 60, 20, 3, 900 },
				new int[] { ls.m_threeStarsTimeLimit, ls.m_threeStarsBallLimit, ls.m_threeStarsItemLimit, ls.m_threeStarsScoreLimit });
		assertArrayEquals(new int[] { 4, 1, 5 }, ls.m_ballsFromFile);
		// even rows hold their cells at chars 0, 2 .. 18, odd rows at 1, 3 .. 19; other chars are ignored
		assertEquals("123456789:", row(ls, 0));
		assertEquals(";<01234560", row(ls, 1));
		// The offset is the index of the last row, where feeding starts; Rig.board feeds rows
		// until it reaches -1.
		assertEquals("fed from the last row", 1, ls.m_nOffset);
	}

	@Test
	public void anOddRowCountOrAShortRowRejectsTheLevel() {
		assertEquals(0, new LevelScenario().Load("/rules/odd.txt"));
		// 19 chars make an even row but not an odd one
		assertEquals(0, new LevelScenario().Load("/rules/short.txt"));
		// A file that does not exist is rejected the same way, with 0.
		assertEquals(0, new LevelScenario().Load("/rules/missing.txt"));
	}

	@Test
	public void anEndlessFileIsRowsOnlyFedFromTheLastWithFiveCannonColours() {
		LevelScenario ls = new LevelScenario();
		assertEquals(1, ls.LoadSurvival("/rules/survival.txt"));
		assertEquals("1200000000", row(ls, 0));
		assertEquals("0000000003", row(ls, 1));
		assertEquals(1, ls.m_nOffset);
		// Whatever the file holds, an endless level gets the cannon colours 1 to 5.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, ls.m_ballsFromFile);
		assertEquals(0, new LevelScenario().LoadSurvival("/rules/odd.txt"));
	}
}
