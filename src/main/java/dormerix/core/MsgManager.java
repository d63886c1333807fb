package dormerix.core;

import java.util.Vector;

/**
 * The static class that handles all touch and key events
 */
public class MsgManager {
	/**
	 * FIFO queues: events are appended at the end and consumed from index 0.
	 */
	private static Vector 	keyCommands 		= new Vector();
	private static Vector 	activeTouchCommands = new Vector();
	
	MsgManager() {}
	
	/** Clear active touch actions */
	public static void clearTouchCommands(){
		activeTouchCommands.removeAllElements();
	}
	
	/** Clear active key actions */
	public static void clearKeyCommands(){
		keyCommands.removeAllElements();
	}
	
	/** Clear active touch and key actions */
	public static void clearAllCommands(){
		clearTouchCommands();
		clearKeyCommands();
	}
	
	/**
	 * OnTouch events
	 * 
	 * @param x Current X coordinate of the touch
	 * @param y Current Y coordinate of the touch
	 * @see TouchCommand
	 */
	public static void onTouch( int x, int y, boolean pressed ){
		activeTouchCommands.addElement( new TouchCommand( x, y, pressed ) );	
	}
	
	/**
	 * OnKey events
	 * 
	 * This is called when key is pressed or released
	 * @param keyCode Key scan code
	 * @see KeyCommand
	 */
	public static void onKey( int keyCode , boolean pressed ){
		keyCommands.addElement( new KeyCommand( keyCode , pressed ) );
	}	
	
	/**
	 * Get the next key action 
	 * 
	 * @param remove if key action should be removed from the queue
	 * @return next key action or null if there is no one
	 * @see KeyCommand
	 */
	public static KeyCommand getKeyCommand( boolean remove){
		// Peeking with remove false returns the same command on the next call until it is removed.
		if( keyCommands.size() > 0 ){
			KeyCommand cmd =(KeyCommand)keyCommands.elementAt(0);
			if( remove )
				keyCommands.removeElementAt(0);
			return cmd;
		}
		return null;
	}
	
	/**
	 * Remove first key action 
	 */
	public static void removeKeyCommand(){
		// Does nothing when the queue is empty.
		if( keyCommands.size() > 0 ){
			keyCommands.removeElementAt(0);
		}
	}
	
	/**
	 * Get the next touch action 
	 * 
	 * @param remove if touch action should be removed from the queue
	 * @return next touch action or null if there is no one
	 * @see TouchCommand
	 */
	public static TouchCommand getTouchCommand( boolean remove){
		// Peeking with remove false leaves the touch at the head of the queue.
		if( activeTouchCommands.size() > 0 ){
			TouchCommand cmd =(TouchCommand)activeTouchCommands.elementAt(0);
			if( remove )
				activeTouchCommands.removeElementAt(0);
			return cmd;
		}
		return null;
	}
	
	/**
	 * Remove first touch action 
	 */
	public static void removeTouchCommand(){
		if( activeTouchCommands.size() > 0 ){
			activeTouchCommands.removeElementAt(0);
		}
	}
}
