/*
 * Pause menu opened during play. Constructing it sets the engine's pause flag. It lists Resume,
 * Restart, Settings and Main Menu and offers only an OK button. Items are picked with OK on the
 * highlighted item or through a soft-button action offset by START_ITEM_ID. Only Resume clears the
 * pause flag before returning to parentScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Menu que sale cuando se pausa el juego.
 * 
 */
public class InGameMainMenu extends MainListAnimated
{
	public InGameMainMenu()
	{
		super();
		// The pause stays set until Resume clears it.
		CGEngine.m_bPause = true;
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"TID_MENU_RESUME"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"TID_MENU_RESTART"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"TID_SETTINGS"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID,
				"TID_MAIN_MENU"));
		// The right slot is null, so the only way out of this menu is through its items.
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
				null, null);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID,
				"ID_PAUSE_MENU"));

	}

	public void onFocusBack()
	{
		super.onFocusBack();
		currentItem = 0;
	}

	public void currentItemChanged(int oldId, int currentItemId)
	{
	}

	public void currentItemSelected(int currentItemId)
	{
		switch (currentItemId)
		{
		case 0:			//Resume
		{
				
			CGEngine.m_bPause = false;
			comebackToGame();

			break;
		}
		case 1:			//Restart
		{
			// Restart happens only when parentScreen is null; otherwise this item does nothing and
			// the game stays paused.
			if (parentScreen == null)
				UIScreen.SetCurrentScreen(new LoadingLevelScreen());
			break;
		}
		case 2:			//Options
		{
			UIScreen.SetCurrentScreen(new Options());
			break;
		}
		case 3:			///Menu Principal
		{
		    AbortGameTB dlg = new AbortGameTB();
		    // The abort dialog is given this menu as its parent.
		    dlg.setParent(this);
		    UIScreen.SetCurrentScreen(dlg);
		    break;
		}
		default:
			break;
		}
	}

	public boolean actionSoftButton(int nID, boolean bKeyPressed)
	{
		if (bKeyPressed)
			return super.actionSoftButton(nID, bKeyPressed);
		currentItemSelected(nID - START_ITEM_ID);
		return true;
	}

	public void comebackToGame()
	{
		// This method does not clear the pause flag itself; Resume clears it before calling here.
		UIScreen.SetCurrentScreen(parentScreen);
	}

	public boolean leftSoftButton()
	{
		// OK
		currentItemSelected(currentItem);
		return true;
	}
}
