/*
 * Shows the result screen after a survival, timed or zen run ends. The constructor reads the
 * finished run's score and time from the static fields of CGLevelStats. It raises that mode's best
 * record in CGUserCareer when the run beats it, then fills a four-row label/value table once. draw
 * renders that table on every frame. OK or fire leaves for the level selection of the same game
 * mode.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SurvivalLevelLostScreen extends MainScreen {
	private UIFloatingTextBox infoBox;
	String userPoints = null;
	String UserTime = null;
	String bestPoints = null;
	String bestTime = null;
	String repeatInfo = null;
	int centerX = 0;
	int frame = 0;
	
	private int fontHeight=0;
	
	/**
	 * Table of four rows by two columns: [i][0] holds a translated label and [i][1] the value
	 * shown under it. Row 0 is always the run's score, and rows 1 to 3 depend on the game mode.
	 */
	private String[ ][ ] requirements;

	
	public SurvivalLevelLostScreen() {

		super();
		drawTop = false;
		drawTitle = false;
		
		setCaption("");
		
		centerX = ApplicationData.screenWidth / 2;
		fontHeight = ApplicationData.defaultFont.getFontHeight();
		
		
		// Only row 0 is filled here, and rows 1 to 3 get values only inside the mode branches
		// below.
		requirements = new String[4][2];
		requirements[0][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_USER_SCORE_SURVIVE" );
		requirements[0][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nScore );
		
		if ( CGEngine.m_nGameMode == CGEngine.eGameMode_Survival )
		{
			// Compare best results
			if ( CGLevelStats.m_nScore > CGUserCareer.m_arrBestForSurvival[0][0] )
				CGUserCareer.m_arrBestForSurvival[0][0] = CGLevelStats.m_nScore;
			// Times are compared in whole seconds, so a 61 900 ms run does not replace a stored 61
			// 200 ms record (both are 61). A record that is replaced keeps its full milliseconds.
			if ( CGLevelStats.m_nTimeStatsInMs/1000 > CGUserCareer.m_arrBestForSurvival[0][1]/1000 )
				CGUserCareer.m_arrBestForSurvival[0][1] = CGLevelStats.m_nTimeStatsInMs;

			requirements[1][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_USER_TIME_SURVIVE" );
			// Integer division shows whole seconds, so 12 750 ms is displayed as 12.
			requirements[1][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nTimeStatsInMs/1000 );
			requirements[2][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_BEST_SCORE_SURVIVE" );
			requirements[2][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForSurvival[0][0] );
			requirements[3][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LONGEST_TIME_SURVIVE" );
			requirements[3][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForSurvival[0][1]/1000 );
		}
		else if ( CGEngine.m_nGameMode == CGEngine.eGameMode_Timed )
		{
			// Compare best results
			if ( CGLevelStats.m_nScore > CGUserCareer.m_arrBestForTimed[0][0] )
				CGUserCareer.m_arrBestForTimed[0][0] = CGLevelStats.m_nScore;

			// Timed mode keeps no time record, so rows 1 and 3 get blank encoded strings to keep
			// the table at four rows with the best score in the same place.
			requirements[1][0] = ApplicationData.defaultFont.encodeDynamicString( "" );
			requirements[1][1] = ApplicationData.defaultFont.encodeDynamicString( "" );
			requirements[2][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_BEST_SCORE_SURVIVE" );
			requirements[2][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForTimed[0][0] );
			requirements[3][0] = ApplicationData.defaultFont.encodeDynamicString( "" );
			requirements[3][1] = ApplicationData.defaultFont.encodeDynamicString( "" );
		}
		else if ( CGEngine.m_nGameMode == CGEngine.eGameMode_Zen )
		{
			// Compare best results
			if ( CGLevelStats.m_nScore > CGUserCareer.m_arrBestForZen[0][0] )
				CGUserCareer.m_arrBestForZen[0][0] = CGLevelStats.m_nScore;
			if ( CGLevelStats.m_nTimeStatsInMs/1000 > CGUserCareer.m_arrBestForZen[0][1]/1000 )
				CGUserCareer.m_arrBestForZen[0][1] = CGLevelStats.m_nTimeStatsInMs;

			requirements[1][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_USER_TIME_SURVIVE" );
			requirements[1][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGLevelStats.m_nTimeStatsInMs/1000 );
			requirements[2][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_BEST_SCORE_SURVIVE" );
			requirements[2][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForZen[0][0] );
			requirements[3][0] = ApplicationData.lp.getTranslatedString( Options.languageID, "TID_LONGEST_TIME_SURVIVE" );
			requirements[3][1] = ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_arrBestForZen[0][1]/1000 );
		}

        setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,null,null);
        
        updateInfo();
        // Puts the application back into menu mode once the results are prepared.
        ApplicationData.generalGameMode = ApplicationData.MODE_MENU;
	}
	
	@Override
	public void autoSize() {
		// The client area is the full window less the platform margin on each side.
		clientAreaX = Platform.WND_MARGIN_LEFT;
		clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
		clientAreaY = Platform.WND_MARGIN_TOP;
		clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
	}	
	
	
	private void updateInfo() {
	}
	
	@Override
	public void onUpdate(float deltaTime) {
		super.onUpdate(deltaTime);
	}
	
	@Override
	public void draw() {
		// The table is centred horizontally and starts one font height below the top.
		drawRequirements (requirements, ApplicationData.screenWidth / 2,fontHeight );
		
		
	}
	
	private void drawRequirements(String[][] req,int x,int y)
	{
		int sizeFirstDim = req.length;
		int sizeSecondDim = req[0].length;
		
		for( int i = 0; i < sizeFirstDim; i++ )
		{
			Utils.drawString(req[i][0],x,(y+(fontHeight*12)*i*2/10),17 ,0 );
			// The column count comes from row 0. Column 0 is skipped here because the label was
			// drawn above.
			for( int j = 0; j < sizeSecondDim; j++ )
			{
				if ( j != 0 )
					Utils.drawString (req[i][j], ApplicationData.screenWidth /2,(y+(fontHeight*12)*(i*2+1)/10), 17,0 );
			}
		}
	}
	
	@Override
	public boolean rightSoftButton() {
		
		// The right button only calls SetMusic and reports the press as handled.
		ApplicationData.SetMusic();
		return true;
	}

	
	@Override
	public boolean leftSoftButton() {
		// Replaces this screen with a new level selection built for the mode just played.
		UIScreen.SetCurrentScreen(new SelectSurvivalLevel(CGEngine.m_nGameMode));
		return true;
	}

	@Override
	public boolean onFireAction() {
		// Fire behaves exactly like the OK (left) soft button.
		return this.leftSoftButton();
	}	
}
