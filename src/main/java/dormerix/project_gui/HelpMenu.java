/*
 * Help menu list with four translated entries: controls, how to play, game modes and achievements.
 * Game modes opens HelpMenuGameModes; the other entries open a scrollable MainTextBox with this
 * menu as its parent, showing the matching caption and text. Back returns to the in-game menu or
 * the main menu depending on the current game mode.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenu extends MainListAnimated
{
    public HelpMenu()
    {   
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_CONTROLS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP_MENU_HOW_TO_PLAY"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_GAME_MODES"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_ACHIEVEMENTS"));

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));

        currentItem = 0;
    }

    public void currentItemChanged(int previousId, int currentItemId)
    {
    }
    public void currentItemSelected(int currentItemId)
    {
        // Item indexes follow the append order in the constructor: 0 is controls, 1 is how to
        // play, 2 is game modes and 3 is achievements.
        if(currentItemId != 2)
        {
            UITextBox help = new MainTextBox(
                    Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, 
                    ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true, this);

            String helpText = "";
            switch(currentItemId)
            {
            case 0:
                help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_CONTROLS"));
                break;
            case 1:
                help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP_MENU_HOW_TO_PLAY"));
                break;
            case 3:
                help.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_ACHIEVEMENTS"));
                break;
            }

            switch(currentItemId)
            {
            case 0:
                // Touch-screen devices get a separate controls text.
                helpText = ApplicationData.lp.getTranslatedString(Options.languageID, ApplicationData.isTouchScreen ? "HELP_CONTROLS_TS" : "HELP_CONTROLS");
                break;
            case 1:
                helpText = ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_HOW_TO_PLAY");
                break;
            case 3:
                helpText = ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_ACHIEVEMENTS");
                break;
            }

            help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
            help.autoSize();
            help.setText(helpText, "+");
            UIScreen.SetCurrentScreen(help);
        }
        else if(currentItemId == 2)
            UIScreen.SetCurrentScreen(new HelpMenuGameModes());
    }    
    public void onFocusBack()
    {
        super.onFocusBack();
        // Each return to the menu puts the highlight back on the first entry.
        currentItem = 0;
    }
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        // Presses go to the base list; a release is turned into an item index by subtracting
        // START_ITEM_ID and is selected immediately.
        if(pressed)
            return super.actionSoftButton(nID, pressed);
        
        currentItemSelected(nID-START_ITEM_ID);
        return true;
    }
    public boolean rightSoftButton()
    {   
        // Outside menu mode, Back leads to a new InGameMainMenu; otherwise it leads to a new
        // MainMenu.
        if(ApplicationData.generalGameMode != ApplicationData.MODE_MENU)
            UIScreen.SetCurrentScreen(new InGameMainMenu());
        else
            UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
    public boolean leftSoftButton()
    {
        // OK opens whichever entry is highlighted.
        currentItemSelected(currentItem);
        return true;
    }
}
