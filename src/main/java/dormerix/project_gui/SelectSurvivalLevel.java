/*
 * Lets the player pick one of three levels for the game mode given to the constructor, then starts
 * that level or goes back to the main menu. The left and right arrows and actions cycle the static
 * selectedPlanet through 0 to 2 with wrap-around. Each change calls updateInfo, which reloads the
 * background image for the chosen level and rebuilds the unlock-requirement text. Confirming
 * stores the choice in CGEngine.m_nSurvivalLevel and opens LoadingLevelScreen. Backing out opens
 * MainMenu. Both exits delete the current background texture first, so the screen owns that
 * texture until it leaves.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SelectSurvivalLevel extends MainScreen {

    public static boolean forceLevelsUnlock = false;

    /**
     * Button ids given to the two arrow buttons, looked up again by findByID and matched in
     * actionSoftButton.
     */
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    /**
     * Static, so the last chosen level survives when a new instance of this screen is built; kept
     * in the range 0 to 2 by the arrow actions.
     */
    public static int selectedPlanet = 0;
    private UIFloatingTextBox infoBox;
    /**
     * Decides whether the OK button is visible, whether confirming does anything, and whether draw
     * shows best results or the info box.
     */
    private boolean bAvailable = true;
    /**
     * Replaced by updateInfo on every selection change and deleted by whichever soft button leaves
     * the screen.
     */
    private CGTexture backgroundTexture = null;

    /**
     * Sets the client area to the full screen size minus the platform margins on each side.
     */
    public void autoSize() {
        clientAreaX = Platform.WND_MARGIN_LEFT;
        clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        clientAreaY = Platform.WND_MARGIN_TOP;
        clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
    }

    /**
     * Rebuilds everything that depends on selectedPlanet: unlock flags, background image, info
     * text and OK visibility.
     */
    private void updateInfo() {
        // unlock the higher survival levels depending on adventure progress
        for (int j = 0; j < 3; j++) {
            if (CGUserCareer.GetAdventureLevel() >= 15) {
                CGUserCareer.m_bSurvivalLevel[j][1] = true;
            }
            if (CGUserCareer.GetAdventureLevel() >= 30) {
                CGUserCareer.m_bSurvivalLevel[j][2] = true;
            }
        }

        bAvailable = true;

        if (bAvailable) {
            // The file number is one higher than the index, so selectedPlanet 0 loads galaxy_1.png
            // and 2 loads galaxy_3.png.
            backgroundTexture = TextureManager.AddTexture("/menu/galaxy_" + (selectedPlanet + 1) + ".png");
        } else {
            backgroundTexture = TextureManager.AddTexture("/menu/galaxy_" + (selectedPlanet + 1) + "_g.png");
        }

        // Created only once, so its position comes from the height of the first background loaded
        // here: its top sits at a quarter of the screen height plus half the image height, just
        // under an image centered on that line, and it is six font lines tall.
        if (infoBox == null) {
            infoBox = new UIFloatingTextBox(false, 0, ((ApplicationData.screenHeight / 4) + (backgroundTexture.GetHeight() >> 1)), ApplicationData.screenWidth, ApplicationData.defaultFont.getFontHeight() * 6);
        }
        String s1 = "";
        String s2 = "";
        // The requirement column matches the level: s1 uses index 1 of the mode's requirement
        // table and s2 uses index 2. If none of the three mode checks matches, both stay empty.
        if (CGEngine.IsSurvival()) {
            s1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.survivalLevelReq[1]);
            s2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.survivalLevelReq[2]);
        } else if (CGEngine.IsTimed()) {
            s1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.timedLevelReq[1]);
            s2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.timedLevelReq[2]);
        } else if (CGEngine.IsZen()) {
            s1 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.zenLevelReq[1]);
            s2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SCORE_TO_UNLOCK") + ApplicationData.defaultFont.encodeDynamicString(": " + CGUserCareer.zenLevelReq[2]);
        }
        // Level 0 sets no text, so the box keeps whatever text it already had.
        if (selectedPlanet == 1) {
            infoBox.setText(s1);
        } else if (selectedPlanet == 2) {
            infoBox.setText(s2);
        }
        findByID(UIScreen.ID_BUTTON_OK).setVisible(bAvailable);
    }

    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
    }

    /**
     * Stores the mode first, because draw reads CGEngine.m_nGameMode. The locked-level image is
     * loaded here only so its height can position the arrows before updateInfo swaps in the level
     * image.
     */
    public SelectSurvivalLevel(int mode) {
        super();

        CGEngine.m_nGameMode = mode;
        drawTop = false;
        drawTitle = false;
        windowCaptionText = "";

        bAvailable = true;
        backgroundTexture = TextureManager.AddTexture("/menu/level_locked.png");

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        {
            int x, y;
            UIAnimatedButtonH b;

            // Places the right arrow's left edge half an arrow width left of the 90% mark. For
            // example, a 320-pixel-wide screen with a 30-pixel arrow gives 288 - 15 = 273.
            x = ((9 * ApplicationData.screenWidth) / 10) - (ObjectsCache.arrowRight.GetWidth() >> 1);        
            y = ApplicationData.screenHeight / 4;
            // The arrow line is a quarter of the screen height, pushed down so the image centered
            // on it clears the top menu bar by 2 pixels. With height 480, a 40-pixel bar and a
            // 200-pixel image, 120 becomes 142, and subtracting half of a 30-pixel arrow gives y =
            // 127.
            if (y < (ObjectsCache.topMenuBar.GetHeight() + (backgroundTexture.GetHeight() >> 1) + 2)) {
                y = ObjectsCache.topMenuBar.GetHeight() + (backgroundTexture.GetHeight() >> 1) + 2;
            }
            y = y - (ObjectsCache.arrowRight.GetHeight() >> 1);
            b = new UIAnimatedButtonH(x, y, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
            b.setScreen(this);                                    
            b.setAnimDir(1.0f);
            addButton(b);

            // The left arrow shares y with the right one and is centered on the 10% mark using the
            // right arrow's width.
            x = (ApplicationData.screenWidth / 10) - (ObjectsCache.arrowRight.GetWidth() >> 1);        
            b = new UIAnimatedButtonH(x, y, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
            b.setScreen(this);        
            b.setAnimDir(-1.0f);
            addButton(b);                                   
        }
        
        updateInfo();
    }

    public void draw() {        
        // Top edge for an image centered on the quarter-height line, clamped to 2 pixels below the
        // top menu bar. Its center therefore lands on the same line the constructor used for the
        // arrows, as long as the image heights match.
        int y = (ApplicationData.screenHeight / 4) - (backgroundTexture.GetHeight() >> 1);
        if (y < (ObjectsCache.topMenuBar.GetHeight() + 2)) {
            y = ObjectsCache.topMenuBar.GetHeight() + 2;
        }
        Graphic2D.DrawImage(backgroundTexture, (ApplicationData.screenWidth >> 1), y, 17);        

        {
            String mode_header = "";

            // No header text is shown for a mode outside these three. The level number is appended
            // as selectedPlanet + 1.
            switch (CGEngine.m_nGameMode) {
                case CGEngine.eGameMode_Survival:
                    mode_header = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURVIVAL");
                    break;
                case CGEngine.eGameMode_Timed:
                    mode_header = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIMED");
                    break;
                case CGEngine.eGameMode_Zen:
                    mode_header = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ZEN");
                    break;
            }
            Utils.drawString(mode_header + ApplicationData.defaultFont.encodeDynamicString(" " + (selectedPlanet + 1)), (ApplicationData.screenWidth >> 1), y, 33, 0);
        }
        if (bAvailable) {
            int nFontHeight = ApplicationData.defaultFont.getFontHeight();
            {
                // Result lines start two and four font heights below the image bottom. Stored
                // times are divided by 1000 before display, and timed mode shows only the score
                // line.
                if (CGEngine.m_nGameMode == CGEngine.eGameMode_Survival) {
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString("" + (CGUserCareer.m_arrBestForSurvival[0][0])), (ApplicationData.screenWidth >> 1), y + backgroundTexture.GetHeight() + (nFontHeight * 2), 17, 0);
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LONGEST_TIME_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString("" + (CGUserCareer.m_arrBestForSurvival[0][1] / 1000)), (ApplicationData.screenWidth >> 1), y + backgroundTexture.GetHeight() + (nFontHeight * 4), 17, 0);
                } else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Timed) {
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString("" + (CGUserCareer.m_arrBestForTimed[0][0])), (ApplicationData.screenWidth >> 1), y + backgroundTexture.GetHeight() + (nFontHeight * 2), 17, 0);
                } else if (CGEngine.m_nGameMode == CGEngine.eGameMode_Zen) {
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEST_SCORE_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString("" + (CGUserCareer.m_arrBestForZen[0][0])), (ApplicationData.screenWidth >> 1), y + backgroundTexture.GetHeight() + (nFontHeight * 2), 17, 0);
                    Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LONGEST_TIME_SURVIVE") + ApplicationData.defaultFont.encodeDynamicString("" + (CGUserCareer.m_arrBestForZen[0][1] / 1000)), (ApplicationData.screenWidth >> 1), y + backgroundTexture.GetHeight() + (nFontHeight * 4), 17, 0);
                }
            }

        } else {
            infoBox.draw();
        }
    }

    /**
     * Back: frees the background texture before switching, because this screen will not be drawn
     * again.
     */
    public boolean rightSoftButton() {
        TextureManager.DeleteTexture(backgroundTexture);
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }

    /**
     * Returns true even when nothing happens, so the key is treated as handled.
     */
    public boolean leftSoftButton() {
        if (bAvailable) {
            CGEngine.m_nSurvivalLevel = selectedPlanet;
            TextureManager.DeleteTexture(backgroundTexture);            
            UIScreen.SetCurrentScreen(new LoadingLevelScreen());
        }
        return true;
    }

    /**
     * Wraps from level 2 back to 0, then refreshes the dependent state.
     */
    public boolean onRightAction() {
        selectedPlanet++;
        if (selectedPlanet >= 3) {
            selectedPlanet = 0;
        }

        updateInfo();
        return true;
    }

    /**
     * Wraps from level 0 back to 2, then refreshes the dependent state.
     */
    public boolean onLeftAction() {
        selectedPlanet--;
        if (selectedPlanet < 0) {
            selectedPlanet = 2;
        }
        updateInfo();
        return true;
    }

    public boolean onFireAction() {
        return leftSoftButton();
    }

    /**
     * Only highlights the left arrow; returns false when no button with that id is registered.
     */
    public boolean selectLeftAction() {

        UIButton b = findByID(LEFT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean selectRightAction() {
        UIButton b = findByID(RIGHT_ARROW_ID);
        if (b != null) {
            b.setSelect(true);
            return true;
        }
        return false;
    }

    /**
     * The base class gets the event first. Arrow buttons act on release only, after every button
     * highlight has been cleared; a press that the base class does not handle returns false.
     */
    public boolean actionSoftButton(int nID, boolean pressed) {
        if (super.actionSoftButton(nID, pressed)) {
            return true;
        }
        if (!pressed) {
            unselectAllButtons();
            if (nID == LEFT_ARROW_ID) {
                onLeftAction();
                return true;
            } else if (nID == RIGHT_ARROW_ID) {
                onRightAction();
                return true;
            }
        }
        return false;
    }

}
