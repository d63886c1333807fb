/*
 * Builds the main menu as a list of localized rows, where the rows present depend on the demo and
 * upsell flags. It keeps one index field per action in step with the row positions actually
 * appended. When a row is chosen, currentItemSelected compares the chosen index against every
 * index field and switches to the matching screen. Both a released item command in
 * actionSoftButton and the left soft button (using the highlighted row) lead into
 * currentItemSelected.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class MainMenu extends MainListAnimated{
	
	boolean isBTAvailable = false;
	
	/**
	 * These stay at -1 unless the matching flag is on, so a non-negative row index from
	 * actionSoftButton cannot select them.
	 */
	private int FREE_TRIAL_ID	= -1;
	private int UPSELL_ID	= -1;
	
	/**
	 * These start far enough below zero that the two shifts (at most +2 in total) keep them
	 * negative, so no appended row index reaches them.
	 */
	private int QUICK_START_ID	= -10;
	private int ACHIEVEMENTS_ID = -12;
	private int ADVENTURE_ID	= 0;
	private int SURVIVAL_ID		= 1;
	private int TIMED_ID 		= 2;
	private int ZEN_ID 			= 3;
	private int MORE_ID			= 4;	
	private int QUIT_ID			= 5;

	public MainMenu() {
		super();
		if( ApplicationData.demoEnabled ){
			append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_VERSION"));
			// Must run right after the demo row is appended as row 0. With demo on, FREE_TRIAL_ID
			// becomes 0 and the trial-info row lands at index 1, which is the new ADVENTURE_ID.
			updateIDsForDemo();
		}		
		append(ApplicationData.lp.getTranslatedString(Options.languageID, ApplicationData.demoEnabled ? "ID_TRIAL_INFO_HEADER" : "TID_ADVENTURE" ));
		if( ApplicationData.upSellEnabled ){
			append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME"), true);
			// Runs after any demo shift, so UPSELL_ID is the row just after the adventure row.
			// With both flags on, the demo row is 0, trial info is 1, upsell is 2, survival is 3,
			// and quit is 7.
			updateIDsForUpSell();
		}
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL" ));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIMED" ));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ZEN" ));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SETTINGS" ));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_QUIT" ));
		
		if( ApplicationData.isTouchScreen == false ){
			setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
		}		
	}
	
	private void updateIDsForDemo(){
		FREE_TRIAL_ID 			= 0;
		QUICK_START_ID 			+= 1;
		ADVENTURE_ID 			+= 1;
		SURVIVAL_ID 			+= 1;
		TIMED_ID 				+= 1;
		ZEN_ID 					+= 1;
		MORE_ID 				+= 1;		
		ACHIEVEMENTS_ID 		+= 1;
		QUIT_ID 				+= 1;	
	}
	
	private void updateIDsForUpSell(){
		UPSELL_ID 				= ADVENTURE_ID + 1;
		SURVIVAL_ID 			+= 1;
		TIMED_ID 				+= 1;
		ZEN_ID 					+= 1;
		MORE_ID 				+= 1;
		ACHIEVEMENTS_ID 		+= 1;
		QUIT_ID 				+= 1;				
	}

	@Override
	public void onFocusBack(){
		super.onFocusBack();
		// Returning to this menu puts the highlight back on the first row.
		currentItem = 0;
	}

	public void currentItemChanged(int previousId, int currentItemId) {

	}

	public void currentItemSelected(int currentItemId) {
		// These are separate ifs rather than else-ifs, but every non-negative index field has its
		// own value, so a row index triggers at most one branch. In demo mode, the adventure row
		// opens the not-in-trial notice and passes this menu as the last argument.
		if(currentItemId == ADVENTURE_ID){
			if( ApplicationData.demoEnabled ){
				UIScreen.SetCurrentScreen(new NotInDemoVersion(false, 2, false, this));
			} else {
				UIScreen.SetCurrentScreen(new SelectGalaxy());
			}
		}
		if (currentItemId==SURVIVAL_ID) {
			UIScreen.SetCurrentScreen(new SelectSurvivalLevel(CGEngine.eGameMode_Survival));
		}
		if (currentItemId==TIMED_ID) {
			UIScreen.SetCurrentScreen(new SelectSurvivalLevel(CGEngine.eGameMode_Timed));
		}
		if (currentItemId==ZEN_ID) {
			UIScreen.SetCurrentScreen(new SelectSurvivalLevel(CGEngine.eGameMode_Zen));
		}
		if(currentItemId == MORE_ID){
			UIScreen.SetCurrentScreen(new Options());
		}	
		if(currentItemId == ACHIEVEMENTS_ID){
			UIScreen.SetCurrentScreen(new AchievementsScreen());
		}	
		if(currentItemId == QUIT_ID){
			UIScreen.SetCurrentScreen(new AbortApplicationTB());
		}
		if( currentItemId == FREE_TRIAL_ID ){
			UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
		}
		if( currentItemId == UPSELL_ID ){
			UIScreen.SetCurrentScreen(new AskForGetMoreGames());
		}
		
	}

	public boolean actionSoftButton(int nID, boolean bPressed) {
		// Presses go to the superclass. Only a release carrying an item command selects a row.
		if(bPressed == true){
			return super.actionSoftButton(nID, bPressed);
		}

		// list item commands start at 1000
		if(nID >= START_ITEM_ID){
			// Turns the command id into a zero-based row index.
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		}
		return super.actionSoftButton(nID, bPressed);
	}	
	
	public boolean leftSoftButton(){
		// Acts on the row that is currently highlighted.
		currentItemSelected(currentItem);
		return true;
	}
	
	static public int selectedGameMode;
}
