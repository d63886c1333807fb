/*
 * Connects the device canvas to the game's input and drawing setup. The constructor copies the
 * screen size into ApplicationData and hands the canvas graphics to Graphic2D. Two input paths
 * send key events to MsgManager.onKey. The in-game handlers map the letters T, F, H, V and G to
 * UP, LEFT, RIGHT, DOWN and FIRE and keep the inherited isXPressed flags current. The general
 * handlers pass soft-button and Platform special keys through as raw codes and map any other key
 * with getGameAction. The general key handlers and the pointer press and release handlers act only
 * while ApplicationData reports portrait; drags are dropped.
 */
package dormerix.core;

import dormerix.graphic2d.Graphic2D;
import dormerix.project_gui.DebugConsole;
import dormerix.system.MainCanvas;
import dormerix.system.Platform;

public class AppCanvas extends MainCanvas {
	// Q W E R T Y U I O P, upper and lower case
	public static final int[] qwerty_UP = {
		81, 113, 87, 119, 69, 101, 82, 114, 84, 116,
		89, 121, 85, 117, 73, 105, 79, 111, 80, 112
	}; 
	// Z X C V B N M, upper and lower case, then ',' and '.'
	public static final int[] qwerty_DOWN = {
		90, 122, 88, 120, 67, 99, 86, 118, 66, 98, 78, 110, 77, 109, 44, 46
	};
	// A S D F, upper and lower case
	public static final int[] qwerty_LEFT = {
		65, 97, 83, 115, 68, 100, 70, 102
	};
	// H J K L, upper and lower case
	public static final int[] qwerty_RIGHT = {
		72, 104, 74, 106, 75, 107, 76, 108
	};

	public AppCanvas(){
		ApplicationData.screenHeight = super.GetHeight();
		ApplicationData.screenWidth = super.GetWidth();
		Graphic2D.SetDrawContext(super.GetGraphics());
	}
		
	/**
	 * Each letter matches in either case. A release clears the matching flag and sends false. Any
	 * other key still ends FIRE if the device maps it to the FIRE game action.
	 */
	public void keyReleasedInGame (int keyCode) {
		if ((keyCode == 't' || keyCode == 'T')) {
			isUpPressed = false;
			MsgManager.onKey ( UP, false );
		}
		else if ((keyCode == 'f' || keyCode == 'F')) {
			isLeftPressed = false;
			MsgManager.onKey ( LEFT, false );
		}
		else if ((keyCode == 'h' || keyCode == 'H')) {
			isRightPressed = false;
			MsgManager.onKey ( RIGHT, false );
		}
		else if ((keyCode == 'v' || keyCode == 'V')) {
			isDownPressed = false;
			MsgManager.onKey ( DOWN, false );
		}
		else if ((keyCode == 'g' || keyCode == 'G')) {
			MsgManager.onKey ( FIRE, false );
		}
		else if ( getGameAction(keyCode) == FIRE ){
			MsgManager.onKey( FIRE, false ); 
		}
	}
	
	/**
	 * Unlike a release, a LEFT or RIGHT press sends no onKey event here.
	 */
	public void keyPressedInGame ( int keyCode ) {		
		if ((keyCode == 't' || keyCode == 'T')) {
			isUpPressed = true;
			MsgManager.onKey ( UP, true);
		}
		else if ((keyCode == 'f' || keyCode == 'F')) {
			// left and right only set their flags on press
			isLeftPressed = true;
		}
		else if ((keyCode == 'h' || keyCode == 'H')) {
			isRightPressed = true;
		}
		else if ((keyCode == 'v' || keyCode == 'V')) {
			isDownPressed = true;
			MsgManager.onKey ( DOWN, true);
		}
		else if ((keyCode == 'g' || keyCode == 'G')) {
			MsgManager.onKey ( FIRE, true);
		}
		else if ( getGameAction(keyCode) == FIRE ){
			MsgManager.onKey( FIRE, true );
		}

	}

	/**
	 * The if has no braces, so the whole else-if chain below belongs to the portrait check and
	 * nothing is sent in landscape.
	 */
	public void keyReleased ( int keyCode ) {
		if ( !ApplicationData.checkIsLandscape() )
			if ( keyCode == ApplicationData.SoftButton1_Code || keyCode == ApplicationData.SoftButton2_Code )
				MsgManager.onKey( keyCode, false );
			else if ( keyCode == Platform.KEY_KILL_ALL || keyCode == Platform.KEY_SLOW_DOWN || keyCode == Platform.KEY_TIME_WARP )
				MsgManager.onKey( keyCode, false );
			else MsgManager.onKey( getGameAction(keyCode), false );
	}
	
	public void keyPressed ( int keyCode ) {
		if ( !ApplicationData.checkIsLandscape() ) {
			if ( keyCode == ApplicationData.SoftButton1_Code || keyCode == ApplicationData.SoftButton2_Code ) {
				MsgManager.onKey( keyCode, true );
			} else if ( keyCode == Platform.KEY_KILL_ALL || keyCode == Platform.KEY_SLOW_DOWN || keyCode == Platform.KEY_TIME_WARP ) {
				MsgManager.onKey( keyCode, true );
			} else {
				MsgManager.onKey( getGameAction(keyCode), true );
			}
			// The debug console sees the raw key code of every portrait press, whichever branch
			// handled it.
			DebugConsole.trackDebugCommand( keyCode );
		}
	}


	protected void pointerPressed( int x, int y ) {
		if ( !ApplicationData.checkIsLandscape() )
			MsgManager.onTouch( x, y, true );
	}
	/**
	 * Drags send nothing, so MsgManager gets only touch-down and touch-up positions.
	 */
	protected void pointerDragged( int x, int y ) {
	}
	protected void pointerReleased( int x, int y ) {
		if ( !ApplicationData.checkIsLandscape() )
		MsgManager.onTouch( x, y, false );
	}
	
}
