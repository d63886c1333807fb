/*
 * Browses the achievements one at a time: a locked or unlocked icon in mid-screen, a counter and a
 * one- or two-line header above it, and a floating description box below. The constructor loads
 * both icons, places arrow buttons beside the icon, sizes the box and fills the texts through
 * updateAchievementInfo. Arrow releases and left/right actions step the shared static index with
 * wraparound and refresh the texts that draw reads each frame. Clean frees the icons before
 * leaving, and onFocusBack reloads them when missing.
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
import dormerix.project_gameplay.CGAchievements;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementsScreen extends MainScreen
{
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    
    /**
     * Index of the achievement on display; it is public and static, and each new screen restarts
     * it at 0.
     */
    public static int selectedAchiev = 0;

    /**
     * Header split at '+' into its lines; draw uses the first element and, if there is one, the
     * second.
     */
    private Vector headerText = null;
    /**
     * Vertical band for the description box, from the icon's bottom edge down to just above the
     * soft key row.
     */
    private int nStartBoxY = 0;
    private int nStopBoxY = 0;
    private int nBoxWidth = 0;
    private UIFloatingTextBox infoBox;
    
    private String csText1;
    private String csText2;
    
    /**
     * Deletes both icon textures and drops the array; draw dereferences achievImages, so it must
     * not run again until onFocusBack or a new screen reloads them.
     */
    protected void Clean()
    {
        for(int i=0; i<2; ++i)
        {
            TextureManager.DeleteTexture(achievImages[i]);
            achievImages[i] = null;
        }
        achievImages = null;
    }
    
    public void onFocusBack()
    {
        super.onFocusBack();        
        // Textures are loaded only if Clean released them, so returning to a screen that still
        // holds them does not load them again.
        if(achievImages == null)
        {
            achievImages = new CGTexture[2];
            achievImages[0] = TextureManager.AddTexture("/menu/a_achive_on.png");
            achievImages[1] = TextureManager.AddTexture("/menu/a_achive_of.png");
        }
    }

    
    public AchievementsScreen()
    {
        super();
        
        selectedAchiev = 0;
        
        drawTop = true;
        drawTitle = false;

        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        
        achievImages = new CGTexture[2];
        achievImages[0] = TextureManager.AddTexture("/menu/a_achive_on.png");
        achievImages[1] = TextureManager.AddTexture("/menu/a_achive_of.png");
        
        // The icon is centred horizontally, and its bottom edge sits on the vertical centre line
        // of the screen.
        int trackIconX = ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() / 2;
        int trackIconY = ApplicationData.screenHeight / 2 - achievImages[0].GetHeight();
        
        int arrowsY = trackIconY + achievImages[0].GetHeight()/2 - ObjectsCache.arrowLeft.GetHeight()/2;

        // Each arrow is centred in the free space on its side of the icon and clamped onscreen.
        // With a screen 240 wide, an icon 64 wide and arrows 32 wide, left x = 88/2 - 16 = 28 and
        // right x = 152 + 44 - 16 = 180. The right arrow is also measured using the left arrow's
        // width.
        int arrowLeftX  = (ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() / 2)/2 - ObjectsCache.arrowLeft.GetWidth()/2;
        if(arrowLeftX < 0)
            arrowLeftX = 0;
        int arrowRightX = ApplicationData.screenWidth / 2 + achievImages[0].GetWidth() / 2 + 
                (ApplicationData.screenWidth - (ApplicationData.screenWidth / 2 + achievImages[0].GetWidth() / 2))/2 - 
                ObjectsCache.arrowLeft.GetWidth()/2;
        if(arrowRightX > ApplicationData.screenWidth - ObjectsCache.arrowLeft.GetWidth())
            arrowRightX = ApplicationData.screenWidth - ObjectsCache.arrowLeft.GetWidth();
        
        UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, 
                ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.f);
        addButton(rightB);
        
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, 
                ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.f);
        addButton(leftB);
        
        nStartBoxY = trackIconY + achievImages[0].GetHeight();
        nStopBoxY = ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight()-ApplicationData.getFontByID(0).getFontHeight()/4;
        
        // On screens at most 128 pixels wide, the description box grows by half a font height at
        // both ends.
        if(ApplicationData.screenWidth <= 128)
        {
            nStartBoxY -= ApplicationData.getFontByID(0).getFontHeight() / 2;
            nStopBoxY += ApplicationData.getFontByID(0).getFontHeight() / 2;
        }
        
        nBoxWidth = ApplicationData.screenWidth;
        
        infoBox = new UIFloatingTextBox(
                false, 
                (ApplicationData.screenWidth - nBoxWidth)/2,
                nStartBoxY, 
                nBoxWidth,
                nStopBoxY - nStartBoxY);
                
        updateAchievementInfo();
    }
    
    /**
     * Rebuilds the 1-based counter (index 2 shows "3 / N", where N is eMaxAchievements), the
     * header and the description from translation keys suffixed with the current index. It needs
     * infoBox to exist, so the constructor calls it last.
     */
    private void updateAchievementInfo()
    {
        csText1 = ApplicationData.defaultFont.encodeDynamicString("" + (selectedAchiev+1) + " / " + CGAchievements.eMaxAchievements);
        csText2 = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_"+selectedAchiev);
        infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_LONG_DESCRIPTION_"+selectedAchiev));
        headerText = null;
        headerText = Utils.splitText(csText2, ApplicationData.defaultFont.encodeDynamicString("+"));
    }
    
    public void autoSize()
    {
    }

    public void draw()
    {        
        int trackIconX = ApplicationData.screenWidth / 2 - achievImages[0].GetWidth() / 2;
        int trackIconY = ApplicationData.screenHeight / 2 - achievImages[0].GetHeight();
        
        boolean unlocked = CGAchievements.isAchievementCompleted(selectedAchiev);
        
        if(unlocked)
            Graphic2D.DrawImage(achievImages[0], trackIconX, trackIconY, 20);
        else
            Graphic2D.DrawImage(achievImages[1], trackIconX, trackIconY, 20);
        
        // A single-line header is pushed down half a font height so it sits centred where two
        // lines would go; the counter's y is 1.75 font heights above the icon's top.
        int offset = 0;
        if(headerText.size() == 1)
            offset = ApplicationData.getFontByID(0).getFontHeight() / 2;
        
        Utils.drawString(csText1, 
                ApplicationData.screenWidth >> 1, 
                trackIconY - ApplicationData.getFontByID(0).getFontHeight() / 2 - ApplicationData.getFontByID(0).getFontHeight() - ApplicationData.getFontByID(0).getFontHeight()/4, 
                33,
                0);

        // DRAW HEADER
        if(headerText.elementAt(0) != null)
            Utils.drawString((String)headerText.elementAt(0), ApplicationData.screenWidth>>1, trackIconY - ApplicationData.getFontByID(0).getFontHeight() + offset, 
                33, 0);
        if(headerText.size() > 1)
            if(headerText.elementAt(1) != null)
                Utils.drawString((String)headerText.elementAt(1), ApplicationData.screenWidth>>1, trackIconY + offset, 
                    33, 0);
        
        infoBox.draw();
    }

    /**
     * Releases the icon textures before replacing this screen with a new MainMenu.
     */
    public boolean rightSoftButton()
    {
        Clean();
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }

    public boolean leftSoftButton()
    {
        return false;
    }
    
    /**
     * Only highlights the matching arrow button; the index itself changes in onLeftAction and
     * onRightAction.
     */
    public boolean selectLeftAction()
    {
        UIButton b = findByID(LEFT_ARROW_ID);
        if(b != null)
        {
            b.setSelect(true);
            return true;
        }
        return false;
    }
    public boolean selectRightAction()
    {
        UIButton b = findByID(RIGHT_ARROW_ID);
        if(b != null)
        {
            b.setSelect(true);
            return true;
        }
        return false;
    }
    
    /**
     * Steps forward and wraps from the last achievement (eMaxAchievements - 1) back to 0.
     */
    public boolean onRightAction()
    {
        ++selectedAchiev;
        if(selectedAchiev >= CGAchievements.eMaxAchievements)
            selectedAchiev = 0;
        updateAchievementInfo();
        return true;
    }
    /**
     * Steps back; below 0 the index jumps to 13.
     */
    public boolean onLeftAction()
    {
        --selectedAchiev;
        if(selectedAchiev < 0)
            selectedAchiev = 13;
        updateAchievementInfo();
        return true;
    }

    /**
     * Fire maps to the left soft key, which this screen leaves unhandled, so it returns false.
     */
    public boolean onFireAction()
    {
        return leftSoftButton();
    }

    /**
     * The base class gets the event first. On key release the arrows are unhighlighted and the
     * matching step runs, while presses and other IDs fall through as unhandled.
     */
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        if(super.actionSoftButton(nID, pressed))
            return true;
        
        if(!pressed)
        {
            unselectAllButtons();

            if(nID == LEFT_ARROW_ID)
            {
                onLeftAction();
                return true;
            }
            else if(nID == RIGHT_ARROW_ID)
            {
                onRightAction();
                return true;
            }
        }
        return false;
    }
    /**
     * Index 0 holds the unlocked icon and index 1 the locked one; the array is null between Clean
     * and the next reload.
     */
    private CGTexture[] achievImages = null;

}
