/*
 * Offers the full version. An info text fills the upper half of the screen, with No and Yes check
 * buttons below the centre. selectedButton (0 for No, 1 for Yes) mirrors the checked button and is
 * changed by up/down keys or read back after touch input. Confirming with 0 returns to MainMenu,
 * and 1 opens AskForFullVersion; the right soft button always returns to MainMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class NewYesNoDialogScreen extends MainScreen{
	
	/**
	 * The ids must stay consecutive, because the code uses BUTTON_1_ID + selectedButton and
	 * range-checks from 200 to 201.
	 */
	private final int BUTTON_1_ID = 200;
	private final int BUTTON_2_ID = 201;
	
	private UIFloatingTextBox infoBox;
	
	public int selectedButton = 0;
	
	public NewYesNoDialogScreen(){
		super();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_HEADER"));

		
		int x, y;
		//first
		x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth() / 2;
		y = ApplicationData.screenHeight / 2 + ObjectsCache.menuListItem.GetHeight();
		UICheckButton b = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_1_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO"));
		addButton(b);
		
		//second
		x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth() / 2;
		// 2*2*h/2 equals 2h exactly, so Yes sits one item height below No. With h = 30, No is at
		// centre+30 and Yes at centre+60.
		y = ApplicationData.screenHeight / 2 + 2*2 * ObjectsCache.menuListItem.GetHeight() / 2;
		b = new UICheckButton(x, y, ObjectsCache.menuListItem, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItem, BUTTON_2_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_YES"));
		addButton(b);
		
		// No is preselected, so an immediate confirm goes back to the menu.
		selectedButton = 0;
		findByID(BUTTON_1_ID).setCheck(true);

		// The text spans from the bottom of the top bar down to mid-screen, above both buttons.
		infoBox = new UIFloatingTextBox(false, 0, ObjectsCache.topMenuBar.GetHeight(), ApplicationData.screenWidth, ApplicationData.screenHeight / 2 - ObjectsCache.topMenuBar.GetHeight());
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BUY_FULL_TEXT"));
	}
	
	public void autoSize(){
	//clientArea is same as window area
		clientAreaX = 0;
		clientAreaWidth = width;		
		clientAreaY = 0;
		clientAreaHeight = height;
	}
	
	public void draw(){
		infoBox.draw();
	}
	
	
	public boolean rightSoftButton(){
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	
	public boolean leftSoftButton(){
		if( selectedButton == 0 ){
			rightSoftButton();
		} else {
			UIScreen.SetCurrentScreen(new AskForFullVersion());
		}			
		return true;
	}
	
	public boolean onDownAction(){
		// With two buttons, up and down both toggle between 0 and 1, which gives wrap-around.
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		// Unchecking first leaves exactly one button checked.
		findByID( BUTTON_1_ID + selectedButton ).setCheck(true);
		return true;
	}

	public boolean onUpAction(){
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID( BUTTON_1_ID + selectedButton ).setCheck(true);
		return true;
	}
	
	public boolean onFireAction(){
		return leftSoftButton();
	}	
	
	public boolean actionSoftButton(int nID, boolean bPressed) {

		// A press clears all checks before the superclass handles it. If the superclass reports it
		// handled the event, selectedButton is read back from whichever button is now checked; if
		// neither is checked, the old value stays.
		if( bPressed == true ){
			uncheckAllButtons();
		}
		if(super.actionSoftButton(nID, bPressed) == true){
			if( findByID( BUTTON_1_ID ).getCheck() ){
				selectedButton = 0;
			} else if( findByID( BUTTON_2_ID ).getCheck() ){
				selectedButton = 1;
			}
			return true;
		} else {
			if(bPressed == false){
				unselectAllButtons();
				// An unhandled release on either button confirms with the current selectedButton.
				if( nID >= BUTTON_1_ID && nID <= BUTTON_2_ID ){
					return leftSoftButton();
				}
			}
		}
		return false;
	}	
};
