/*
 * Shows a loading bar and a random translated hint while counting draw frames, then loads the
 * level map and hands control to gameplay. Each draw advances counterDraw up to 50. onUpdate turns
 * that count into the number of filled balls, and at 50 it asks whether the trial allows starting,
 * loads the map in fixed steps, switches to gameplay mode and clears the current screen. Loading
 * therefore depends on draw having run 50 times.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public class LoadingLevelScreen extends MainScreen  {
    /**
     * Hint string ids run from TID_COSMO_INFO_0 to TID_COSMO_INFO_3.
     */
    private static final int MAX_NUM_LOADING_HINTS = 4;
    private static final int NUM_PLAYED_GAMES_WE_NEED_MORE_INFO = 10;
    private static final int LEFT_RIGHT_MARGIN = 5;
 
    private static int numPlayedGames = 0;
    private static Random rnd = new Random();
    private int counterDraw = 0;
    private int fontID = 0;
    protected int ballDistance = 0;
    protected int loadingBallStep = 0;
    protected int ballsFilled = 0;
    protected int centerX = 0;
    protected int bottomY = 0;
    /**
     * Field initializers run in declaration order, so fontID is already 0 when this height is
     * read.
     */
    protected int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
    
    private Vector textLines = new Vector();

    public LoadingLevelScreen() {
        drawTop = false;
        drawTitle = false;

        ApplicationData.soundEngine.stopMID();

        // The first ball sits three ball widths left of centre, so a row of six ball widths is
        // centred on the screen.
        centerX = ApplicationData.screenWidth / 2 - ObjectsCache.loadingBar[0].GetWidth()*3;
        bottomY = ApplicationData.screenHeight - ObjectsCache.loadingBar[0].GetHeight() *2;

        // Math.abs(Integer.MIN_VALUE) stays negative, but that value is divisible by 4 and leaves
        // 0, so nNr is always 0 to 3.
        int nNr = Math.abs(ApplicationData.rnd.nextInt()) % (MAX_NUM_LOADING_HINTS);
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_COSMO_INFO_" + nNr));

        // Number of frames between balls, using integer division, e.g. 6 full-ball images give
        // 50/6 = 8, filling at counts 8, 16 and so on up to 48.
        loadingBallStep = 50 / ObjectsCache.loadingBarFull.length;
   
        ballDistance = (ObjectsCache.loadingBar[0]).GetWidth();
   
        setupDrawingArea();

    }

    public void updateSize() {
    }
    
    public void drawWindowBackground() {
        super.drawWindowBackground();
    }

    public void drawWindowForeground() {
    }

    /**
     * Reads exactly the one int that serialize writes; the two must stay in the same order.
     */
    public static void deSerialize(DataInputStream dis) throws IOException {
        numPlayedGames = dis.readInt();
    }
    public static void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(numPlayedGames);
    }
    
    private void setupDrawingArea() {
    }
    
    /**
     * Splits the text at the separator and wraps it to the full screen width in this screen's
     * font, replacing any earlier lines.
     */
    public void setText(String newText, String separator) {
    	int nLeft = 0;
        int nRight = ApplicationData.screenWidth;
       textLines = Utils.splitText(newText, separator, nRight - nLeft, fontID);        
    }
    /**
     * Translated hints use "+" to mark forced line breaks.
     */
    public void setText(String newText) {
    	setText(newText, "+");
    }

    public void draw() {
        Graphic2D.DrawImage(ObjectsCache.loadingBarBkg,
                            ApplicationData.screenWidth / 2,
                            bottomY,
                            3);

        for (int i = 0; i < ObjectsCache.loadingBar.length; i++) {
            Graphic2D.DrawImage(ObjectsCache.loadingBar[i],
                                centerX + ballDistance * i,bottomY,
                                6);
        }
        // Full-ball overlays cover the first ballsFilled empty slots at the same positions.
        for( int i = 0 ; i < ballsFilled; i++)
            Graphic2D.DrawImage(ObjectsCache.loadingBarFull[i],
                                centerX + ballDistance * i,bottomY,
                                6);

        
        int nL = textLines.size();
        int y = ApplicationData.screenHeight/2;
        
        // Centres the text block vertically, e.g. 3 lines of 20 px on a 480 px screen start at
        // 240-30 = 210.
        y-=(nL*fontHeight)/2;
        for( int i = 0; i < nL; i++) {
            Utils.drawString((String)textLines.elementAt(i),ApplicationData.screenWidth / 2,
                            y, 17,0);
            y += fontHeight;
        }
        if (counterDraw == 21) {
        }
        // Stops at 50, the value onUpdate waits for before loading.
        if(counterDraw<50)
         counterDraw++;
        
        ApplicationData.generalGameMode = ApplicationData.MODE_MENU;
    }

    public void onUpdate(float deltaTime) {
      // A ball count is set only when counterDraw equals an exact multiple of the step.
      for(int i = 1; i <= 6; i++) {
          if(counterDraw==loadingBallStep*i)
          {
              ballsFilled=i;
          }
      }

      if (counterDraw >= 50) {
          // When the trial refuses, the screen stays and retries on every later update.
          if (!ApplicationData.startTrialLevel())
              return;
          // The galaxy picks the map, and a survival level of 0 or more overrides it, e.g. galaxy
          // 2 gives "/map_1_2.lrs" and survival 0 gives "/map_1_1.lrs".
          String fileName = "/map_1_" + CGEngine.m_nCurrentGalaxy + ".lrs";
          if (CGEngine.m_nSurvivalLevel >= 0) {
              fileName = "/map_1_" + (CGEngine.m_nSurvivalLevel + 1) + ".lrs";
          }
            // The whole load (start, four steps, end) runs within this one update call.
            ApplicationData.getGame().startLoading(fileName);
          	ApplicationData.getGame().stepLoading(fileName);
          	ApplicationData.getGame().stepLoading(fileName);
          	ApplicationData.getGame().stepLoading(fileName);
          	ApplicationData.getGame().stepLoading(fileName);
          	ApplicationData.getGame().endLoading(fileName);
          
          ApplicationData.generalGameMode = ApplicationData.MODE_GAMEPLAY;
          UIScreen.SetCurrentScreen(null);
      }
    }

}
