/*
 * Confirmation text box that carries a reason code. Cancel always returns to Options. OK returns
 * to Options except for REASON_NEW_CHAMPIONSHIPS, where it leaves this screen current. Neither
 * button changes any data in the shown code.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAplicationDataTB extends MainTextBox {

	/**
	 * Reason codes passed to the constructor and compared in leftSoftButton.
	 */
	public static final int REASON_USER_RESET = 0;
	public static final int REASON_NEW_CHAMPIONSHIPS = 1;

	public ResetAplicationDataTB(int _reason) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_H, false);
		reason = _reason;
		autoSize();
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "RESET_GAME_DATA"));
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS"));
	}
	
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen( new Options() );
		return true;
	}

	public boolean leftSoftButton() {
		// For REASON_NEW_CHAMPIONSHIPS, OK reports the key as handled but switches no screen.
		if(reason != REASON_NEW_CHAMPIONSHIPS){
			UIScreen.SetCurrentScreen( new Options() );
		}
		return true;
	}

	/**
	 * Set once in the constructor and read only by leftSoftButton.
	 */
	private int reason;
}
