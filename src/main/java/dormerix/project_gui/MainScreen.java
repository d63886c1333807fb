/*
 * Base screen that paints the shared menu backdrop. It draws a background image anchored at the
 * bottom centre, then one frame of a four-frame wave animation chosen from lifeTime, then the
 * caption if drawTitle is set. Subclasses turn the flags off through the setters; the drawTop and
 * drawBottom branches draw nothing.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainScreen extends UIScreen {

	public static final float WAVE_SPEED = 2f;

	protected boolean	drawTop = true,
						drawBottom = true,
						drawTitle = true;
	
	public void drawWindowBackground(){
		// anchor 33: bottom, horizontal center
		Graphic2D.DrawImage( ObjectsCache.menuBackground, ApplicationData.screenWidth / 2, ApplicationData.screenHeight, 33 );
		// The frame advances every half unit of lifeTime and the cycle repeats every 2 units. For
		// example, lifeTime 1.7 gives 3.4, truncated to 3, so frame 3 is used. waveAnim needs at
		// least four slots, and null slots are skipped.
		final int currentFrame = ((int)(lifeTime * WAVE_SPEED)) % 4;
		if( ObjectsCache.waveAnim[currentFrame] != null ){
			Graphic2D.DrawImage(ObjectsCache.waveAnim[currentFrame], ApplicationData.screenWidth / 2, ApplicationData.screenHeight, 33 );
		}
		if( ApplicationData.screenWidth == 240){
		}
		if( drawTop ){
		}
		if( drawBottom ){
		}
		if( drawTitle ){
			// The caption is centred vertically within the top bar's height.
			Utils.drawString(windowCaptionText, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight()/2, 10, 0);
		}
	}
	
	public void drawWindowForeground(){
	}
	
	/**
	 * Draws nothing itself; subclasses such as NewYesNoDialogScreen override it to paint their
	 * content.
	 */
	public void draw(){}
	
	public void setDrawTop(boolean t){
		drawTop = t;
	}
	
	public void setDrawBottom(boolean b){
		drawBottom = b;
	}
	
	public void setDrawTitle(boolean b){
		drawTitle = b;
	}

}
