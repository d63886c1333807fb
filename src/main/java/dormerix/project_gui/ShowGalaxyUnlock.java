/*
 * Shows the image, name and description of a newly unlocked galaxy. Continuing advances the
 * adventure to the next level and opens planet selection for it. The constructor loads the image
 * and text through updateInfo, and draw lays out all three around the screen center. Back is not
 * handled here, so the only way out is the OK action.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowGalaxyUnlock extends MainScreen {

    private UIFloatingTextBox infoBox;
    /**
     * Used as both a 0-based array index and a file suffix, so draw needs a value from 0 to 2 to
     * match worldNames.
     */
    private int unlockedGalaxy;
    private String[] worldNames = {"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
    private CGTexture worldTexture = null;

    /**
     * Resets LevelWinScreen.showUnlockScreen to 0 as soon as this screen is built.
     */
    public ShowGalaxyUnlock(int galaxyToUnlock) {
        super();

        unlockedGalaxy = galaxyToUnlock;

        LevelWinScreen.showUnlockScreen = 0;

        drawTop = true;
        drawTitle = true;
        
        windowCaptionText = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ADVENTURE");

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);

        updateInfo();
    }

    public void autoSize() {
        clientAreaX = Platform.WND_MARGIN_LEFT;
        clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        clientAreaY = Platform.WND_MARGIN_TOP;
        clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
    }

    private void updateInfo() {
        // The image file number is one higher than the index, but the text key uses the index
        // itself. For example, galaxy 1 loads galaxy_2.png and TID_UNLOCK_WORLD_1.
        worldTexture = TextureManager.AddTexture("/menu/galaxy_" + (unlockedGalaxy + 1) + ".png");
        if (infoBox == null) {
            // The box starts just under an image centered on the middle of the screen and is a
            // quarter of the screen tall.
            infoBox = new UIFloatingTextBox(false, 0, ((ApplicationData.screenHeight >> 1) + (worldTexture.GetHeight() >> 1)), ApplicationData.screenWidth, ApplicationData.screenHeight >> 2);
        }
        String s;        
        s = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_WORLD_" + unlockedGalaxy);
        infoBox.setText(s);
    }

    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
    }
    
    public void draw() {        
        Graphic2D.DrawImage(worldTexture, ApplicationData.screenWidth >> 1, ApplicationData.screenHeight >> 1, 3);
        // The galaxy name is drawn at (screenHeight - imageHeight) / 2, which is the top edge of
        // the centered image.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, worldNames[unlockedGalaxy]), (ApplicationData.screenWidth >> 1), (ApplicationData.screenHeight - worldTexture.GetHeight()) >> 1, 33, 0);        
        infoBox.draw();       
    }

    /**
     * Returns false, so the back key is reported as not handled.
     */
    public boolean rightSoftButton() {
        return false;
    }

    public boolean leftSoftButton() {
        // The level is incremented first, so the galaxy and level passed to SelectPlanet, both
        // converted to 0-based, are the values after the increment.
        CGEngine.IncCurrentLevel();
        UIScreen.SetCurrentScreen(new SelectPlanet(CGEngine.m_nCurrentGalaxy - 1, CGEngine.m_nCurrentLevel - 1));
        return true;
    }

    public boolean onFireAction() {
        return leftSoftButton();
    }

    public boolean actionSoftButton(int nID, boolean pressed) {
        if (super.actionSoftButton(nID, pressed)) {
            return true;
        }
        return false;
    }
}
