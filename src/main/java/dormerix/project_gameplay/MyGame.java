/*
 * Runs the game-specific part of the application lifecycle: loading saved state, textures and
 * effect templates at start; loading a stage in steps; choosing music; forwarding each tick to the
 * engine; drawing the playfield and HUD; and turning touches and keys into hits or the pause menu.
 * A stage loads through startLoading, then repeated stepLoading calls, then endLoading. The
 * stepLoading calls share one stream and a step counter. Most game state lives in static engine
 * classes, which this class reads and writes.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core.Utils;
import dormerix.core.VectorF2;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.InGameMainMenu;
import dormerix.system.FileManager;
import dormerix.system.ObjectsCache;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

/**
 * Derived Game class with game specific functions
 */
public class MyGame extends Game
{
	/**
	 * Built in loading step 1 from the stage stream and drawn first by drawGamePlay, so drawing
	 * needs that step to have completed.
	 */
	public WorldMap m_WorldMap = null;
	
	/**
	 * The one stream that every loading step reads in turn; it is opened in step 0 and closed in
	 * step 3.
	 */
	protected DataInputStream m_dis = null;
	/**
	 * Runs from 0 to 4: 0 opens the file, 1 reads the world map, 2 and 3 pass the stream to the
	 * engine, and 4 or more means loading is done.
	 */
	public int m_nLoadingStepNr = 0;		// Cuurent loading step number !
	
	public static final int NUM_WAVES = 10;
	
	/** Basic application init function. Execute at the start of the application ! */
	public int  init()
	{
		// Global parameters load first; the career is then reset and the saved career is loaded
		// over it.
		CGUserCareer.LoadGlobalParams();
		
		CGUserCareer.Reset();
		CGUserCareer.Load();
		
		CGAchievements.Load();
		
		// init dynamic object templates
		CGDynamicObj.Initialize();
		CGDynamicObj.SetGlobalScale(30.0f);
		// Each effect template is registered from a resource path under its file name as the key.
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/explosion.do","explosion.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/freeze.do","freeze.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/laser.do","laser.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/laser_shoot.do","laser_shoot.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/normal_shoot.do","normal_shoot.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_bomb.do","pow_bomb.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_color.do","pow_color.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_freeze.do","pow_freeze.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_laser.do","pow_laser.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_money.do","pow_money.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_multi.do","pow_multi.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_reverse.do","pow_reverse.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_swap.do","pow_swap.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/pow_uniball.do","pow_uniball.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/swap.do","swap.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/teleport.do","teleport.do");
		CGDynamicObj.CreateDynamicObjectTemplate("/DO/uniball_shoot.do","uniball_shoot.do");

		// HUD icon slots: 0 is time, 1 holds a placeholder that drawGamePlay replaces with the
		// item icon, and 2 is balls.
		m_HUDIcon = new CGTexture[3];
		m_HUDIcon[0] = TextureManager.CreateTexture("/menu/hud_ico_time.png");
		m_HUDIcon[1] = TextureManager.CreateTexture("/menu/null.png");
		m_HUDIcon[2] = TextureManager.CreateTexture("/menu/hud_ico_ball.png");
		
		// The active and inactive arrays line up by index, one slot for each of the three special
		// powerups.
		m_SpecialPowerupsIcon = new CGTexture[3];
		m_SpecialPowerupsIcon[0] = TextureManager.CreateTexture("/menu/hud_ka.png");
		m_SpecialPowerupsIcon[1] = TextureManager.CreateTexture("/menu/hud_sd.png");
		m_SpecialPowerupsIcon[2] = TextureManager.CreateTexture("/menu/hud_tw.png");
		
		m_SpecialPowerupsInactiveIcon = new CGTexture[3];
		m_SpecialPowerupsInactiveIcon[0] = TextureManager.CreateTexture("/menu/hud_ka_i.png");
		m_SpecialPowerupsInactiveIcon[1] = TextureManager.CreateTexture("/menu/hud_sd_i.png");
		m_SpecialPowerupsInactiveIcon[2] = TextureManager.CreateTexture("/menu/hud_tw_i.png");

        CGBoard.Init();
		CGFallingBall.Init();

		// The random sequence is initialised before it is seeded. The seed is the int-truncated
		// millisecond clock modulo 1000.
		RandSync.Init();
		RandSync.SetStartValue( (int)System.currentTimeMillis() % 1000);
		
		// Init the engine
		return CGEngine.Init();


    }

    /** Send when application terminates */
    public void destroy()
    {
    	// The career is saved after the dynamic objects are released and before the engine is
    	// destroyed.
    	CGDynamicObj.Uninitialize();
    	CGUserCareer.Save();
    	CGEngine.Destroy();
    	
    }
    
