/*
 * Lets the player pick one of five languages, where the row index is the language id. Choosing a
 * row reloads the language pack for a non-zero index, stores the id in Options, then hands on to
 * the sound on/off question. The constructor already applies row 0 this way.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectDefaultLanguage extends MainListAnimated {

	public SelectDefaultLanguage() {
		super();
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ENGLISH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_GERMAN"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SPANISH"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ITALIAN"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_FRENCH"));

		if( ApplicationData.isTouchScreen == false ){
			setSoftButtonImage( ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null );
		}
		drawTitle = false;		
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_LANGUAGE") );
		
		// Applies the first row at once: languageID becomes 0 and the sound prompt is requested
		// during construction.
		currentItemSelected( 0 );
	}	
	
	public void currentItemChanged(int previousId, int currentItemId) {
	
	}

	public void currentItemSelected(int currentItemId){
		// Index 0 keeps the pack already loaded; any other row reloads the pack using its index.
		// For example, the third row gives create(..., 2) and languageID 2, so the row order must
		// match the pack's language numbering.
		if( currentItemId != 0 ){
			ApplicationData.lp	= LanguagePack.create("/gameTexts.EEE", currentItemId);
		}
		Options.languageID = currentItemId;
		ApplicationData.askForSoundMasterSwitch();
	}

	public boolean actionSoftButton(int nID, boolean bPressed){

		// list item commands start at 1000
		if(nID >= START_ITEM_ID){
			currentItemSelected(nID - START_ITEM_ID);
			return true;
		}
		return super.actionSoftButton(nID, bPressed);
	}
	
	public boolean rightSoftButton(){
		// There is no back action; the key is reported as unhandled.
		return false;
	}
	
	public boolean leftSoftButton(){
		currentItemSelected( currentItem );
		return true;
	}
}
