/*
 * Splash screen that draws the splash image over black, a loading caption at the bottom and, in
 * demo mode, a trial notice. It calls ApplicationData.loadApp on its second draw. onUpdate waits
 * until more than four seconds have passed and more than two draws have happened, then clears the
 * screen, starts or pauses music and goes to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.Application;
import dormerix.system.Options;

public class LoadingScreen extends UIScreen {
    private static final float SPLASH_TIME_INTERVAL = 4f;
    CGTexture image = null;
    float time = 0.0f;
    int counterDraw = 0;
    public LoadingScreen() {
        super();
        // Loaded once here; draw skips both the black fill and the image when this is null.
        image = TextureManager.AddTexture("/menu/splash.png");
        time = 0.0f;
    }
    
    public void drawWindowBackground() {
    }

    public void drawWindowForeground() {
    }
    
    public void draw() {
    	if(image!=null){
        Graphic2D.SetColor(0);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        Graphic2D.DrawImage(image, ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
        }
        int fontHeight = ApplicationData.defaultFont.getFontHeight();
        // Caption is centred on half this screen's width and anchored at the bottom edge.
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING"),
                width>>1, ApplicationData.screenHeight,
                33, 0);

        if(ApplicationData.demoEnabled) {
            Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FREE_TRIAL"),
                           width>>1, fontHeight * 5, 17, 0);
        }
        counterDraw++;
        // Waiting for the second draw means one full splash frame has been drawn before loadApp
        // runs.
        if (counterDraw == 2) {
            if(ApplicationData.loadApp()==0){
            }
        }
    }
    
    public void onUpdate(float deltaTime) {
        time += deltaTime;
        // counterDraw > 2 guarantees loadApp has already run, e.g. time 4.1 with 3 draws leaves,
        // while time 5 with 2 draws waits.
        if (time > SPLASH_TIME_INTERVAL && counterDraw > 2)
        {
            SetCurrentScreen(null);
            // In the background the MIDI is paused; in the foreground with sound on, menu music or
            // the galaxy 1 to 3 track plays, and any other galaxy value plays nothing.
            if(!Application.gameCanvas.isForeground)
                ApplicationData.soundEngine.pauseMID();
            else
                if(Options.SoundOnOff) {
                if (ApplicationData.isMainMenuMode()) {
                    CGSoundSystem.PlayMusic("/mainmenu.mid");
                }
                else {
                    switch(CGEngine.m_nCurrentGalaxy) {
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
                }
            }
            
            ApplicationData.goToMainMenu();
        }
    }
}
