/*
 * Notice shown when a feature is unavailable in the trial; MainMenu opens it for the adventure
 * row. It shows only BACK, which closes the notice by setting readyForClose when there is a parent
 * screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class NotInDemoVersion extends MainTextBox {

	public NotInDemoVersion(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_VERSION" ));
		setText( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL") );
		
		// Null left images leave only the back button, matching leftSoftButton returning false.
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	public boolean rightSoftButton() {
		if( parentScreen != null ){
			readyForClose = true;
			return true;
		}
		return false;
	}

	public boolean leftSoftButton(){
		return false;
	}
}
