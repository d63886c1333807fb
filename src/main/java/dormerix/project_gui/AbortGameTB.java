/*
 * In-game confirmation for quitting to the main menu, laid out like the other default-sized text
 * boxes with OK and Cancel soft key images. Only the left (OK) key is handled here; the right key
 * keeps the inherited MainTextBox behaviour.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class AbortGameTB extends MainTextBox
{
    public AbortGameTB()
    {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, 
                ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
                Platform.DEFAULT_TEXTBOX_H, false);

        autoSize();
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_QUIT_TO_MAIN_MENU"));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }
    public boolean leftSoftButton()
    {
        // Clears the current screen and switches the game mode to menu before the music is
        // reselected and the main menu is entered.
        UIScreen.SetCurrentScreen(null);
        ApplicationData.generalGameMode = ApplicationData.MODE_MENU;
        ApplicationData.SetMusic();
        ApplicationData.goToMainMenu();
        return true;
    }
}
