/*
 * List that tiles the menu background across the whole screen; both constructors pass straight
 * through to UIList. The draw flags have setters, but drawBottom is cleared on every background
 * draw, and the item callbacks take no action.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIList;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class MainList extends UIList
{
    public MainList(Vector _columns, int _fontID, boolean _background) {
        super(_columns, _fontID,_background);
    }

    public MainList(int _fontID, boolean _background) {
        super(_fontID,_background);
    }
    
    public void drawWindowBackground() {
        // Forced off on every background draw, so a setDrawBottom(true) only lasts until the next
        // draw.
        drawBottom=false;

        int backgroundTileWidth = ObjectsCache.menuBackground.GetWidth();
        int backgroundTileHeight = ObjectsCache.menuBackground.GetHeight();
        // Counts of whole tiles; the loops below run one past them so partial tiles at the right
        // and bottom edges are covered.
        int numTilesX = ApplicationData.screenWidth/backgroundTileWidth;
        int numTilesY = ApplicationData.screenHeight/backgroundTileHeight;
        for (int x=0; x<=numTilesX; x++)
            for (int y=0; y<=numTilesY; y++)
                Graphic2D.DrawImage(ObjectsCache.menuBackground,
                                      x*backgroundTileWidth,
                                      y*backgroundTileHeight,
                                      20);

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

    /**
     * Set through setDrawTop; drawWindowBackground checks it.
     */
    protected boolean drawTop=true;
    public void setDrawTop(boolean t) {drawTop=t;}

    protected boolean drawBottom=true;
    public void setDrawBottom(boolean b) {drawBottom = b;}

    protected boolean drawTitle=true;
    public void setDrawTitle(boolean b) {drawTitle=b;}

}
