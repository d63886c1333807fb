/*
 * Info box telling the user an empty entry is not allowed. Its width is the screen minus the
 * default left margin twice. It shows only OK, which closes the box by setting readyForClose when
 * there is a parent screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class NoEmptyStringAllowed extends MainTextBox {

	public NoEmptyStringAllowed(boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X,
				Platform.DEFAULT_TEXTBOX_H, _scrollable, _fontID, _hasBackground, nextScreen);
		autoSize();
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO"));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_EMPTY_STRING_TEXT"));
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	public boolean leftSoftButton() {
		// Without a parent screen there is nothing to close back to, so the key is reported as
		// unhandled.
		if( parentScreen != null ){
			readyForClose = true;
			return true;
		}
		return false;
	}
	
	public boolean rightSoftButton() {
		return false;
	}

}
