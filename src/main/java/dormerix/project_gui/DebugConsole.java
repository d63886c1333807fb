/*
 * Hidden key-code console: trackDebugCommand builds a three-digit code from the number keys, '#'
 * runs it and '*' resets it, using static state kept between calls. Codes unlock levels, survivals
 * or powerups, complete achievements, or toggle the FPS and memory overlays that draw paints each
 * time it is called.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;

import javax.microedition.lcdui.Canvas;

public class DebugConsole
{
    /**
     * Matches Canvas.KEY_NUM0 in MIDP, where the digit keys KEY_NUM0 to KEY_NUM9 are 48 to 57, so
     * subtracting it yields the digit.
     */
    private static final int KEY_0_INT_CODE = 48;
    
    public static void trackDebugCommand(int keyCode)
    {
        // collects up to three digits into a code; '#' executes it, '*' clears it
        switch(keyCode)
        {
        case Canvas.KEY_NUM0:
        case Canvas.KEY_NUM1:
        case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3:
        case Canvas.KEY_NUM4:
        case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6:
        case Canvas.KEY_NUM7:
        case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
            {
                int digit = (keyCode - KEY_0_INT_CODE);
                // Digits fill hundreds, then tens, then units, and a fourth digit starts a fresh
                // code. Shorter codes keep their positions, so pressing 1 then '#' runs 100.
                if(debugDigit == 3)
                {
                    debugCode = 0;
                    debugDigit = 0;
                }
                if(debugDigit == 0)
                    debugCode += digit*100;
                if(debugDigit == 1)
                    debugCode += digit*10;
                if(debugDigit == 2)
                    debugCode += digit;
                ++debugDigit;
            }
            break;
        case Canvas.KEY_POUND:
            executeDebugCommand();
            break;
        case Canvas.KEY_STAR:
            clear();
            break;
        }
    }
    
    private static void clear()
    {
        debugCode = 0;
        debugDigit = 0;
    }
    
    private static void executeDebugCommand()
    {
        // The code is not cleared after running, so pressing '#' again repeats it. For example,
        // keys 2, 1, 5 give 215, which completes achievement 15. Unmatched codes vibrate for 100
        // instead of 500.
        int nValue = debugCode;
        
        if(nValue == 100)
        {
            CGUserCareer.UnlockAllLevels();
            CGSoundSystem.ForceVibrate(500);
        }
        else if(nValue == 101)
        {
            CGUserCareer.UnlockAllSurvivals();
            CGSoundSystem.ForceVibrate(500);
        }
        else if(nValue >= 200 && nValue <= 225)
        {
            CGAchievements.completeAchievement(nValue - 200);
            CGSoundSystem.ForceVibrate(500);
        }
        else if(nValue == 998)
        {
            debug_switch_MEM = !debug_switch_MEM;
            CGSoundSystem.ForceVibrate(500);
        }
        else if(nValue == 999)
        {
            debug_switch_FPS = !debug_switch_FPS;
            CGSoundSystem.ForceVibrate(500);
        }
        else if(nValue == 500)
        {
            CGUserCareer.UnlockAllPowerups();
        }
        else
            CGSoundSystem.ForceVibrate(100);
    }
   
    /**
     * The code being built and how many of its digits have been entered (0 to 3).
     */
    private static int debugCode = 0;
    private static int debugDigit = 0;
    
    public static boolean debug_switch_FPS = false;
    public static boolean debug_switch_MEM = false;

    public static void draw()
    {
        if(debug_switch_FPS)
        {
            Graphic2D.SetColor(0xff7070);
            Utils.drawString(
                    ApplicationData.defaultFont.encodeDynamicString(
                    "FPS: " + ApplicationData.m_nStats_FPS), 
                    0, 
                    ApplicationData.screenHeight,
                    36,
                    0);
        }
        if(debug_switch_MEM)
        {
            // Memory bar: the red part covers the used share of the heap across a full-width green
            // strip. For example, 1024 KB free of 4096 KB total is 0.75 used, which is 180 pixels
            // on a 240-pixel screen.
            long freeMem = Runtime.getRuntime().freeMemory()/1024;
            long totalMem = Runtime.getRuntime().totalMemory()/1024;

            float memUsed = 1.f-(float)freeMem/(float)totalMem;
            int redLineLength = (int)(memUsed * ApplicationData.screenWidth);

            Graphic2D.SetColor(0x40f040);
            Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, 8);

            Graphic2D.SetColor(0xff4040);
            Graphic2D.FillRect(0, 0, redLineLength, 8);
        }
    }
}