    /** 
     * Start loading a new stage
     */
    public int   startLoading(String FileName)
    {
    	// Clears the texture manager and reinitialises the renderer and hit state before any stage
    	// data is read.
    	TextureManager.ClearTextures();
    	
    	CGEngineRenderer.Init();
    	CGHit.Initialize();

    	// Dropping the stream and resetting the counter makes the next stepLoading call start by
    	// opening the file.
    	m_dis = null;
    	m_nLoadingStepNr = 0;		// start Step Number !
    	
    	return 1;
    }

    /**
     * Process one step of loading
     */
    public int  stepLoading(String FileName)
    {
  		// Each call performs one step and returns 1, including calls after step 3 that do nothing.
  		// It returns 0 if the file cannot be opened or if a step throws.
  		try
  		{
  			if(m_nLoadingStepNr == 0)
  			{
  				System.out.println("Start loading "+FileName);
  				// A local file is tried first, and an URL is used as a fallback.
  				InputStream is = null;
  				is = FileManager.OpenFile(FileName);
  				
  				if(is == null)
  					is = FileManager.OpenURLFile(FileName);
  				
  				if(is == null)
  					return 0;
  				 
  				m_dis = new DataInputStream (is); 
  				m_nLoadingStepNr = 1; 
  			  
  			}
  			else if(m_nLoadingStepNr == 1)
  			{
  				// The null check lets the step counter advance even if no stream is present.
  				if(m_dis != null)
  				{
					m_WorldMap = new WorldMap();
					m_WorldMap.Load( m_dis );
  				}
  				
  				m_nLoadingStepNr = 2;
  			}
  			else if(m_nLoadingStepNr == 2)
  			{
				// Steps 1 to 3 must run in this order because each reads the next section of the
				// same sequential stream.
				if(m_dis != null)
					CGEngine.Load1( m_dis );

  				m_nLoadingStepNr = 3;
  			}
  			else if(m_nLoadingStepNr == 3)
  			{
				if(m_dis != null)
				{
					CGEngine.Load2( m_dis );
					// The stream is closed after its last read.
					m_dis.close();
				}

  				m_nLoadingStepNr = 4;
  			}

     		return 1;
  		}
  		catch(Exception e){}
  		
	  	// The step counter is assigned only after a step succeeds, so after this error the same
	  	// step would be tried again.
	  	Log.DEBUG_LOG(16,"Engine "+FileName+" loading error!!!");
  		return 0;
    }
    
    /**
     * Finalize the loading
     */
    public int   endLoading(String FileName)
    {
    	// reset current screen, let it have controll
    	UIScreen.SetCurrentScreen(null); 
    	// The mode is set to gameplay before the music check, and control is handed back to the
    	// game by clearing the current screen.
    	ApplicationData.generalGameMode = ApplicationData.MODE_GAMEPLAY; 
    	
    	if(ApplicationData.isMainMenuMode())
			CGSoundSystem.PlayMusic("/mainmenu.mid");
    	else
    		switch(CGEngine.m_nCurrentGalaxy)
    		{
    		// Only galaxies 1 to 3 have a track; any other value leaves the music unchanged.
    		case 1:
    			CGSoundSystem.PlayMusic("/galaxy_1.mid");
    			break;
    		case 2:
    			CGSoundSystem.PlayMusic("/galaxy_2.mid");
    			break;
    		case 3:
    			CGSoundSystem.PlayMusic("/galaxy_3.mid");
    			break;
    		}

    	return 1;
    } 
     
    
    
    /** 
     * Update application logic - fixed interval, in Milliseconds
     * @param deltaTimeInMs - time since last update in MILLISECONDS !
     */
    public void    updateLogic(long deltaTimeInMs)
    {
    	// The long delta is narrowed to int for the engine.
    	CGEngine.Update((int)deltaTimeInMs);
    }

 
   /**
    * Method called when we have to draw the Gameplay
    */
    public void drawGamePlay()
    {
        // The map is drawn before the engine, and the HUD after both, so each layer covers the one
        // before it.
        m_WorldMap.Render(0, 8);
   		CGEngine.Render();
   	
   		// A negative survival level selects the scenario HUD with its score, time, ball and item
   		// limits; otherwise the endless-mode HUD is drawn.
   		if(CGEngine.m_nSurvivalLevel<0)
   		{
			if(CGEngine.m_Board.m_LevelScenario.m_scoreLimit>0)
			{
	       		// HUD positions come from the height of the current galaxy's boundary texture
	       		// (index galaxy-1, column 2). For example, a height of 40 puts the score at x 10
	       		// and the row at y 20.
	       		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_nScore+"/"+CGEngine.m_Board.m_LevelScenario.m_scoreLimit), CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 4, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
			}
			else
			{
				Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nScore), CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 4, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
			}

