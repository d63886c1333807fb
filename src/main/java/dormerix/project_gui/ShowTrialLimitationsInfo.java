/*
 * Explains the trial limits in a text box, appending the remaining time and remaining levels only
 * when the matching limit flag is set. OK keeps the screen open and back returns to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowTrialLimitationsInfo extends MainTextBox {

    public ShowTrialLimitationsInfo() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        autoSize();
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_HEADER"));
        String textToShow = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_TEXT");
        // Each limit adds a count followed by its translated label, with the part wrapped in "+"
        // markers encoded through the font. The remaining time is shown divided by 1000.
        if (ApplicationData.demoTimeLimited) {            
            textToShow += ApplicationData.defaultFont.encodeDynamicString("+" + (ApplicationData.demoTimeLeft / 1000) + " ");
            textToShow += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_TIME_LIMIT");            
            textToShow += ApplicationData.defaultFont.encodeDynamicString("+");
        }
        if (ApplicationData.demoLevelLimited) {
            textToShow += ApplicationData.defaultFont.encodeDynamicString("+" + ApplicationData.demoLevelsLeft + " ");
            textToShow += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_LEVEL_LIMIT");
            textToShow += ApplicationData.defaultFont.encodeDynamicString("+");
        }
        setText(textToShow);
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    /**
     * Reports the key as handled without leaving the screen.
     */
    public boolean leftSoftButton() {
        return true;
    }

    public boolean rightSoftButton() {
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }
}
