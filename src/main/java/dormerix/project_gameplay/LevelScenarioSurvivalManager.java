/*
 * Loads four level grids for an endless game mode, choosing survival, timed or zen files numbered
 * 1 to 4, and keeps them in that order in m_Vector; a LevelScenario is added even when its load
 * fails.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class LevelScenarioSurvivalManager
{
	
	public static int eSize = 4;

	public Vector m_Vector;
	
	public LevelScenarioSurvivalManager(int gameMode)
	{
		m_Vector = null;
		m_Vector = new Vector(eSize);
		for(int i = 0;i < eSize;i++)
		{
			String szFN = "/survival_" + (i+1) + ".txt";
			if( gameMode == CGEngine.eGameMode_Timed )
			{
				szFN = "/timed_" + (i+1) + ".txt";	
			}
			if( gameMode == CGEngine.eGameMode_Zen )
			{
				szFN = "/zen_" + (i+1) + ".txt";	
			}
			LevelScenario ls = new LevelScenario();
			ls.LoadSurvival(szFN);
			m_Vector.addElement(ls);
		}
	}
}