			// Slot 1 is set to the item icon every frame this branch draws.
			m_HUDIcon[1] = TextureManager.CreateTexture("/menu/hud_ico_item.png");
			m_HUDIcon[2] = TextureManager.CreateTexture("/menu/hud_ico_ball.png");
	   		
			if(CGEngine.m_Board.m_LevelScenario.m_timeLimit>0)
			{
				// For example, a 90 s limit with 95000 ms elapsed gives 90-95 = -5, which is
				// clamped to 0.
				int timeLeft = CGEngine.m_Board.m_LevelScenario.m_timeLimit-(CGLevelStats.m_nTimeStatsInMs/1000);
				if(timeLeft<0)
					timeLeft = 0;
				
			    // The width of a fixed three-digit sample reserves room at the right edge, so the
			    // icon and counter stay put as the number changes.
			    String time = (ApplicationData.defaultFont.encodeDynamicString("123"));
			    int timeWidth = Utils.stringWidth(time,0);
				
	       		Graphic2D.DrawImage(m_HUDIcon[0], ApplicationData.screenWidth-timeWidth, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2,10);
	       		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(""+timeLeft), ApplicationData.screenWidth-timeWidth, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
			}
			
			// The counter text starts an eighth of the boundary height to the right of its icon at
			// mid-screen.
			if(CGEngine.m_Board.m_LevelScenario.m_ballLimit>0)
			{
	       		Graphic2D.DrawImage(m_HUDIcon[2], ApplicationData.screenWidth/2, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2,10);
	       		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_nBallsUsed+"/"+CGEngine.m_Board.m_LevelScenario.m_ballLimit), ApplicationData.screenWidth/2+CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 8, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
			}
	   		
			if(CGEngine.m_Board.m_LevelScenario.m_itemLimit>0)
			{
	       		Graphic2D.DrawImage(m_HUDIcon[1], ApplicationData.screenWidth/2, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2,10);
	       		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(CGLevelStats.m_nItemsGathered+"/"+CGEngine.m_Board.m_LevelScenario.m_itemLimit), ApplicationData.screenWidth/2+CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 8, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
			}
   		}
   		else
   		{
   			Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(""+CGLevelStats.m_nScore), CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 4, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
   		
   			int time = 0;
   			// A timed endless game shows m_nTimeInMs; every other case shows the stats time.
   			if(CGEngine.IsEndlessMode() && CGEngine.IsTimed())
	       		time = CGLevelStats.m_nTimeInMs/1000;
	       	else
	       		time = CGLevelStats.m_nTimeStatsInMs/1000;
   			
   			String timeStr = (ApplicationData.defaultFont.encodeDynamicString("888"));
   			int timeWidth = Utils.stringWidth(timeStr,0);
   			
       		Graphic2D.DrawImage(m_HUDIcon[0], ApplicationData.screenWidth-timeWidth, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2,10);
   			Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(""+time), ApplicationData.screenWidth-timeWidth, CGEngineRenderer.m_boundaries[CGEngine.m_nCurrentGalaxy-1][2].GetHeight() / 2, 6, 0);
   		
			if(CGEngine.IsEndlessMode() && CGEngine.IsSurvival())
			{
	       		// The background is drawn at full width, and the fill is drawn at the same spot
	       		// cropped to SurvivalTimeBar.offset pixels from its left. The fill therefore
	       		// shrinks as the bar value drops.
	       		Graphic2D.DrawRegion(
						SurvivalTimeBar.survivalBarTex[0],0,0,
							SurvivalTimeBar.survivalBarTex[0].GetWidth(),SurvivalTimeBar.survivalBarTex[0].GetHeight(),0,
							(ApplicationData.screenWidth/2-SurvivalTimeBar.survivalBarTex[1].GetWidth()/2),
							(SurvivalTimeBar.survivalBarTex[1].GetHeight()), 
						36);  
				Graphic2D.DrawRegion(
						SurvivalTimeBar.survivalBarTex[1],0,0,
						SurvivalTimeBar.offset,SurvivalTimeBar.survivalBarTex[1].GetHeight(),0,
						(ApplicationData.screenWidth/2-SurvivalTimeBar.survivalBarTex[1].GetWidth()/2),
						(SurvivalTimeBar.survivalBarTex[1].GetHeight()), 
						36);  
			}
   		}
   		
   		// The pause button is anchored at the bottom-right corner, and its pressed image shows
   		// while pauseTouchKeyPressed is set.
   		if(Game.pauseTouchKeyPressed)
			Graphic2D.DrawImage(ObjectsCache.menuSbPAUSE_a, ApplicationData.screenWidth, ApplicationData.screenHeight, 
					40);
   		else
   			Graphic2D.DrawImage(ObjectsCache.menuSbPAUSE, ApplicationData.screenWidth, ApplicationData.screenHeight, 
					40);
   		
    }
    
    /**
     * Process touch command
     */
    public void    processTouchCommand(TouchCommand cmd)
    {
	    try
	    {
			// The pause area is a rectangle the size of the pause image in the bottom-right corner
			// of the screen.
			if(cmd.onPressed==true && 
					(cmd.areaY>ApplicationData.screenHeight-ObjectsCache.menuSbPAUSE.GetHeight() &&
					cmd.areaX>ApplicationData.screenWidth-ObjectsCache.menuSbPAUSE.GetWidth()))
			{
				// A press on pause only marks it; the menu opens on release.
				pauseTouchKeyPressed=true;
				return;
			}
			else if(cmd.onPressed==true)
				pauseTouchKeyPressed=false;
			
			// Hit
			if(cmd.onPressed==true)
			{
				// The touch is converted from screen to engine coordinates. For example, areaX
				// 200, offset 40 and scale 2 give (200-40)*0.5 = 80.
				CGEngine.m_bWaitForHit = true;
				CGEngine.m_fWaitHitDX = ( cmd.areaX - CGEngineRenderer.m_fScreenOffsetX) * ( 1f / ( CGEngine.m_fEngineScale ));
				CGEngine.m_fWaitHitDY = ( cmd.areaY - CGEngineRenderer.m_fScreenOffsetY) * ( 1f / ( CGEngine.m_fEngineScale ));

				// Resetting the chicken's start time on each hit press.
				if(CGEngine.m_ChickenObject!=null)
					CGEngine.m_ChickenObject.m_nStartTime=0;
				return;
			}			
			
			// Released on the pause button: open the in-game menu
			if(cmd.onPressed==false && pauseTouchKeyPressed==true &&
					(cmd.areaY>ApplicationData.screenHeight-ObjectsCache.menuSbPAUSE.GetHeight() &&
					cmd.areaX>ApplicationData.screenWidth-ObjectsCache.menuSbPAUSE.GetWidth()))
			{
				// Only a release that follows a press on pause opens the menu; releases elsewhere
				// do nothing.
				pauseTouchKeyPressed=false;
				UIScreen.SetCurrentScreen(new InGameMainMenu());
				return;
			}

	    }
	    catch(Exception e){}
    }

    /**
     * Process key command
     */
    public void    processKeyCommand(KeyCommand cmd)
    {
		if(cmd.pressed)
		{
			// Hit
			if( cmd.keyCode == ApplicationData.SoftButton1_Code || cmd.keyCode == Canvas.FIRE)
			{
				CGEngine.m_bWaitForHit = true;
		 	
				VectorF2 vDir = new VectorF2();
				// The cannon angle is read before VectorFromAngle and written back after it.
				float    fDir = CGEngine.m_BallCannon.m_fCurrentAngle;

				VectorF2.VectorFromAngle(CGEngine.m_BallCannon.m_fCurrentAngle,vDir);
				CGEngine.m_BallCannon.m_fCurrentAngle = fDir;
				// The hit target is the point 40 units from the cannon position, opposite to the
				// direction vector.
				CGEngine.m_fWaitHitDX = CGEngine.m_BallCannon.m_fPosX-40*vDir.x;
				CGEngine.m_fWaitHitDY = CGEngine.m_BallCannon.m_fPosY-40*vDir.y;

				if(CGEngine.m_ChickenObject!=null) CGEngine.m_ChickenObject.m_nStartTime=0;
			}
				
			if( cmd.keyCode == Canvas.LEFT || cmd.keyCode == Canvas.RIGHT || cmd.keyCode == Canvas.UP || cmd.keyCode != Canvas.DOWN) {}
		}
		else
		{
			// Releasing soft button 2 with no screen shown opens the in-game menu and leaves the
			// pause flag cleared.
			if(UIScreen.GetCurrentScreen()==null && cmd.keyCode==ApplicationData.SoftButton2_Code)
			{
				pauseTouchKeyPressed=true;
			}
			
			if(UIScreen.GetCurrentScreen()==null && cmd.keyCode==ApplicationData.SoftButton2_Code)
			{
				pauseTouchKeyPressed=false;
				UIScreen.SetCurrentScreen(new InGameMainMenu());
			}
		}
    }

	
	/**
	 * Filled in init and read by drawGamePlay; slot 1 is overwritten while drawing.
	 */
	public CGTexture[] m_HUDIcon =  null; 
	public CGTexture[] m_SpecialPowerupsIcon =  null; 
	public CGTexture[] m_SpecialPowerupsInactiveIcon =  null; 

}
