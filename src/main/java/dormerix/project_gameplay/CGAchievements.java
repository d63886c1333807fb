/*
 * Holds achievement flags and career counters as shared static state. completeAchievement sets a
 * flag once and queues an AchievementPopup banner. Load and Save move the flags and five counters
 * through the "Achievements" store in a fixed order. Save does nothing until Load has run, and
 * combo counting and max updates are skipped in survival mode.
 */
package dormerix.project_gameplay;

import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {

	/**
	 * These values index arrAchievementsCompleted and are passed to AchievementPopup, which treats
	 * values of 100 or more as a survival-map message.
	 */
	public final static int eAchievements_LevelComplete = 0;
	public final static int eAchievements_NoLostBall = 1;
	public final static int eAchievements_ComboX5 = 2;
	public final static int eAchievements_ComboX10 = 3;
	public final static int eAchievements_100Combos = 4;
	public final static int eAchievements_200Combos = 5;
	public final static int eAchievements_500Combos = 6;
	public final static int eAchievements_1000Combos = 7;
	public final static int eAchievements_Stage1Completed = 8;
	public final static int eAchievements_Stage2Completed = 9;
	public final static int eAchievements_Stage3Completed = 10;
	public final static int eAchievements_Survi1Hour = 11;
	public final static int eAchievements_Survi4Hour = 12;
	public final static int eAchievements_Survi8Hour = 13;
	/**
	 * Array length and loop bound for both Load and Save, so changing it changes the stored
	 * layout.
	 */
	public final static int eMaxAchievements = 14;
	
	protected static boolean arrAchievementsCompleted[] = new boolean[eMaxAchievements];
	
	public static int m_nSurvivalTimeInMs = 0;
	public static int m_nCombosNr = 0;
	public static int m_nChainsNr = 0;
	public static int m_nMaxCombo = 0;
	public static int m_nMaxChain = 0;
	
	public static void Reset()
	{
		for (int i=0; i<eMaxAchievements; ++i)
			arrAchievementsCompleted[i] = false;
		m_nSurvivalTimeInMs = 0;
		m_nCombosNr = 0;
		m_nChainsNr = 0;
		m_nMaxCombo = 0;
		m_nMaxChain = 0;
	}
	
	public static void completeAchievement(int nIndex)
	{
		// Only the first completion shows a popup; repeat calls do nothing.
		if (!arrAchievementsCompleted[nIndex])
		{
			arrAchievementsCompleted[nIndex] = true;
			AchievementPopup.NewAchievement(nIndex);
		}
	}
	
	public static boolean isAchievementCompleted(int nIndex)
	{
		return arrAchievementsCompleted[nIndex];			
	}
	
	/**
	 * Set by every path through Load, including failures, so Save cannot run before Load has set
	 * the values.
	 */
	protected static boolean m_bLoaded = false;
	
	public static void Load()
	{
		BGStore store = BGStore.openStoreToRead("Achievements");
		// A missing store leaves the current values in place and still counts as loaded.
		if (store == null){
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			m_bLoaded = true;
			return;
		}
		try{
			DataInputStream is = store.getInStream();
			
			// An empty stream leaves the current values unchanged.
			if (is == null || is.available() <= 0)
			{
			}
			else
			{
				// The read order must match Save: 14 booleans, then five ints.
				for (int i=0; i<eMaxAchievements; ++i){
					arrAchievementsCompleted[i] = is.readBoolean();
				}
				m_nSurvivalTimeInMs = is.readInt();
				m_nCombosNr = is.readInt();
				m_nChainsNr = is.readInt();
				m_nMaxCombo = is.readInt();
				m_nMaxChain = is.readInt();
			}
			
			store.close();

			m_bLoaded = true;
		}
		catch(Exception e){
			// A failed read resets everything to defaults and still marks the data as loaded.
			Reset();
			store.close();
			m_bLoaded = true;
		}
	}
	
	public static void Save()
	{
		if (!m_bLoaded){
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		
		BGStore store = BGStore.openStoreToWrite("Achievements");
		if (store == null) return;
		
		try{
			DataOutputStream os = store.getOutStream();
			
			for (int i=0; i<eMaxAchievements; ++i){
				os.writeBoolean(arrAchievementsCompleted[i]);
			}
			os.writeInt(m_nSurvivalTimeInMs);
			os.writeInt(m_nCombosNr);
			os.writeInt(m_nChainsNr);
			os.writeInt(m_nMaxCombo);
			os.writeInt(m_nMaxChain);
			
			store.close();
		}
		catch(IOException ioe){

		}
	}
	
	public static void AddCombo()
	{
		// Combos made in survival mode are not counted.
		if (CGEngine.m_nSurvivalLevel >=0) return;
		
		m_nCombosNr++;
		if (m_nCombosNr == 100)
			completeAchievement( eAchievements_100Combos );
		else if (m_nCombosNr == 200)
			completeAchievement( eAchievements_200Combos );
		else if (m_nCombosNr == 500)
			completeAchievement( eAchievements_500Combos );
		else if (m_nCombosNr == 1000)
			completeAchievement( eAchievements_1000Combos );
	}
	
	public static void AddSurvivalTime(int nDeltaTimeInMs)
	{
		// Thresholds are 1 h = 3,600,000 ms, 4 h = 14,400,000 ms and 8 h = 28,800,000 ms. A lower
		// tier is only checked while every higher tier is incomplete, so a jump from 0 to 5 h
		// awards only the 4-hour achievement, and the 1-hour one is never checked after that.
		m_nSurvivalTimeInMs += nDeltaTimeInMs;
		
		if (!arrAchievementsCompleted[eAchievements_Survi8Hour])
		{
			if (m_nSurvivalTimeInMs >= 28800000)
			{
				completeAchievement( eAchievements_Survi8Hour );
			}
			else if (!arrAchievementsCompleted[eAchievements_Survi4Hour])
			{
				if (m_nSurvivalTimeInMs >= 14400000)
				{
					completeAchievement( eAchievements_Survi4Hour );				
				}
				else if (!arrAchievementsCompleted[eAchievements_Survi1Hour])
				{
					if (m_nSurvivalTimeInMs >= 3600000)
					{
						completeAchievement( eAchievements_Survi1Hour );
					}
				}
			}
		}
	}
	
	public static void CheckBeatAllLevelsScore()
	{
		for (int i=0; i<CGUserCareer.eMaxLevels; ++i)
			if (CGUserCareer.arrLevelStats[i].m_nScore < CGUserCareer.arrLevelStats[i].m_nDefaultScore) return;
	}

	public static void CheckBeatAllLevelsTime()
	{
		for (int i=0; i<CGUserCareer.eMaxLevels; ++i)
			if (CGUserCareer.arrLevelStats[i].m_nTime >= CGUserCareer.arrLevelStats[i].m_nDefaultTime) return;
	}
	
	public static void CheckGalaxy1Completed()
	{
		// Stage 1 and Stage 2 are awarded when environments 1 and 2 become available; Stage 3
		// requires environment 2 to be completed.
		if (CGUserCareer.IsEnvironmentAvailable(1))
			completeAchievement( eAchievements_Stage1Completed );
	}

	public static void CheckGalaxy2Completed()
	{
		if (CGUserCareer.IsEnvironmentAvailable(2))
			completeAchievement( eAchievements_Stage2Completed );
	}

	public static void CheckGalaxy3Completed()
	{
		if (CGUserCareer.IsEnvironmentCompleted(2))
			completeAchievement( eAchievements_Stage3Completed );
	}
	
	public static void CheckAdventureCompleted()
	{
	}
	
	public static void SetMaxCombo(int n)
	{
		if (CGEngine.m_nSurvivalLevel >=0) return;
		
		// Keeps the largest value passed in; the same rule applies to SetMaxChain.
		if (m_nMaxCombo < n)
			m_nMaxCombo = n;
	}
	
	public static void SetMaxChain(int n)
	{
		if (CGEngine.m_nSurvivalLevel >=0) return;
		
		if (m_nMaxChain < n)
			m_nMaxChain = n;
	}
	
}
