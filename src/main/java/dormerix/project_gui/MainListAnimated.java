/*
 * Animated list backdrop that draws the menu background anchored bottom-centre, a cycling wave
 * frame over it and, when drawTitle is on, the game logo at top-centre. The draw flags have
 * setters, but drawBottom is cleared on every draw, and the item callbacks take no action.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIListAnimated;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

public class MainListAnimated extends UIListAnimated {
    public void drawWindowBackground() 
    {
    	
        // Forced off on every draw, which undoes any earlier setDrawBottom(true).
        drawBottom = false;

        Graphic2D.DrawImage(ObjectsCache.menuBackground,
                ApplicationData.screenWidth/2,
                ApplicationData.screenHeight,
                33);


        // four wave frames, two per second
        int frame = (int)(lifeTime * MainScreen.WAVE_SPEED) %4;
        // The frame index is the scaled lifetime truncated and taken modulo 4, so it stays 0 to 3
        // for a non-negative lifeTime; frames not yet loaded are skipped.
        if(ObjectsCache.waveAnim[frame] != null){
            Graphic2D.DrawImage(ObjectsCache.waveAnim[frame],
                    ApplicationData.screenWidth/2,
                    ApplicationData.screenHeight,
                    33);
        }
        // The logo is drawn only when it has loaded and the title flag is on.
        if (ObjectsCache.gameLogo != null && drawTitle) {
            Graphic2D.DrawImage(ObjectsCache.gameLogo,
                                ApplicationData.screenWidth / 2,
                                0,
                                17);
        }

        if (drawTop) {

        }
        if (drawTitle) {
        }
        if (drawBottom) {
            
        }
    }

    public void drawWindowForeground() {
        
    }

    public void currentItemChanged(int oldId, int newId) {
        
    }
    
    public void currentItemSelected(int currentId) {
        
    }

    protected boolean drawTop=true;
    public void setDrawTop(boolean t) { drawTop = t; }

    protected boolean drawBottom = true;
    public void setDrawBottom(boolean b) { drawBottom = b; }

    protected boolean drawTitle = true;
    public void setDrawTitle(boolean b) { drawTitle = b; }

}
