/*
 * Checks how stars are awarded on stars.txt, with totals written into CGLevelStats before
 * checkGameIsOver judges the win: one star for any win, two for meeting the goals, three for the
 * three-star goals. Stored stars are never lowered, and the time goals use the time taken. It also
 * checks the frame-time and fractional-drift arithmetic of CGEngine and WorldObject, and that
 * reaching twenty stars in all asks to unlock the second galaxy.
 */
package dormerix.project_gameplay;

import dormerix.project_gui.LevelWinScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** stars.txt: goals 60 s, under 10 balls, 1 item, 100 points; three stars: 30 s, under 5 balls, 2 items, 200 points. */
public class StarRulesTest {
	/**
	 * The arrLevelStats index that the result lands in while galaxy 2, level 3 is current.
	 */
	private static final int LEVEL = 17;

	@BeforeClass
	public static void start() {
		Rig.start();
		CGEngine.m_nCurrentGalaxy = 2;
		CGEngine.m_nCurrentLevel = 3;
	}

	@Before
	public void noStars() {
		// The career is static and shared by every test, so each test starts with all levels at
		// zero stars and the unlock flag cleared.
		for (int i = 0; i < CGUserCareer.eMaxLevels; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 0;
		LevelWinScreen.showUnlockScreen = 0;
	}

	/** The last colour group burst, leaving the walls, with these totals; the game's answer. */
	private static int win(int score, int balls, int items, int seconds) {
		CGBoard board = Rig.board("stars.txt");
		// A 1 stuck at (1,1) against (1,0) bursts the last colour group, leaving only walls on the
		// board.
		Rig.shoot(board, 1, 1, 0, 1, 1);
		CGLevelStats.m_nScore = score;
		CGLevelStats.m_nBallsUsed = balls;
		CGLevelStats.m_nItemsGathered = items;
		CGLevelStats.m_nTimeStatsInMs = seconds * 1000;
		// The clock holds the rest of the 60 s limit; for 90 s taken this is -30000.
		CGLevelStats.m_nTimeInMs = (60 - seconds) * 1000;
		return board.checkGameIsOver();
	}

	private static int stars() {
		return CGUserCareer.arrLevelStats[LEVEL].m_nStars;
	}

	@Test
	public void aWinGivesOneStarTwoForTheGoalsThreeForTheThreeStarGoals() {
		// 50 points is under the 100-point goal: one star. 150 points, 9 balls, 1 item and 20 s
		// meet the goals: two. 250 points, 4 balls, 2 items and 20 s meet the three-star goals:
		// three.
		assertEquals(1, win(50, 3, 1, 20));
		assertEquals(1, stars());
		assertEquals(1, win(150, 9, 1, 20));
		assertEquals(2, stars());
		assertEquals(1, win(250, 4, 2, 20));
		assertEquals(3, stars());
	}

	@Test
	public void aPoorerWinKeepsTheStarsStored() {
		CGUserCareer.arrLevelStats[LEVEL].m_nStars = 3;
		assertEquals(1, win(50, 3, 1, 20));
		assertEquals(3, stars());
	}

	@Test
	public void theTimeGoalsCountTheTimeTaken() {
		// 90 s is over the 60 s limit, so only one star is given although the other totals meet
		// the three-star goals; 45 s then meets 60 s but not 30 s, giving two.
		win(250, 4, 2, 90);
		assertEquals("over the 60 s limit", 1, stars());
		win(250, 4, 2, 45);
		assertEquals("within 60 s, not 30 s", 2, stars());
	}

	@Test
	public void aLongFrameCountsInFull() {
		Rig.board("stars.txt");
		// One 60 ms update adds the whole 60 ms to the time statistic.
		CGEngine.Update(60);
		assertEquals(60, CGLevelStats.m_nTimeStatsInMs);
	}

	@Test
	public void aSlowDriftAddsUpItsFractionsOfAPixel() {
		WorldObject comet = new WorldObject();
		comet.m_bVisible = false;
		// At 20 per second and 30 ms per frame each render moves 0.6, so ten renders add up to 6
		// rather than losing the fractions.
		comet.m_fMoveByX = 20;
		CGEngine.m_nUpdateDeltaTime = 30;
		for (int i = 0; i < 10; i++)
			comet.Render();
		assertEquals(6, comet.m_fX, 0.01);
	}

	@Test
	public void theWinReachingTwentyStarsInAllAsksToUnlockTheSecondGalaxy() {
		// Six levels at 3 stars plus one at 1 make 19, and this win's star for level 17 brings the
		// total to 20.
		for (int i = 0; i < 6; i++)
			CGUserCareer.arrLevelStats[i].m_nStars = 3;
		CGUserCareer.arrLevelStats[6].m_nStars = 1;
		win(50, 3, 1, 20);
		assertEquals(20, CGUserCareer.GetTotalNumberOfStars());
		assertEquals(1, LevelWinScreen.showUnlockScreen);
		// Twenty stars complete the first stage's achievement but not the second's.
		CGAchievements.CheckGalaxy1Completed();
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Stage1Completed));
		assertFalse(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_Stage2Completed));
	}
}
