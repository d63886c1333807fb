/*
 * Text-box screen that paints the same backdrop as MainScreen: the bottom-anchored background, the
 * wave animation and the caption. The constructors only forward their arguments to UITextBox.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainTextBox extends UITextBox {

	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, _fontID, _hasBackground, nextScreen);
	}

	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable) {
		super(posX, posY, posW, posH, _scrollable);
	}

	public MainTextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) {
		super(posX, posY, posW, posH, _scrollable, nextScreen);
	}

	public void drawWindowBackground(){
		// anchor 33: bottom, horizontal center
		Graphic2D.DrawImage( ObjectsCache.menuBackground, ApplicationData.screenWidth / 2, ApplicationData.screenHeight, 33 );
		// Uses MainScreen.WAVE_SPEED, so for equal lifeTime values this box and MainScreen show
		// the same wave frame.
		final int currentFrame = ((int)(lifeTime * MainScreen.WAVE_SPEED)) % 4;
		if( ObjectsCache.waveAnim[currentFrame] != null ){
			Graphic2D.DrawImage(ObjectsCache.waveAnim[currentFrame], ApplicationData.screenWidth / 2, ApplicationData.screenHeight, 33 );
		}
		if( drawTop ){
		}
		if( drawBottom ){
		}
		if( drawTitle ){
			Utils.drawString(windowCaptionText, ApplicationData.screenWidth, ObjectsCache.topMenuBar.GetHeight()/2, 10, 0);
		}
	}
	
	public void drawWindowForeground(){
	}
	
	/**
	 * Subclasses such as ResetAppDataTB set drawTop and drawTitle. Here only drawTitle changes
	 * what is painted.
	 */
	protected boolean	drawStars = true,
						drawTop = true,
						drawBottom = true,
						drawTitle = true;

}
