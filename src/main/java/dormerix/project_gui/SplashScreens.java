/*
 * Shows two splash images in turn, each centered on a screen filled with its background color.
 * Three triggers move to the next image: a key release, a touch press, or the timer passing
 * SPLASH_TIME_INTERVAL. Each trigger resets the timer, so every image gets a full interval. After
 * the last image, the screen marks itself ready to close, deletes both textures, clears the
 * current screen and shows the loading splash. The same finishing steps are repeated in all three
 * handlers, so they must be kept in step.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class SplashScreens extends UIScreen {

	private static final float SPLASH_TIME_INTERVAL = 9.0F;
	
	private int currentSplash;
	/**
	 * Parallel to backgroundColors: both arrays have two entries, and currentSplash indexes both.
	 */
	private CGTexture images[] = new CGTexture[2];

	private int[] backgroundColors = new int[]{0xffffffff, 0xffffffff};
	
	/**
	 * Accumulated deltaTime since the current image appeared; cleared whenever the image changes.
	 */
	float time = 0.0f;
	
	public SplashScreens(){
		super();
		images[0] = TextureManager.AddTexture("/menu/splash_2.png");
		images[1] = TextureManager.AddTexture("/menu/splash_3.png");
		
		time = 0;
		currentSplash = 0;
	}
	
	/**
	 * Left empty so no window frame is drawn around the splash.
	 */
	@Override
	public void drawWindowBackground() {
	}

	@Override
	public void drawWindowForeground() {
	}
	    
	@Override
	public void draw() {	
        Graphic2D.SetColor(backgroundColors[currentSplash]);
        Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
		if (images[currentSplash] != null){
			Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
		}    
	}

	@Override
	public boolean keyEvent(KeyCommand cmd) {	
	    // Presses are consumed but ignored, so a key advances the splash only when it is released.
	    if (cmd.pressed)
	    	return true;
	    time = 0;
	    currentSplash++;
		if (currentSplash >= images.length){
			readyForClose = true;
			if (images[0] != null){
				TextureManager.DeleteTexture(images[0]);
			}
			if (images[1] != null){
				TextureManager.DeleteTexture(images[1]);
			}
			UIScreen.SetCurrentScreen(null);
			ApplicationData.showLoadingSplash();
		}
	    
		return true;
	}

	/**
	 * Touch advances on press, unlike keys. Other touch events return false so they are not
	 * consumed.
	 */
	public boolean keyTouchEvent(TouchCommand cmd){
		if (cmd.onPressed){
			time = 0;
			currentSplash++;
			if (currentSplash >= images.length){
				readyForClose = true;
				if (images[0] != null){
					TextureManager.DeleteTexture(images[0]);
				}
				if (images[1] != null){
					TextureManager.DeleteTexture(images[1]);
				}
				UIScreen.SetCurrentScreen(null);
				ApplicationData.showLoadingSplash();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onUpdate(float deltaTime) {
		time += deltaTime;
		// Uses a strict comparison, so the image changes on the first update after the accumulated
		// time goes past 9.0.
		if (time > SPLASH_TIME_INTERVAL){
			time = 0;
			currentSplash++;
						
			if (currentSplash >= images.length){
				readyForClose = true;
				if (images[0] != null){
					TextureManager.DeleteTexture(images[0]);
				}				
				if (images[1] != null){
					TextureManager.DeleteTexture(images[1]);
				}
				UIScreen.SetCurrentScreen(null);
				ApplicationData.showLoadingSplash();
				
			}
		}
	}

}
