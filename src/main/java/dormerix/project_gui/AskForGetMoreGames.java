/*
 * Upsell prompt for other games, laid out like the full-version prompt but opening
 * ApplicationData.upSellURL on OK and returning to a new MainMenu on Cancel.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Application;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

import javax.microedition.midlet.MIDlet;

public class AskForGetMoreGames extends MainTextBox
{
    public AskForGetMoreGames()
    {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, 
                ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
                Platform.DEFAULT_TEXTBOX_H, false);

        autoSize();
        
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME"));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_UPSELL_GAME_TEXT"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
    }
    
    public boolean rightSoftButton()
    {
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
    public boolean leftSoftButton()
    {
        try
        {
            // A true result means the MIDlet has to quit for the platform to handle the URL, so it
            // calls notifyDestroyed and returns false. Otherwise, including after a caught
            // exception, control falls through to the main menu.
            if(((MIDlet)Application.instance).platformRequest(ApplicationData.upSellURL))
            {
                ((MIDlet)Application.instance).notifyDestroyed();
                return false;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
}
