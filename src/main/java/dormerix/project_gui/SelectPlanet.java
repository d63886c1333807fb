/*
 * Planet chooser inside a galaxy. It steps a static index through 15 planets, and for each one
 * loads a LevelScenario from a map file and builds translated requirement rows. draw shows a panel
 * labelled "galaxy - planet", three stars from the career stats and a row for each positive
 * scenario limit. The label and star lookup use the constructor's 0-based galaxy index, while the
 * map file name uses CGEngine.m_nCurrentGalaxy. OK sets the engine level and opens
 * LoadingLevelScreen; back returns to a new SelectGalaxy. Both paths delete backgroundTexture
 * first.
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
import dormerix.project_gameplay.LevelScenario;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class SelectPlanet extends MainScreen
{
	public static boolean forceLevelsUnlock = false;
    
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
     	
    /**
     * Static, so the planet is kept across screen instances; the one-argument constructor does not
     * reset it. Kept in 0..14 by the wrap in the actions.
     */
    public static int selectedPlanet = 0;
    /**
     * 0-based galaxy index from the caller, used for the label and the star index.
     */
    private int selectedGalaxy;
    
    private UIFloatingTextBox infoBox;
    
    /**
     * Scenario of the selected planet, reloaded by each updateInfo. Its limits decide which
     * requirement rows are drawn.
     */
    private LevelScenario ls;
    
    private boolean bAvailable = true;
    	
    private CGTexture backgroundTexture = null;
        
    /**
     * Cached once and used as the line step for requirement rows.
     */
    private int fontHeight = 0;
    /**
     * Four [label, value] pairs, filled by updateInfo and read by draw.
     */
    private String[][] requirements;
    
    public SelectPlanet(int _selectedGalaxy)
    {
        drawTop = true;
        drawTitle = true;
        windowCaptionText = "";
        
        fontHeight = ApplicationData.defaultFont.getFontHeight();
        
        // every planet is currently available
        bAvailable = true;

        selectedGalaxy = _selectedGalaxy;
        
        // Loaded here so the arrow placement below can use its height before updateInfo runs.
        backgroundTexture = TextureManager.AddTexture("/menu/level_locked.png");
        
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        requirements = new String[4][2];
        
        // adaugam butonul dreapta
        int x = 9 * ApplicationData.screenWidth / 10 - ObjectsCache.arrowRight.GetWidth() / 2;
        int y = ApplicationData.screenHeight / 4;
        // The arrows sit at quarter height but are kept below the top bar. For example, with
        // screenHeight 320, a top bar 30 high and a texture 120 high, 80 is raised to 30 + 60 + 2
        // = 92 before half the arrow height is taken off.
        if(y < ObjectsCache.topMenuBar.GetHeight() + backgroundTexture.GetHeight() / 2 + 2)
        	y = ObjectsCache.topMenuBar.GetHeight() + backgroundTexture.GetHeight() / 2 + 2;
        
        y -= ObjectsCache.arrowRight.GetHeight() / 2;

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

        infoBox = new UIFloatingTextBox(true, 0, ApplicationData.screenHeight / 2, ApplicationData.screenWidth, ApplicationData.defaultFont.getFontHeight() * 5);  
       
        updateInfo();
    }

	/**
	 * The chained constructor already ran updateInfo for the old planet, so it is run again after
	 * the requested planet is set.
	 */
	public SelectPlanet(int _selectedGalaxy, int _selectedPlanet)
	{
		this(_selectedGalaxy);
		selectedPlanet = _selectedPlanet;
		updateInfo();
	}	
	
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
      	    // Chooses the unlocked or locked panel image; the OK button visibility follows the
      	    // same flag.
      	    if( !bAvailable )
         	    backgroundTexture = TextureManager.AddTexture("/menu/level_locked.png");
      	   else
         	    backgroundTexture = TextureManager.AddTexture("/menu/level_unlocked.png");

            findByID(UIScreen.ID_BUTTON_OK).setVisible( bAvailable );
                        
            ls = new LevelScenario();
        	
            // For example, m_nCurrentGalaxy 2 and selectedPlanet 4 give "/map_2_5.txt".
            String fileName = new StringBuffer("/map_").append(CGEngine.m_nCurrentGalaxy).append("_").append(selectedPlanet + 1).append(".txt").toString(); 
        	
            ls.Load(fileName);
            
            // Each row pairs a translated label with a value prefixed by a space and encoded for
            // the default font.
            requirements[0][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_MAP");
            requirements[0][1] = ApplicationData.defaultFont.encodeDynamicString( " " + ls.m_timeLimit );
            
            requirements[1][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_SCORE");
            requirements[1][1] = ApplicationData.defaultFont.encodeDynamicString( " " + ls.m_ballLimit );
            
            requirements[2][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_TIME");
            requirements[2][1] = ApplicationData.defaultFont.encodeDynamicString( " " + ls.m_scoreLimit );
            
            requirements[3][0] = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_BEAT_ITEM");
            requirements[3][1] = ApplicationData.defaultFont.encodeDynamicString( " " + ls.m_itemLimit );

    }

    // update
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);
    }

    /**
     * Draws one row for each limit above zero and skips the others. y moves down by fontHeight
     * only after a drawn row, so the rows stay together. The label and value are drawn at the same
     * point with different anchor flags.
     */
    private void drawRequirements(String[][] req, int x, int y)
    {
    	if (ls.m_timeLimit > 0)
    	{            		
            Utils.drawString(req[0][0], x, y, 24, 0);
            Utils.drawString(req[0][1], x, y, 20, 0);
            y += fontHeight;
    	}
    	
    	if (ls.m_ballLimit > 0)
    	{            		
            Utils.drawString(req[1][0], x, y, 24, 0);
            Utils.drawString(req[1][1], x, y, 20, 0);
            y += fontHeight;
    	}
    	
    	if (ls.m_scoreLimit > 0)
    	{            		
            Utils.drawString(req[2][0], x, y, 24, 0);
            Utils.drawString(req[2][1], x, y, 20, 0);
            y += fontHeight;
    	}
    	
    	if (ls.m_itemLimit > 0)
    	{            		
            Utils.drawString(req[3][0], x, y, 24, 0);
            Utils.drawString(req[3][1], x, y, 20, 0);
            y += fontHeight;
    	}
    }
    	
    // deseneaza
    public void draw()
    {
    	// The panel top is centred on quarter height but kept 2 pixels below the top bar. For
    	// example, 80 - 60 = 20 is raised to 32 when the bar is 30 high.
    	int y = ApplicationData.screenHeight/4 - backgroundTexture.GetHeight()/2;
    	if(y < ObjectsCache.topMenuBar.GetHeight() + 2)
    		y = ObjectsCache.topMenuBar.GetHeight() + 2;
    	
    	// desenez fundalul 
        Graphic2D.DrawImage(backgroundTexture, ApplicationData.screenWidth/2, y, 17);
        
		// The label is centred on the panel with 1-based numbers, for example "2 - 5".
		Utils.drawString( ApplicationData.defaultFont.encodeDynamicString( (selectedGalaxy+1) + " - " + (selectedPlanet + 1)), 
        		ApplicationData.screenWidth / 2, y + backgroundTexture.GetHeight() / 2, 3, 0);

        if( !bAvailable )
        	Graphic2D.DrawImage(ObjectsCache.lockTexture, ApplicationData.screenWidth / 2 + backgroundTexture.GetWidth() / 4, y + backgroundTexture.GetHeight() / 2 + ObjectsCache.lockTexture.GetHeight(), 3);            
    	
        // desenez stelutele
    	y = ApplicationData.screenHeight / 4 + backgroundTexture.GetHeight() / 2;
    	
    	// Career stats hold 15 levels per galaxy, matching the planet wrap; for example, galaxy 1
    	// planet 4 gives index 19.
    	int nLevel = selectedGalaxy * 15 + selectedPlanet;
    	int numStars = CGUserCareer.arrLevelStats[nLevel].m_nStars;
    	
		// Star i is drawn full when numStars is at least i, so 2 stars show two full and one
		// empty, at the first, second and third quarter widths. Requirements are drawn below the
		// stars.
		for( int i = 1; i <= 3; i++ )
			Graphic2D.DrawImage(numStars < i ? ObjectsCache.starEmpty : ObjectsCache.starFull, ApplicationData.screenWidth/4*i, y, 17);

    	// deseneaza cerintele pentru deblocarea nivelului curent
    	if( bAvailable )
    		drawRequirements(requirements, 2*ApplicationData.screenWidth/3, y + ObjectsCache.starFull.GetHeight() + fontHeight);
    }

    /**
     * Back: frees the panel image and returns to a new galaxy chooser.
     */
    public boolean rightSoftButton()
    {  
        // back
    	TextureManager.DeleteTexture(backgroundTexture);
    	
        UIScreen.SetCurrentScreen( new SelectGalaxy());
        
        return true;
    }

    public boolean leftSoftButton()
    {
    	if( bAvailable )
    	{
    		  // Clears survival mode and stores the 1-based level. The galaxy was already stored
    		  // by SelectGalaxy.
    		  CGEngine.m_nSurvivalLevel = -1;
    		  CGEngine.m_nCurrentLevel = selectedPlanet + 1;
    		        		
    		  TextureManager.DeleteTexture(backgroundTexture);
    				        		    		
    		  UIScreen.SetCurrentScreen( new LoadingLevelScreen());
    	}

        return true;
    }

    public boolean onRightAction()
    {
    	// Wraps from 14 to 0, and each step reloads the scenario file.
    	selectedPlanet++;
    	if( selectedPlanet >= 15 )
    		selectedPlanet = 0;
    	
        updateInfo();
    		
        return true;
    }

    public boolean onLeftAction()
    {
    	// Wraps from 0 to 14.
    	selectedPlanet--;
    	if( selectedPlanet < 0)
    		selectedPlanet = 14;
    	
        updateInfo();
    	
        return true;
    }

    public boolean onFireAction()
    {
        return leftSoftButton();
    }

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
     * The base class is tried first. The arrows act only on release, after the highlight is
     * cleared, and other ids return false.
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
}
