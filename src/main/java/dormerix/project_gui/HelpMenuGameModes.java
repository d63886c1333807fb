/*
 * Shows a help submenu with two entries, single race and career, each backed by a pair of
 * translation keys. Picking an entry builds a MainTextBox with that entry's caption and help text,
 * gives it this menu as parent, and makes it the current screen. An entry is picked either by the
 * OK soft button on the highlighted item or by a soft-button action whose ID is offset by
 * START_ITEM_ID. Back returns to HelpMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenuGameModes extends MainListAnimated
{
	public HelpMenuGameModes()
	{
		super();
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_SINGLE_RACE"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_CAREER"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		// The caption is set only when the game is in menu mode; in any other mode the list shows
		// no caption from this constructor.
		if (ApplicationData.generalGameMode == ApplicationData.MODE_MENU)
			setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));
	}
	
	public void onFocusBack()
	{
		super.onFocusBack();
		// Coming back from a help text box always re-highlights the first entry.
		currentItem = 0;
	}
	
	public boolean onLeftAction()
	{
		// The left and right actions do not touch the list; they jump to the Options screen or to
		// an AboutTB built with this menu as its last argument.
		UIScreen.SetCurrentScreen(new Options());
		return true;
	}	
	
	public boolean onRightAction()
	{
		UIScreen.SetCurrentScreen(new AboutTB(false,2,true,this));		
		return true;
	}	

	public void currentItemChanged(int oldId, int currentItemId)
	{
	}

	public void currentItemSelected(int currentItemId)
	{
		// The width leaves DEFAULT_TEXTBOX_X of margin on both sides of the screen.
		UITextBox help = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true, this);
		String helpText = "";

		// Both switches handle only IDs 0 and 1; any other ID leaves the caption unset and
		// helpText at its initial value.
		switch (currentItemId)
		{
			case 0:
				help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_SINGLE_RACE"));
				break;
			case 1:
				help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_CAREER"));
				break;
		}

		switch (currentItemId)
		{
			case 0:
			{
				helpText = ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_SINGLE_RACE");
			}
			break;
			
			case 1:
			{
				helpText = ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_CAREER");
			}
			break;
		}
		// The left button is null, so the text box offers only Back.
		help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		help.autoSize();
		// The same "+" delimiter is passed to Utils.splitText in HintScreen.
		help.setText(helpText, "+");
		UIScreen.SetCurrentScreen(help);
	}
		
	public boolean actionSoftButton(int nID, boolean bKeyPressed)
	{
		// Key presses are handed to the superclass. Other calls are treated as a pick, so with nID
		// = START_ITEM_ID + 1 the career help opens.
		if(bKeyPressed)
			return super.actionSoftButton(nID, bKeyPressed);
		currentItemSelected(nID - START_ITEM_ID);
		return true;
	}		
	
	public boolean rightSoftButton()
	{
		// back
		UIScreen.SetCurrentScreen(new HelpMenu());
		return true;				
	}
	
	public boolean leftSoftButton()
	{
		// Ok
		currentItemSelected(currentItem);
		return true;
	}
}
