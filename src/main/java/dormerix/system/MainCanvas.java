/*
 * Serves as a full-screen GameCanvas base that pauses the game when hidden and resumes it when
 * shown. It gives the engine capitalized bridge calls for size, graphics, flushing and directional
 * input. A direction counts as pressed when its soft flag is set or GameCanvas reports the key in
 * its key state.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas
{
    public boolean firstCanvasFrame = true;
    public boolean isForeground = true;

    protected boolean isUpPressed = false;
    protected boolean isDownPressed = false;
    protected boolean isLeftPressed = false;
    protected boolean isRightPressed = false;

    public MainCanvas()
    {
        // Passing false keeps ordinary key events delivered to the canvas instead of suppressing
        // them for game keys.
        super(false);
        
        setFullScreenMode(false);
        setFullScreenMode(true);
        
        ApplicationData.isTouchScreen = hasPointerEvents();
    }

    /**
     * Set by hideNotify and Application.pauseApp; Application.startApp checks it to skip its
     * one-time setup.
     */
    public static boolean flickerfix = false;

    protected void hideNotify() 
    {
                
        isForeground = false;
        if(ApplicationData.generalGameMode != ApplicationData.MODE_MENU && UIScreen.GetCurrentScreen() == null)
        {
            ApplicationData.askAbortToMainMenu();
        }
        ApplicationData.pauseApp();
        
        isDownPressed = false;
        isUpPressed = false;
        isLeftPressed = false;
        isRightPressed = false;
        
        if(ApplicationData.soundEngine != null)
        {
            ApplicationData.soundEngine.pauseMID();   
        }
        
        // Mirrors Application.pauseApp, except that here ApplicationData.pauseApp runs after the
        // abort prompt.
        flickerfix = true;
    }

    protected void showNotify() 
    {
        isForeground = true;

        // Music is stopped on every show except the first, which firstCanvasFrame tracks.
        if(ApplicationData.soundEngine != null && !firstCanvasFrame)
        {
            ApplicationData.soundEngine.stopMID();
        }

        ApplicationData.resumeApp();
        firstCanvasFrame = false;
    }

///////////////////   
// Bridge   
///////////////////   
    public void Repaint()
    {
        repaint();
    }
    
    public int GetHeight()
    {
        return getHeight();        
    }
    
    public int GetWidth()
    {
        return getWidth();        
    }
    
    public Graphics GetGraphics()
    {
        return getGraphics();        
    }
    
    public void FlushGraphics()
    {
        super.flushGraphics();        
    }

    public void CheckNokia()
    {
    }
    
    public boolean IsLeftPressed()
    {
        // getKeyStates latches a press made since its last call, so a quick tap still reads as
        // pressed once, and each call clears those latched bits for all directions.
        return (isLeftPressed || (getKeyStates() & LEFT_PRESSED) != 0);
    }

    public boolean IsRightPressed()
    {
        return (isRightPressed || (getKeyStates() & RIGHT_PRESSED) != 0);
    }

    public boolean IsUpPressed()
    {
        return (isUpPressed || (getKeyStates() & UP_PRESSED) != 0);
    }

    public boolean IsDownPressed()
    {
        return (isDownPressed || (getKeyStates() & DOWN_PRESSED) != 0);
    }
	
    public int getGameAction(int nKey)
    {
        return super.getGameAction(nKey);
    }
    
    public boolean isShown()
    {
            return super.isShown();
    }
}
