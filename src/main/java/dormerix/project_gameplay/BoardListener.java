/*
 * Reacts to board events by updating the static CGLevelStats counters, spawning CGHit effects and
 * reporting achievements. comboLevel rises by one after each finished destruction, capped at 5,
 * and is reset by a shot that makes no match. That level multiplies the score for both destroyed
 * and separated balls. Special balls change the grid directly: bombs clear neighbours and chain,
 * multicolor balls repaint neighbours, and fire clears a row. checkGameIsOver decides loss,
 * continuation or win, and on a win it records stars and flags unlock screens.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.project_gui.LevelWinScreen;

public class BoardListener implements IBoardListener{
	
	/**
	 * Milliseconds added to the level timer for each separated time ball.
	 */
	private static final int TIME_FOR_SEPARATING_TIME_BALL = 4000;
	private static final int SCORE_FOR_SINGLE_BALL = 10;
	public static final int MAXIMUM_ROWS_ALLOWED = 10;
	private static final int SCORE_FOR_SINGLE_BALL_SEPARATED = 10;
	private static final int MAX_COMBO_LEVEL = 5;
	
	private static final float REFIL_FOR_SINGLE_BALL_SURVIVAL = 2.f;
	
	/**
	 * Score multiplier state, from 0 up to MAX_COMBO_LEVEL.
	 */
	private int comboLevel;
	private int comboChain; // matches in a row, not capped
	/**
	 * Misses since the current board was generated; a win with 0 grants the no-lost-ball
	 * achievement.
	 */
	private int lostBalls = 0;
	
	/**
	 * Separated normal balls score 10 * comboLevel, so they give nothing at level 0 and 30 at
	 * level 3.
	 */
	public void Event_BallSeparated(CGBoard board, int x, int y, int type) {
		//add more time for separated balls
		System.out.println("Event_BallSeparated:"+x+","+y+","+type);
		if (type == CGBoard.e_timeColorIndex){
			System.out.println("Extra time added (ms):"+TIME_FOR_SEPARATING_TIME_BALL);	
			CGLevelStats.m_nTimeInMs += TIME_FOR_SEPARATING_TIME_BALL;
		}else if ( type == CGBoard.e_itemColorIndex ){
			CGLevelStats.m_nItemsGathered++;
		}else{
			CGLevelStats.m_nScore += SCORE_FOR_SINGLE_BALL_SEPARATED * comboLevel;
		}
	}
	
	public void Event_BallDestroyed(CGBoard board, int x, int y, int type, boolean launchParticle) {
		System.out.println("Event_BallDestroyed:"+x+","+y+","+type);	
		if (launchParticle){
			// GetRealPosition writes into the shared scratch vector g_Vec1, which NewHit reads
			// straight away.
			board.GetRealPosition(x,y, VectorF2.g_Vec1);
			CGHit.NewHit(CGHit.eType_Normal, VectorF2.g_Vec1.x, VectorF2.g_Vec1.y, CGHit.NORMAL_HIT_LENGTH);
				
		}	
		// Destroyed balls score 10 * (comboLevel + 1): 10 with no combo, and 60 at the cap of 5.
		CGLevelStats.m_nScore += SCORE_FOR_SINGLE_BALL * (comboLevel+1);
		
		// In survival mode (m_nSurvivalLevel >= 0) each destroyed ball refills the time bar by 2.
		if (CGEngine.m_nSurvivalLevel >=0 && CGEngine.m_SurvivalTimeBar != null) {
			CGEngine.m_SurvivalTimeBar.AddValue(REFIL_FOR_SINGLE_BALL_SURVIVAL);
		}
	}
	
	public void Event_NewBallOnBoard(CGBoard board, int nGridX, int nGridY, int type) {
		System.out.println("Event_NewBallOnBoard: X="+nGridX+" Y="+nGridY+"type:"+type);
		CGLevelStats.m_nBallsUsed++;
	}
	
	public void Event_HitBall(CGBoard board, int nGridX, int nGridY, int type) {
		System.out.println("Event_HitBall: X="+nGridX+" Y="+nGridY+"type:"+type);
		int dx, dy;

		if (type == CGBoard.e_bombColorIndex) {
			// bomb: clears the six neighbours, chaining into neighbouring bombs
			System.out.println("Bomb explosion at:"+nGridX+","+nGridY);
			// The bomb's own cell is cleared before its neighbours are visited, so a chained bomb
			// never comes back to it, because empty cells are skipped; this is what ends the
			// recursion.
			board.m_arrGrid[nGridX][nGridY] = '\0';
			
			for(int iDir = 0; iDir < 6; ++iDir)
			{
				dx = board.GetNeighbourGridXFor(nGridX, nGridY, iDir);
				dy = board.GetNeighbourGridYFor(nGridX, nGridY, iDir);
				
				// Neighbour coordinates are checked against the grid bounds, and empty cells
				// ('\0') are skipped.
				if (dx >= 0 && dy >= 0 && dx < board.m_nGridSizeX && dy < board.m_nGridSizeY && board.m_arrGrid[dx][dy] != '\0'){
					Event_BallDestroyed(board, dx, dy, board.m_arrGrid[dx][dy], false);
					// A neighbouring bomb is scored first and then exploded recursively; that call
					// clears its own cell, so the clear after it has nothing left to remove.
					if (board.m_arrGrid[dx][dy] == CGBoard.e_bombColorIndex)
						Event_HitBall(board, dx, dy, CGBoard.e_bombColorIndex);
					board.m_arrGrid[dx][dy] = '\0';
					board.GetRealPosition(dx, dy, VectorF2.g_Vec1);
					CGHit.NewHit(CGHit.eType_Bomb, VectorF2.g_Vec1.x, VectorF2.g_Vec1.y, CGHit.BOMB_LENGTH);
				}
			}
		}else if (type == CGBoard.e_colorColorIndex){
			// multicolor: repaints itself and its neighbours with the cannon colour
			System.out.println("Color explosion at:"+nGridX+","+nGridY);
			// The hit cell and every non-empty neighbour take the cannon's current colour; nothing
			// is scored here.
			board.m_arrGrid[nGridX][nGridY] = CGEngine.m_BallCannon.m_nColor;
			
			for(int iDir = 0; iDir < 6; ++iDir){
				dx = board.GetNeighbourGridXFor(nGridX, nGridY, iDir);
				dy = board.GetNeighbourGridYFor(nGridX, nGridY, iDir);
				if (dx >= 0 && dy >= 0 && dx < board.m_nGridSizeX && dy < board.m_nGridSizeY){
					if (board.m_arrGrid[dx][dy] != '\0'){
						board.GetRealPosition(dx, dy, VectorF2.g_Vec1);
						CGHit.NewHit(CGHit.eType_Color, VectorF2.g_Vec1.x, VectorF2.g_Vec1.y, CGHit.COLOR_LENGTH);
						board.m_arrGrid[dx][dy] = CGEngine.m_BallCannon.m_nColor;
					}
				}
			}
		}else if (type == CGBoard.e_fireColorIndex) {
			System.out.println("Fireexplosion at:"+nGridX+","+nGridY);
			
				// Y POSITION
			for(dx=0; dx<board.m_nGridSizeX ; dx++){
				// Fire empties every non-wall cell in row nGridY across the full grid width
				// without calling Event_BallDestroyed, so those cells add no score.
				if( board.m_arrGrid[dx][nGridY] != CGBoard.e_wallColorIndex ){
					board.m_arrGrid[dx][nGridY] = '\0';
					board.GetRealPosition(dx, nGridY, VectorF2.g_Vec1);
					CGHit.NewHit(CGHit.eType_Fire, VectorF2.g_Vec1.x, VectorF2.g_Vec1.y, CGHit.FIRE_LENGTH);
				}
			}
		}
	}
	
	public void Event_CleaningSeparatedBallsFinished(CGBoard board, int numSeparatedBalls){
		System.out.println("Event_CleaningSeparatedBallsFinished:"+numSeparatedBalls);	
	}
	
	public void Event_CleaningDestroyedBallsFinished(CGBoard board, int numDestroyedBalls){
		System.out.println("Event_CleaningDestroyedBallsFinished:"+numDestroyedBalls);	

		// Each completed destruction pass counts as one combo step, both for this level and for
		// the career combo counter.
		comboLevel++;
		comboChain++;
		CGAchievements.AddCombo();
		
		// Milestones fire only at exactly 5 and 10; comboChain keeps growing past 10 without
		// further awards.
		if (comboChain==5) CGAchievements.completeAchievement(CGAchievements.eAchievements_ComboX5);
		else if (comboChain==10) CGAchievements.completeAchievement(CGAchievements.eAchievements_ComboX10);
		// The cap is applied after the increment, so comboLevel never exceeds 5.
		if (comboLevel > MAX_COMBO_LEVEL) {
			comboLevel = MAX_COMBO_LEVEL;
		}
		CGLevelStats.m_nActualCombo = comboLevel;
	}
	
	public void Event_ShootWithoutMatch3Hit(CGBoard board){
		System.out.println("Event_ShootWithoutMatch3Hit");	
		lostBalls++;
		// The combo being broken is recorded as the level's maximum if it is larger, and counted
		// as a combo if it was above 0.
		if (comboLevel > CGLevelStats.m_nMaxCombo){
			CGLevelStats.m_nMaxCombo = comboLevel;
		}
		if ( comboLevel > 0){
			CGLevelStats.m_nCombos++;
		}
		comboLevel = 0;
		comboChain = 0;
		CGLevelStats.m_nActualCombo = 0;
		CGLevelStats.m_nLostBalls ++;
	}
	
	public void Event_NewLineOfBallsGenerated(CGBoard board){
		System.out.println("Event_NewLineOfBallsGenerated");	
	}
	
	public void Event_NewBoardGenerated(CGBoard board){
		System.out.println("Event_NewBoardGenerated");	
		lostBalls = 0;
		// The scenario time limit is in seconds and the timer in milliseconds.
		CGLevelStats.m_nTimeInMs = board.m_LevelScenario.m_timeLimit*1000;	
		CGBallCannon cannon = CGEngine.GetBallCannon();
		cannon.setBallColors(board.m_LevelScenario.m_ballsFromFile);
	}
	
	/**
	 * 
	 * @param board
	 * @return -1 if game lost, 0 if game running 1 if game won
	 */
	public int checkGameIsOver(CGBoard board) {
		// In survival mode the only outcome is a loss when there are more than 10 rows, so this
		// branch never returns 1.
		if (CGEngine.m_nSurvivalLevel >= 0) {
			if (board.getNumRows()>MAXIMUM_ROWS_ALLOWED)
				return -1;
			return 0;
		}
		
		if (board.getNumRows()>MAXIMUM_ROWS_ALLOWED)
			return -1;
		
		if (board.BallsSize() > 0)
			return 0;
		
		// A scenario offset of 0 or more also keeps the level running even with no balls on the
		// board.
		if (board.m_LevelScenario.m_nOffset >= 0)
			return 0;
		
		// 15 levels per galaxy, with galaxy and level both counted from 1; galaxy 2, level 3 gives
		// index 15 + 2 = 17.
		int nLevel = ((CGEngine.m_nCurrentGalaxy-1)*15) + (CGEngine.m_nCurrentLevel-1);
		
		int currentNumberOfStars = CGUserCareer.arrLevelStats[nLevel].m_nStars;
		// The total is read before the stars are updated, so the unlock checks below can detect
		// this win crossing a threshold.
		int totalStars = CGUserCareer.GetTotalNumberOfStars();
		// One star for winning, plus one for the base requirements and one for the three-star
		// limits; a stored count is only ever raised.
		int numStars = 1;
		if (areAllRequirementsCompleted(board)) numStars++;
		if (didWeDeserveFor3Stars(board)) numStars++;
		if (numStars > currentNumberOfStars) {
			CGUserCareer.arrLevelStats[nLevel].m_nStars = numStars;
		}

		if (lostBalls == 0)
			CGAchievements.completeAchievement(CGAchievements.eAchievements_NoLostBall);
		if (totalStars < CGUserCareer.eNumStarsToUnlockEnv2 && CGUserCareer.GetTotalNumberOfStars() >= CGUserCareer.eNumStarsToUnlockEnv2) {
			LevelWinScreen.showUnlockScreen = 1;
		}
		// If one win crosses both thresholds, the later assignment leaves showUnlockScreen at 2.
		if (totalStars < CGUserCareer.eNumStarsToUnlockEnv3 && CGUserCareer.GetTotalNumberOfStars() >= CGUserCareer.eNumStarsToUnlockEnv3) {
			LevelWinScreen.showUnlockScreen = 2;
		}
		
		return 1;
	}

	/**
	 * A limit of 0 or less is ignored. Items and score must reach their limits, elapsed whole
	 * seconds must not exceed the time limit (12999 ms counts as 12), and balls used must stay
	 * strictly below the ball limit.
	 */
	boolean didWeDeserveFor3Stars(CGBoard board)
	{
		LevelScenario ls = board.m_LevelScenario;
		if (ls.m_threeStarsItemLimit > 0  &&
				CGLevelStats.m_nItemsGathered < ls.m_threeStarsItemLimit)
			return false;
		
		if (ls.m_threeStarsScoreLimit > 0 &&
				CGLevelStats.m_nScore < ls.m_threeStarsScoreLimit)
			return false;
		
		if (ls.m_threeStarsTimeLimit > 0  &&
				CGLevelStats.m_nTimeStatsInMs / 1000 > ls.m_threeStarsTimeLimit)
			return false;
		
		if (ls.m_threeStarsBallLimit > 0  &&
				CGLevelStats.m_nBallsUsed >= ls.m_threeStarsBallLimit)
			return false;
		
		return true;
	}
	
	/**
	 * Same rules as the three-star check, applied to the scenario's base limits.
	 */
	boolean areAllRequirementsCompleted(CGBoard board)
	{
		LevelScenario ls = board.m_LevelScenario;
		if (ls.m_itemLimit > 0  &&
				CGLevelStats.m_nItemsGathered < ls.m_itemLimit)
			return false;
		
		if (ls.m_scoreLimit > 0 &&
				CGLevelStats.m_nScore < ls.m_scoreLimit)
			return false;
		
		if (ls.m_timeLimit > 0  &&
				CGLevelStats.m_nTimeStatsInMs / 1000 > ls.m_timeLimit)
			return false;
		
		if (ls.m_ballLimit > 0  &&
				CGLevelStats.m_nBallsUsed >= ls.m_ballLimit)
			return false;
		
		return true;
	}
}
