/*
 * Runs one gameplay session through static state shared by every method: the current galaxy, level
 * and mode, the ball cannon, the board, the survival helpers and the game-over flags. Load1
 * destroys any previous session and sets the screen offsets, and Load2 builds the cannon, the
 * board and its scenario, loads the border textures and finds the animated world objects. Load2
 * must run before Update or Render, because both use m_Board without a null check. Update cuts
 * each frame into steps of at most 30 ms for UpdateInternal, which advances the board, cannon,
 * balls and hits, picks the dead-line look and decides loss or victory. After a loss or win, a
 * 2000 ms countdown opens the matching result screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.MathExt;
import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.LevelLostScreen;
import dormerix.project_gui.LevelWinScreen;
import dormerix.project_gui.SurvivalLevelLostScreen;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.InputStream;

public class CGEngine {
	public static int m_nCurrentGalaxy = 1;
	public static int m_nCurrentLevel = 1;
	/**
	 * A value of zero or more selects endless play, as IsEndlessMode tests; a negative value loads
	 * a numbered story map instead.
	 */
	public static int m_nSurvivalLevel = -1;
	public static boolean IsEndlessMode()
	{
		return m_nSurvivalLevel >= 0;
	}
	
	public static final int eGameMode_Story = 1;
	public static final int eGameMode_Survival = 2;
	public static final int eGameMode_Timed = 3;
	public static final int eGameMode_Zen = 4;
	
	public static int m_nGameMode = eGameMode_Survival;
	
	public static boolean IsSurvival() { return m_nGameMode ==  eGameMode_Survival; }
	public static boolean IsTimed() { return m_nGameMode ==  eGameMode_Timed; }
	public static boolean IsZen() { return m_nGameMode ==  eGameMode_Zen; }
	
	
	
	//=================================================================================
	public static void IncCurrentLevel()
	{
		// Each galaxy holds 15 levels: from level 15 play moves to level 1 of the next galaxy, so
		// galaxy 1 level 15 becomes galaxy 2 level 1.
		if(m_nCurrentLevel < 15) 
			m_nCurrentLevel++;
		else
		{
			m_nCurrentGalaxy++;
			m_nCurrentLevel = 1;
		}
	}
	//=================================================================================
	public static CGBallCannon m_BallCannon;
	public static CGBoard m_Board;
	//=================================================================================
	 
	public static int m_nGameResult = 0; // 0 - in progress, -1 - lost, 1 - victory
	
	public static int m_nParams_CurrentLevelInitScore = 0;
	public static int m_nParams_CurrentLevelInitTime = 0;
	public static float m_fEngineScale = 1.0f;
	
	public static boolean m_bGameOver = false;
	public static int m_nGameOverDelay = 0;
	public static boolean m_bPause = false;
	
	public static WorldObject m_MenObject = null;
	public static WorldObject m_ChickenObject = null;
	public static WorldObject m_BallObject = null;
	
	protected static int m_nUpdateDeltaTime = 0;
	
	//-===================================================================================
	public static void InitParams()
	{	
	}
	//-===================================================================================
	public static boolean m_bEngineChangeAxis = true;
	
	/**
	 * Calls Destroy first, so the earlier session's cannon and board are released before any new
	 * values are set.
	 */
	public static void Load1(DataInputStream dis)
	{
		Destroy();
		m_bEngineChangeAxis = false;
		try{
			int nScreenX = 480;
			int nScreenY = 800;
			
		// The scale that fits a 480x800 reference area on screen is the smaller of the two axis
		// ratios, so the whole area stays visible.
		float fScaleX = ApplicationData.screenWidth / (float)nScreenX;
		float fScaleY = ApplicationData.screenHeight / (float)nScreenY;
		
		if(fScaleX < fScaleY)
			m_fEngineScale = fScaleX;
		else
			m_fEngineScale = fScaleY;

		// The fixed scale decides the offsets below: on a 480-pixel-wide screen the X offset is
		// (480 - 0.255*480)/2 = 178.8, which centres the scaled area.
		m_fEngineScale = 0.255f;
		CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nScreenX) / 2.0f;
		CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nScreenY) / 2.0f;
	
		if(m_bEngineChangeAxis)
		{
			CGEngineRenderer.m_fScreenOffsetX = (ApplicationData.screenWidth - m_fEngineScale * nScreenY) / 2.0f;
			CGEngineRenderer.m_fScreenOffsetY = (ApplicationData.screenHeight - m_fEngineScale * nScreenX) / 2.0f;
		}
		}catch(Exception _ex){
			
		}
	}

	/**
	 * Reads a big-endian int length followed by that many single bytes, one byte per char; any
	 * read error, including a negative length, returns null.
	 */
	public static String importString(DataInputStream dis)
	{
		 try {
			int nL = dis.readInt(); // String length
			char[] szTextureName = new char[nL]; //get the char array
			for (int j=0; j<nL; j++)
			{
				char b = (char)dis.readByte(); 
				szTextureName[j] = b;
			}

			return new String(szTextureName);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Reads the two ints stored at the end of the level's .lrs file into out.x and out.y.
	 */
	public static void ReadDefaultLevelStats(int nGalaxy, int nLevel, VectorF2 out)
	{
		try
		{
			out.x = 0; //Error values
			out.y = 0;
			
			 // The classpath lookup is tried first, with the URL lookup as a fallback; if both
			 // fail, out stays at 0,0.
			 InputStream is = FileManager.OpenFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
			 if(is == null) 
			 {
			        is = FileManager.OpenURLFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
			 }
			 
			 if(is == null)
				 return;
			 
			 DataInputStream dis0 = new DataInputStream(is);
			 
			
			 int nSize = 0;
			 int nLength = 0; 
		
				
				 // measure the file length, then reopen it and read the last 8 bytes
				 while(true) 
				 {
					 // The length is found by adding available() and skipping until available()
					 // reports zero, because a stream cannot be rewound here.
					 nSize = dis0.available();
				     nLength += nSize;
				     if(nSize == 0) 
				     {
				    	 dis0.close();
				    	 //-===============================================
				    	 is = FileManager.OpenFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
				    	 if(is == null)
				    			 is = FileManager.OpenURLFile("/map_" + nGalaxy + "_" + nLevel + ".lrs");
						
				    	 if(is == null)
				    		 return;
				    	 
				    	 DataInputStream dis = new DataInputStream(is);
				 		
				    	 // With the total length known, a new stream skips to the last 8 bytes:
				    	 // for a 100-byte file it skips 92 bytes and reads bytes 92 to 99 as two
				    	 // ints.
				    	 dis.skip(nLength - 8);
				    	int nV1 = dis.readInt(); 
				    	int nV2 = dis.readInt();
				    	out.x = nV1;
				    	out.y = nV2;
				    	dis.close();
				    	 return;
				     }
				     dis0.skip(nSize);
				 }
		}
		catch(Exception ex)
		{
			// Any read error leaves out at whatever was set before the failure, which is 0,0
			// unless the first int was already stored.
			System.out.println("Error in ReadDefaultLevelStats method.");
			ex.printStackTrace();
		}
		
	}
	
	public static void Load2(DataInputStream dis)
	{
		m_BallCannon = new CGBallCannon();
		m_BallCannon.SetPosition(240.0f, 700);
		m_BallCannon.PrepareNew();
		m_BallCannon.ActualizeSpaceShip();
		
		
		m_bGameOver = false;
		m_bPause = false;
		
		// Story play loads "/map_<galaxy>_<level>.txt" into a fresh scenario and clears the
		// survival helpers, so the endless-only checks in UpdateInternal skip them.
		if(m_nSurvivalLevel < 0) 
		{	
			m_LevelScenarioSurvivalManager = null;
            m_SurvivalTimeBar = null;
			LevelScenario ls = new LevelScenario();
            {
            	String fileName = "/map_" + m_nCurrentGalaxy + "_" + m_nCurrentLevel + ".txt";
            	ls.Load(fileName);
            }
            m_Board = new CGBoard(10, 15, new BoardListener(), ls);
	
			
		}
		else
		{
			m_LevelScenarioSurvivalManager = new LevelScenarioSurvivalManager(m_nGameMode);
			// Endless play picks a random scenario from the manager's list, sets its offset to the
			// last row, and starts a survival time bar.
			LevelScenario ls = (LevelScenario)m_LevelScenarioSurvivalManager.m_Vector.elementAt(RandSync.nextInt() % LevelScenarioSurvivalManager.eSize);
			ls.m_nOffset = ls.m_nRowSize - 1;
			m_Board = new CGBoard(10, 15, new BoardListener(), ls);
			
			m_SurvivalTimeBar = new SurvivalTimeBar();
			m_SurvivalTimeBar.Start();
		}

		
		// Stats and hit effects are reset only after the board exists, so no values carry over
		// from the previous session.
		CGLevelStats.Reset(); 
		CGHit.Reset();
		
		
		// The border textures go into the row for galaxy minus one, so m_nCurrentGalaxy must be at
		// least 1 and within the row count of m_boundaries.
		CGEngineRenderer.m_boundaries[m_nCurrentGalaxy - 1][0] = TextureManager.AddTexture("/gameplay/border" + m_nCurrentGalaxy + "_left.png");
		CGEngineRenderer.m_boundaries[m_nCurrentGalaxy - 1][1] = TextureManager.AddTexture("/gameplay/border" + m_nCurrentGalaxy + "_right.png");
		CGEngineRenderer.m_boundaries[m_nCurrentGalaxy - 1][2] = TextureManager.AddTexture("/gameplay/border" + m_nCurrentGalaxy + "_top.png");
		
		
		// The world objects with collision IDs 1, 2 and 3 are looked up again each load; a missing
		// object stays null and each later use checks for it.
		m_MenObject = ApplicationData.game.m_WorldMap.FindObjectByCollisionID(1);
		if(m_MenObject != null)
		{
			m_MenObject.m_nStayOnLastFrame = 0;
			m_MenObject.m_nStartTime = -1;
		}
		
		m_ChickenObject = ApplicationData.game.m_WorldMap.FindObjectByCollisionID(2);
		if(m_ChickenObject != null)
		{
			m_ChickenObject.m_nStayOnLastFrame = 0;
			m_ChickenObject.m_nStartTime = -1;
		}
		
		m_BallObject = ApplicationData.game.m_WorldMap.FindObjectByCollisionID(3);
		if(m_BallObject != null)
		{
			m_BallObject.m_bVisible = false;
		}
		
		m_bWaitForHit = false;
	}
//-===================================================================================
	public static int Init()	
	{
	  return 1;
	}
	
	/**
	 * After this, m_Board is null, so Update and Render fail until Load2 builds a new board.
	 */
	public static void Destroy()	
	{
		if(m_BallCannon != null)
		{
			m_BallCannon.Destroy();
		}
		m_BallCannon = null;
		
		m_Board = null;
	}
	
	
	public static void Update(int nDeltaTimeInMs)
	{
		m_nUpdateDeltaTime = nDeltaTimeInMs;
		
		if(m_nSurvivalLevel >= 0) 
			CGAchievements.AddSurvivalTime(nDeltaTimeInMs);

        m_DeadLine.Update(nDeltaTimeInMs);
        
		// long frames are split into steps of at most 30 ms
		if(nDeltaTimeInMs <= 30)
		{
            UpdateInternal(nDeltaTimeInMs);
		}
		else
		{
			int nT = 0;
            for(nT = 30; nT <= nDeltaTimeInMs; nT += 30)
            {
                UpdateInternal(30);	
            }
            
            nT = nDeltaTimeInMs % 30;
            if(nT > 0)
            {
                UpdateInternal(nT);
            }
			
		}
	}
	
	public static void UpdateInternal(int nDeltaTimeInMs)
	{
		// While paused, nothing advances, including the game-over countdown, so a result screen
		// cannot appear during a pause.
		if(m_bPause)
			return;
		
		m_Board.Update(nDeltaTimeInMs);
		if (m_BallCannon != null)
			m_BallCannon.Update(nDeltaTimeInMs);
		CGFallingBall.UpdateAll(nDeltaTimeInMs);
				
		CGHit.StepAll(nDeltaTimeInMs);//step hits		
		
		if(m_Board.m_nTimeToCheck == -1)
		{
			int numRows = m_Board.getNumRows();
			// The dead-line type follows the row count: under 5 rows gives -1, 5 or 6 gives 0, 7
			// gives 1, 8 gives 2 and 9 or more gives 3.
			if(numRows < 5)
				m_DeadLine.SetLineType(-1);
			else if(numRows < 7)
				m_DeadLine.SetLineType(0);
			else if(numRows < 8)
				m_DeadLine.SetLineType(1);
			else if(numRows < 9)
				m_DeadLine.SetLineType(2);
			else 
				m_DeadLine.SetLineType(3);	
		}
		
		CGLevelStats.m_nTimeStatsInMs += nDeltaTimeInMs;
		CGLevelStats.m_nTimeInMs -= nDeltaTimeInMs;
		
		if(m_bWaitForHit)
		{
			
			// The stored direction is applied to the cannon only once the chicken's start time is
			// negative; the men animation then starts at time 0 and the wait flag clears.
			if(m_ChickenObject != null)
			{
				if(m_ChickenObject.m_nStartTime < 0)
				{
					GetBallCannon().SetTarget(m_fWaitHitDX, m_fWaitHitDY);
					if(m_MenObject != null)
					{
						m_MenObject.m_nStartTime = 0;
					}
					m_bWaitForHit = false;
				}
			}
		}
		
		if(!m_bGameOver)
		{
			// Story play ends on the board result alone, where a negative result is a loss and a
			// positive one is a win; endless modes can only be lost.
			if(!IsEndlessMode())
			{
				int result = m_Board.checkGameIsOver();
				if(result < 0)
				{	
					EventLost(true);
				}
				else if(result > 0)
				{
					EventWin();
				}
			}
			else
			{
				if(IsSurvival())
				{
					if(m_SurvivalTimeBar != null)
					{
						m_SurvivalTimeBar.Update(nDeltaTimeInMs);
						// Survival is lost when the time bar runs out or the board reports a loss;
						// with no time bar, no loss is checked.
						if(m_SurvivalTimeBar.IsOver() || m_Board.checkGameIsOver() < 0)	
						{						
							EventLost(true);
						}
					}
				}
				else if(IsTimed())
				{
					// Timed mode uses the level time, which goes down by each step's delta a few
					// lines above.
					if(CGLevelStats.m_nTimeInMs <= 0 || m_Board.checkGameIsOver() < 0)
					{
						EventLost(true);
					}
				}
				else if(IsZen())
				{
					int result = m_Board.checkGameIsOver();
					if(result < 0)
					{	
						EventLost(true);
					}
				}
			}
		}
		else
		{
			// The countdown set by EventWin or EventLost runs here, and only once it reaches zero
			// is the result screen opened.
			if(m_nGameOverDelay > 0)
			{
				m_nGameOverDelay -= nDeltaTimeInMs;
				if(m_nGameOverDelay <= 0)
				{
					m_nGameOverDelay = 0;
					if(m_nGameResult < 0)
					{	
						// A loss in story play opens the level-lost screen, and a loss in endless
						// play opens the survival variant.
						if(m_nSurvivalLevel < 0)
						{						
							UIScreen.SetCurrentScreen(new LevelLostScreen());
						}
						else
						{
							UIScreen.SetCurrentScreen(new SurvivalLevelLostScreen());	
						}
					}
					else
					{
						UIScreen.SetCurrentScreen(new LevelWinScreen());	
					}
				}
			}
		}
	}
	
	public static void Render()
	{
		
		RenderCannon();
				
		CGEngineRenderer.RenderBoundaries();
		
		m_Board.Render();
		
		CGFallingBall.RenderAll();
		// Dynamic objects advance by the delta stored by the latest Update, the whole frame rather
		// than a 30 ms step, and only while Render is called.
		CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
		CGHit.RenderAll();
	}
	
	
	public static void EventWin()
	{
		// Only the first win or loss of a session counts: later calls do nothing until Load2
		// clears m_bGameOver.
		if(!m_bGameOver)
		{	
			{
				m_bGameOver = true;
				m_nGameOverDelay = 2000;
				
				m_nGameResult = 1;
			}
		}
	}
	
	public static void EventLost(boolean bPlaySound)
	{
		if(!m_bGameOver)
		{
			{		
				m_bGameOver = true;
				m_nGameOverDelay = 2000;
				
				m_nGameResult = -1;
			}
		}
	}
	
	public static LevelScenarioSurvivalManager m_LevelScenarioSurvivalManager = null;
	
	public static  SurvivalTimeBar m_SurvivalTimeBar = null;
	public static DeadLine m_DeadLine = new DeadLine();
	
	public static boolean m_bWaitForHit = false;
	public static float m_fWaitHitDX = 0.0f;
	public static float m_fWaitHitDY = 0.0f;
	
	/**
	 * Gives the angle in degrees of (dx, dy) measured from (0, -1), rising towards positive dx:
	 * (1,0) gives 90, (0,1) gives 180 and (-1,0) gives 270; a zero or near-zero vector gives
	 * -3000.
	 */
	public static float AngleFromVector(float dx, float dy)
	{
		if(dx == 0.0f && dy == 0.0f) 
			return -3000;

		float vec1_X = 0;
		float vec1_Y = -1;
		
		float fLength = dx * dx + dy * dy;
		if(fLength <= 1.0e-06f) 
			return -3000;
		
		fLength = (float)Math.sqrt(fLength);

		dx /= fLength;
		dy /= fLength;
		
		float fCos = vec1_X * dx + vec1_Y * dy;
		float fAngle = (float)MathExt.acos( (double)fCos ); // Output is in radians
		
		// Converts the acos result from radians to degrees.
		fAngle *= 57.29579f;
		
	    // acos alone only covers 0 to 180, so vectors with negative dx are mirrored into 180 to
	    // 360.
	    if (dx < 0)
	    {
		 fAngle = 360 - fAngle;
	    }
	    if (fAngle < 0)
	    {
		  fAngle += 360;
	    }
		return fAngle;
	}


	public static CGBallCannon GetBallCannon()
	{
	  return m_BallCannon;
	}
	
	public static void RenderCannon()
	{
		 CGEngineRenderer.RenderCannon();
	}

}
