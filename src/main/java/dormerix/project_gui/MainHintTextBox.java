/*
 * Hint text box placed at the platform's default text box position, with its width reduced by that
 * same margin on both sides; all three constructors pass the same geometry to UITextBox. The
 * background tiles the menu image across the screen. The right soft button returns to the main
 * menu for the quick-race and hotseat hints, and the left one marks the box for closing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

public class MainHintTextBox extends UITextBox {
    /**
     * Selects the right-button behaviour; stays -1 until SetHintID is called.
     */
    private int m_nHintID = -1;

    public void SetHintID(int nID) {m_nHintID = nID;}

    public MainHintTextBox(boolean _scrollable, int _fontID, boolean _hasBackground,UIScreen nextScreen) {
        super(Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_Y,
        ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_H,_scrollable,_fontID,_hasBackground,nextScreen);
    }

    public MainHintTextBox(boolean _scrollable) {
        super(Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_Y,
        ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_H,_scrollable);
    }

    public MainHintTextBox(boolean _scrollable, UIScreen nextScreen) {
        super(Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_Y,
        ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,
        Platform.DEFAULT_TEXTBOX_H,_scrollable, nextScreen);
    }
    
    /**
     * The loops include numTiles so a partial tile covers the remainder, e.g. a 240 px screen with
     * 64 px tiles gives 3 and draws 4 columns, reaching 256.
     */
    public void drawWindowBackground() {
        int backgroundTileWidth = ObjectsCache.menuBackground.GetWidth();
        int backgroundTileHeight = ObjectsCache.menuBackground.GetHeight();
        int numTilesX = ApplicationData.screenWidth/backgroundTileWidth;
        int numTilesY = ApplicationData.screenHeight/backgroundTileHeight;
        for (int x=0; x<=numTilesX; x++)
            for (int y=0; y<=numTilesY; y++)
                Graphic2D.DrawImage(ObjectsCache.menuBackground,
                x*backgroundTileWidth,y*backgroundTileHeight,20);
    }
    
    public void drawWindowForeground() {
    }
    
    /**
     * Consumes the key whenever a cancel button exists; only the quick-race and hotseat hints
     * leave for the main menu.
     */
    public boolean rightSoftButton() {
        if(findByID(ID_BUTTON_CANCEL)!=null) {
            if (m_nHintID == HintScreen.ID_HINT_ENTER_CHAMPIONSHIPS) {
            }
            else if( m_nHintID == HintScreen.ID_HINT_ENTER_QUICK_RACE) {

                ApplicationData.goToMainMenu();

            }
            else if(m_nHintID == HintScreen.ID_HINT_HOTSEAT) {

                ApplicationData.goToMainMenu();

            }
            return true;
        }
        return false;
    }
    
    /**
     * Closes only when an OK button exists and a parent screen is set, and does so by flagging
     * readyForClose rather than switching screens itself.
     */
    public boolean leftSoftButton() {
        if(findByID(ID_BUTTON_OK)!=null && parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }	
}
