/*
 * Acts as the MIDlet entry point tying the platform lifecycle to the game. startApp measures the
 * screen, binds the draw context, shows the canvas, starts ApplicationData and spawns a thread.
 * That thread's run calls Step until gameRunning is false and then destroys the app. pauseApp and
 * MainCanvas.hideNotify set the static flickerfix flag, which makes later startApp calls skip
 * setup, and shared state lives in the static instance and gameCanvas fields and in
 * ApplicationData.
 */
package dormerix.system;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Application extends MIDlet implements Runnable
{
    /**
     * Static handle used by getApplication and FileManager; run clears it after destroying the
     * app, so later getApplication calls return null.
     */
    public static Application instance = null;
    public static AppCanvas gameCanvas = null;
    public static String App_Version = "";

    public Application() 
    {
        instance = this;
        gameCanvas = new AppCanvas();
        App_Version = checkStringProperty("MIDlet-Version", "1.0.0");
    }

    public static Application getApplication() 
    {
        return instance;
    }

    public void startGameTimer() 
    {
        Thread t = new Thread(this);
        t.start();
    }

    public static void vibrate(int timeInMillis) 
    {
    }
    
    public void startApp()
    {
        // Once pauseApp or hideNotify has set flickerfix, a later startApp only clears the
        // incoming-call flag and returns, so the draw context is not rebound and no second game
        // thread starts.
        if(MainCanvas.flickerfix == true)
        {
            ApplicationData.incomingCall = false;
            return;
        }

        try 
        {
            ApplicationData.screenWidth = gameCanvas.GetWidth();
            ApplicationData.screenHeight = gameCanvas.GetHeight();

            // Sizes are stored portrait-first: a 320x240 canvas in landscape yields screenWidth
            // 240 and screenHeight 320.
            if(ApplicationData.checkIsLandscape() == true)
            {
                ApplicationData.screenHeight = gameCanvas.GetWidth(); 
                ApplicationData.screenWidth = gameCanvas.GetHeight();
            }

            Graphic2D.SetDrawContext(gameCanvas.GetGraphics());   
            Display.getDisplay(this).setCurrent(gameCanvas);

            ApplicationData.startApp();
            startGameTimer();
        }
        catch (Exception e) 
        {
            // Any setup failure surfaces as a RuntimeException carrying only the original
            // exception's text, not its stack trace.
            throw new RuntimeException(e.toString());
        }
    }

    public void pauseApp() 
    {
        MainCanvas.flickerfix = true;
        
        try
        {
            System.out.println("               !!!!!!11pauseApp() ");
            ApplicationData.pauseApp();
        }
        catch(Exception e)
        {
        }
        gameCanvas.isForeground = false;   
        
        // A game that is not in the menu and shows no UI screen asks whether to abort to the main
        // menu.
        if(ApplicationData.generalGameMode != ApplicationData.MODE_MENU && UIScreen.GetCurrentScreen() == null)
        {
            ApplicationData.askAbortToMainMenu();
        }
        
        // Clearing the soft key flags keeps a key held at pause time from reading as pressed after
        // resume.
        gameCanvas.isDownPressed = false;
        gameCanvas.isUpPressed = false;
        gameCanvas.isLeftPressed = false;
        gameCanvas.isRightPressed = false;
        
        if(ApplicationData.soundEngine != null)
        {
            ApplicationData.soundEngine.pauseMID();   
        }

        MainCanvas.flickerfix = true;
    }

    public void destroyApp(boolean unconditional) 
    {
        try
        {   
            ApplicationData.destroyApp(unconditional);
        }
        catch(Exception e)
        {
        }
    }
    
    public boolean checkBooleanProperty(String propertyName, boolean _default) 
    {
        String value = getProperty(propertyName);
        if (value == null) 
        {
            return _default;
        }
        
        // The comparison is exact and case-sensitive: "true" gives true, while "TRUE" or "1" gives
        // false.
        return ((value.compareTo("true")) == 0);
    }

    public int checkIntegerProperty(String propertyName, int _default) 
    {
        String value = getProperty(propertyName);
        if (value == null) 
        {
            return _default;
        }

        // A present but non-numeric value throws NumberFormatException instead of falling back to
        // the default.
        return Integer.parseInt(value);
    }

    public String checkStringProperty(String propertyName, String _default) 
    {
        String value = getProperty(propertyName);
        if (value == null) 
        {
            return _default;
        }
        
        return value;
    }

    private String getProperty(String propertyName) 
    {
        try 
        {
            return getAppProperty(propertyName);
        }
        catch (Exception e) 
        {
        }
        
        return null;
    }

    public void run() 
    {
        try
        {
            while (ApplicationData.gameRunning) 
            {
                ApplicationData.Step();
            }
            // Reached only after gameRunning goes false; on an exception the app is notified
            // destroyed without calling ApplicationData.destroyApp.
            ApplicationData.destroyApp(true);
            instance.notifyDestroyed();
            instance = null;
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            notifyDestroyed();
        }
    }
}
