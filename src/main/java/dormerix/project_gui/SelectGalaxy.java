/*
 * Galaxy chooser for story mode. The constructor switches the engine to story mode, adds left and
 * right arrow buttons and loads the first galaxy image through updateInfo. The arrows and the
 * direction actions step a static index through three galaxies, wrapping at both ends, and reload
 * the image and unlock text each time. OK records the galaxy in CGEngine and opens SelectPlanet;
 * back opens MainMenu. Both paths delete the current texture before switching screens.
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

public class SelectGalaxy extends MainScreen
{
	public static boolean forceLevelsUnlock = false;
    
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    
    public static final int
        WORLD_1 = 0,
        WORLD_2 = 1,
        WORLD_3 = 2;
 
    private UIFloatingTextBox infoBox;

    /**
     * Static, so the last galaxy chosen is kept when a new SelectGalaxy is built, for example on
     * returning from SelectPlanet. onLeftAction and onRightAction keep it in 0..2 by wrapping.
     */
    public static int selectedCountry = 0;
    
    /**
     * Translation keys read by draw at index selectedCountry, so there must be one entry for each
     * value the wrap allows (three).
     */
    private String[] worldNames = { "TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2" };
    
    private boolean bAvailable = true;
    	
    /**
     * Image of the galaxy on show. updateInfo replaces it, and the screen deletes it from
     * TextureManager before leaving.
     */
    private CGTexture worldTexture = null;

    public SelectGalaxy()
    {
    	// Sets the static engine mode as soon as the screen is built, before any galaxy is picked.
    	CGEngine.m_nGameMode = CGEngine.eGameMode_Story;
    	
        drawTop = true;
        drawTitle = true;        
        windowCaptionText = "";
        
        // every galaxy is currently available
        bAvailable = true;

        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        
        // adaugam butonul dreapta
        int x = 9 * ApplicationData.screenWidth / 10 - ObjectsCache.arrowRight.GetWidth() / 2;
        // Both arrows share this vertically centred y. For example, with screenHeight 320 and an
        // arrow 40 high, y = 160 - 20 = 140.
        int y = ApplicationData.screenHeight / 2 - ObjectsCache.arrowRight.GetHeight() / 2;

        UIAnimatedButtonH rightB = new UIAnimatedButtonH(x, y, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
        rightB.setScreen(this);
        rightB.setAnimDir(1.0f);
        addButton( rightB );

        // adaugam butonul stanga
        x = ApplicationData.screenWidth / 10 - ObjectsCache.arrowRight.GetWidth() / 2;
        UIAnimatedButtonH leftB = new UIAnimatedButtonH(x, y, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
        leftB.setScreen(this);
        leftB.setAnimDir(-1.0f);
        addButton( leftB );

        // Runs last because it sizes infoBox from the loaded texture and looks up the OK button
        // that the screen setup provides.
        updateInfo();
    }

    /**
     * The client area is the full screen size minus the platform margin on each side.
     */
    public void autoSize()
    {
        clientAreaX = Platform.WND_MARGIN_LEFT;
        clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        clientAreaY = Platform.WND_MARGIN_TOP;
        clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;        
    }

    // actualizeaza harta
    private void updateInfo()
    {
    	bAvailable = true;

    	// Image paths are 1-based, so selectedCountry 0 loads /menu/galaxy_1.png.
    	if(bAvailable)
    		worldTexture = TextureManager.AddTexture("/menu/galaxy_" + (selectedCountry + 1) + ".png");
    	else    		    		
    		worldTexture = TextureManager.AddTexture("/menu/galaxy_" + (selectedCountry + 1) + "_g.png");
    	
        // Built only once, just below the centred image, using the height of the first texture
        // loaded. Later galaxies reuse that position.
        if(infoBox == null)
            infoBox = new UIFloatingTextBox(false, 0, ApplicationData.screenHeight / 2 + worldTexture.GetHeight() / 2, ApplicationData.screenWidth, ApplicationData.screenHeight / 4);  

        // The text is the career star total followed by the unlock message for this galaxy; for
        // example, index 2 uses the key TID_UNLOCK_MAP_2.
        String text =  ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.GetTotalNumberOfStars());
        text += ApplicationData.lp.getTranslatedString(Options.languageID, "TID_UNLOCK_MAP_" + selectedCountry);
        
        infoBox.setText(text);

        // The OK button is shown only when the galaxy is available.
        findByID(UIScreen.ID_BUTTON_OK).setVisible( bAvailable );
    }

    // update
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);
    }

    // deseneaza
    public void draw()
    {
    	// desenez harta 
        Graphic2D.DrawImage(worldTexture, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
		// The name is centred horizontally at the top edge of the centred image. For example, with
		// a 320-high screen and a 200-high image, y = 60.
		Utils.drawString( ApplicationData.lp.getTranslatedString(Options.languageID, worldNames[selectedCountry]), ApplicationData.screenWidth >> 1, 
				(ApplicationData.screenHeight - worldTexture.GetHeight()) >> 1, 33, 0);

    	// unlock hint for an unavailable galaxy
    	if(!bAvailable)
    		infoBox.draw();     
    }

    /**
     * Back: frees the galaxy image, then replaces the screen with a new MainMenu. Returning true
     * marks the key as handled.
     */
    public boolean rightSoftButton()
    {  
        // back
    	TextureManager.DeleteTexture(worldTexture);
    	
        UIScreen.SetCurrentScreen( new MainMenu());
        
        return true;
    }

    public boolean leftSoftButton()
    {
    	if( bAvailable )
    	{
    		// The engine value is 1-based while selectedCountry is 0-based. SelectPlanet builds
    		// map file names from this value but gets the 0-based index for its own display.
    		CGEngine.m_nCurrentGalaxy = selectedCountry + 1;
    		
    		TextureManager.DeleteTexture(worldTexture);
    		
           	UIScreen.SetCurrentScreen( new SelectPlanet(selectedCountry));
    	}

        return true;
    }

    public boolean onRightAction()
    {
    	// Steps forward through the galaxies, wrapping from 2 back to 0.
    	selectedCountry++;
    	if( selectedCountry >= 3 )
    		selectedCountry = 0;
    	
        updateInfo();
    		
        return true;
    }

    public boolean onLeftAction()
    {
    	// Steps backward, wrapping from 0 to 2.
    	selectedCountry--;
    	if( selectedCountry < 0)
    		selectedCountry = 2;
    	
        updateInfo();
    	
        return true;
    }

    public boolean onFireAction()
    {
        // Fire behaves the same as the OK soft button.
        return leftSoftButton();
    }

    /**
     * The base class gets first chance. The arrows act only on release, after any highlight is
     * cleared, and unknown ids return false.
     */
    public boolean actionSoftButton(int nID, boolean pressed)
    {
        if(super.actionSoftButton(nID, pressed))
            return true;
        
        if(!pressed)
        {
            unselectAllButtons();
            if( nID == LEFT_ARROW_ID )
            {
                onLeftAction();
                return true;
            }
            if( nID == RIGHT_ARROW_ID )
            {
                onRightAction();
                return true;
            }
        }

        return false;
    }    

    /**
     * Only highlights the left arrow without changing the galaxy. Returns false if the button is
     * not found.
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
}
