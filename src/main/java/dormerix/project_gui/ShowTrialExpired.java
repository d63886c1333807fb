/*
 * Tells the user the trial has expired, using translated header and text in a standard-size text
 * box. Its only soft button, OK, replaces it with a NewYesNoDialogScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowTrialExpired extends MainTextBox {

    public ShowTrialExpired() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        // Run after the base constructor has set the box bounds, so layout follows the size passed
        // above.
        autoSize();
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_HEADER"));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_TEXT"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

    }

    public boolean leftSoftButton() {
        UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
        return true;
    }
}
