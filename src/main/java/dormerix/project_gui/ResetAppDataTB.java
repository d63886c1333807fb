/*
 * "Are you sure" box for wiping saved progress. OK resets options, career and achievements, then
 * shows Options. Cancel shows Options without resetting anything.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ResetAppDataTB extends MainTextBox {

	public ResetAppDataTB() {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		drawTop = true;
		drawTitle = true;
		// drawTitle is on, so the empty caption is what gets drawn in the title position.
		setCaption("");
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ARE_YOU_SURE"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen( new Options() );
		return true;
	}

	public boolean leftSoftButton() {
		// The reset finishes before the new Options screen is created.
		resetAppData();
		UIScreen.SetCurrentScreen( new Options() );
		return true;
	}

	private void resetAppData() {
		Options.reset();
		CGUserCareer.Reset();
		CGAchievements.Reset();
	}

	// no-op on this platform
	private void deleteStore(String storeName) {
	}
}
