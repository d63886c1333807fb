/*
 * Keeps the pressed state of five on-screen touch keys in public static flags, shared by every
 * instance, and offers the hooks a game loop calls. These are init, a start, step and end loading
 * sequence, a logic update given elapsed milliseconds, drawing, and handlers for touch and key
 * commands. The int-returning hooks return 0.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

public class Game {
	public static boolean upTouchKeyPressed = false;
	public static boolean downTouchKeyPressed = false;
	public static boolean leftTouchKeyPressed = false;
	public static boolean rightTouchKeyPressed = false;
	public static boolean pauseTouchKeyPressed = false;
	
	/**
	 * Resets all five touch flags to false together.
	 */
	private void clearTouchKeyStates()
	{
		rightTouchKeyPressed = false;
		leftTouchKeyPressed = false;
		downTouchKeyPressed = false;
		upTouchKeyPressed = false;
		pauseTouchKeyPressed = false;	
	}
	
	public void processTouchCommand(TouchCommand touchData) {
	}
	
	public void processKeyCommand(KeyCommand key) {
		
	}
	
	public int init() {
		return 0;
	}
	
    public int startLoading(String messageToShow)
    {
    	return 0;
    }
    
    public int stepLoading(String loadString)
    {
    	return 0;
    }
    
    public int endLoading(String messageToShow)
    {
    	return 0;
    }      

	
	public void updateLogic(long deltaTimeInMs) {

	}


	
	public void drawGamePlay() {

	}
}
