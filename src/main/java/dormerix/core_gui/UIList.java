/*
 * Shows a list of rows in one or more columns that the user scrolls with two on-screen arrow
 * buttons. Column 0's item count sets the number of rows. onUpdate decides from that count whether
 * the rows overflow the list height, shows or hides the arrows, and moves scrollOffset while an
 * arrow stays selected. draw turns scrollOffset into currentItem and paints headers and rows
 * clipped to the list area. Subclasses handle currentItemSelected, which onFireAction calls with
 * currentItem.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Vector;

public abstract class UIList extends UIScreen
{
    /**
     * Button ids that findByID uses to fetch the two scroll arrows again after AddArrows has
     * registered them.
     */
    private final int UP_ARROW_ID = 100;
    private final int DOWN_ARROW_ID = 101;

    /**
     * Pixels skipped after each column before the next one starts, in both the header pass and the
     * row pass.
     */
    private static int COLUMN_SEPARATOR_WIDTH = 4;

    protected Vector columns = null;
    protected Vector headers = new Vector();

    protected int currentItem = 0;
    protected int centerMode = 1;

    protected float scrollOffset = 0.0f;
    protected boolean scrollable = true;
    /**
     * Pixels scrolled per unit of deltaTime while an arrow is held; with a deltaTime of 0.05 the
     * offset moves 9 pixels.
     */
    private final float SCROLL_SPEED = 180.0f;

    public boolean drawColumnSeparators = false;
    public boolean showHeaders = false;

    protected int fontID = 0;
    private boolean hasBackground = true;

    private int  highlightListItem = -1;

    

    public void setHighLightIndex(int value)
    {
        highlightListItem = value;
    }

    /**
     * Places the up arrow directly above the list, one arrow height over positionY, and the down
     * arrow directly below it, both centered on the screen width. They start hidden, and onUpdate
     * shows them only when the rows overflow.
     */
    private void AddArrows()
    {
        int nUpArrowY   = positionY - ObjectsCache.arrowUp.GetHeight();
        int nDownArrowY = positionY + height;
        int x = ApplicationData.screenWidth/2 - ObjectsCache.arrowUp.GetWidth()/2;
        UIAnimatedButtonV upB = new UIAnimatedButtonV(x, nUpArrowY, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
        upB.setScreen(this);
        upB.setAnimDir(1);
        addButton(upB);
        upB.setVisible(false);
       
        UIAnimatedButtonV downB = new UIAnimatedButtonV(x, nDownArrowY, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
        downB.setScreen(this);
        downB.setAnimDir(-1);
        addButton(downB);
        downB.setVisible(false);
    }

    /**
     * Uses the caller's column vector as given. Every element must be a UIListColumn, and each
     * column needs at least as many items as column 0, because draw reads row i from every column.
     */
    public UIList (Vector _columns, int _fontID, boolean _background)
    {
        fontID = _fontID;
        hasBackground = _background;
        showScrollbars = true;
        columns = _columns;
        setupDrawingArea();
        

    }

    /**
     * Builds a single column that spans the full list width.
     */
    public UIList (int _fontID, boolean _background)
    {
        fontID = _fontID;
        hasBackground = _background;
        showScrollbars = true;  
        columns = new Vector();
        // bottom | horizontal center
        columns.addElement(new UIListColumn(1.0f, 33));
        setupDrawingArea();
       
    }

    private void setupDrawingArea()
    {
        AddArrows();
    }

    protected UIListColumn getColumn(int id)
    {
        return (UIListColumn)columns.elementAt(id);
    }

    /**
     * Runs once per frame. It recomputes visibility from the item count, then moves scrollOffset
     * toward 0 or toward fMaxScroll while the matching arrow is selected. The offset is clamped so
     * it never leaves that range.
     */
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);

        int numItems = getColumn(0).items.size();
        // Number of whole rows that fit: with a height of 200 and a font height of 20 this gives
        // 10.
        int maxNumItems = height / ApplicationData.getFontByID(fontID).getFontHeight();
        
        // Largest scroll offset, which leaves one extra row of room: with 15 items, 10 rows
        // visible and a font height of 20, the result is (1+15-10)*20 = 120.
        float fMaxScroll = (1+numItems - maxNumItems) * ApplicationData.getFontByID(fontID).getFontHeight();

        showScrollbars = numItems*ApplicationData.getFontByID(fontID).getFontHeight()>height;
        
        if (!showScrollbars)
        {
            currentItem = 0;

			UIButton b= findByID(UP_ARROW_ID);
            if (b != null) 
                b.setVisible(false);
            b= findByID(DOWN_ARROW_ID);
            if (b != null) 
                b.setVisible(false);
        }
        else
        {
            // First set elements visible.
            UIButton    bUp=findByID(UP_ARROW_ID);
            if (bUp!=null) bUp.setVisible(true);
            
            // Index of the top visible row, taken from the offset: an offset of 45 with a font
            // height of 20 gives row 2.
            int nItem = (int)(scrollOffset)/ApplicationData.getFontByID(fontID).getFontHeight();
            if (nItem<=0) 
                bUp.setVisible(false);

            UIButton    bDown=findByID(DOWN_ARROW_ID);
            if (bDown!=null) bDown.setVisible(true);
            if (nItem+maxNumItems>=numItems) bDown.setVisible(false);                        
        }

        // Shows the up arrow again whenever any offset remains, even a partial row. For example,
        // an offset of 10 with a font height of 20 gives nItem 0 and hides the arrow above, and
        // this line brings it back.
        UIButton b = findByID(UP_ARROW_ID);
        if (b!=null && !b.isVisible && scrollOffset>0.0f)
            b.setVisible(true);
        // Scroll up
        
        if (b!=null && b.isActive && b.isVisible)
        {
            if (b.isSelected)
            {
                if(scrollOffset > 0.0f)
                {
                    scrollOffset -= SCROLL_SPEED * deltaTime;
                    
                    if (scrollOffset < 0.0f)
                        scrollOffset = 0.0f;
                }
                else
                {
                    // At the top, the arrow is hidden and deselected, so scrolling stops until
                    // selectUpAction selects it again.
                    b.setVisible(false);
                    b.setSelect(false);                 
                }                                        
            }                                            
        }

        b = findByID(DOWN_ARROW_ID);
        if (b!=null && !b.isVisible && scrollOffset<fMaxScroll)
            b.setVisible(true);
        // Scroll down
        if (b!=null && b.isActive && b.isVisible)
        {
            if (b.isSelected)
            {
                // The same as the up arrow, but it moves the offset toward fMaxScroll and clamps
                // it there.
                if (scrollOffset < fMaxScroll)
                {
                    scrollOffset += SCROLL_SPEED * deltaTime;
                    if (scrollOffset > fMaxScroll)
                        scrollOffset = fMaxScroll;
                }
                else
                {
                    b.setVisible(false);                    
                    b.setSelect(false);
                }
            }
        }
            
    }

    /**
     * Rows that fit are centered vertically and not scrolled. Rows that overflow start one font
     * height below positionY, and currentItem follows the offset.
     */
    public void draw()
    {	
    	int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
        int itemsBaselineY = positionY + fontHeight ;

        int numItems = getColumn(0).items.size();
        int maxNumItems = height / ApplicationData.getFontByID(fontID).getFontHeight();
        
        showScrollbars = numItems*fontHeight > height;
        
        if (!showScrollbars)
        {
            currentItem = 0;

            int allItemsHeight = numItems*fontHeight;
            // Centers the block of rows: 3 items with a font height of 20 in a height of 200 give
            // positionY + (200-60)/2 = positionY + 70.
            itemsBaselineY = positionY + (height-allItemsHeight)/2;

            UIButton b = findByID(UP_ARROW_ID);
            if (b != null) 
                b.setVisible(false);
            b= findByID(DOWN_ARROW_ID);
            if (b != null) 
                b.setVisible(false);
        }
        else
            currentItem = (int)(scrollOffset)/ApplicationData.getFontByID(fontID).getFontHeight();
                
        if (hasBackground)
        {
        } 

        // The header pass may draw anywhere inside the list rectangle.
        Graphic2D.SetClip(positionX,positionY,width,height);

        // Draw headers if appropriate
        if (showHeaders)
        {
            int xx = positionX;
            UIListColumn column;
            // headers must hold one String per column, in column order, or elementAt fails here.
            for (int cc = 0; cc < columns.size(); ++cc)
            {
                column = getColumn(cc);
                // A column's width is its fraction of the list width. For example, 0.5 of 200
                // gives 100, so the next column starts at x + 100 + 4.
                float _width = width * column.width;
                // 1 = horizontal center; 33 = bottom | horizontal center, 36 = bottom | left
                if ((column.alignment & 1) == 1)
                    Utils.drawString((String)(headers.elementAt(cc)),xx + (int)(_width)/2, itemsBaselineY + Platform.TABLE_HEADER_OFFSET, 33, fontID);
                else
                    Utils.drawString((String)(headers.elementAt(cc)), xx, itemsBaselineY + Platform.TABLE_HEADER_OFFSET, 36, fontID);

                xx += (int)(_width);
                xx += COLUMN_SEPARATOR_WIDTH;
            }
        }
 
        // Rows are clipped to start at the first baseline, so rows scrolled above it are cut off
        // rather than drawn over the header area.
        Graphic2D.SetClip(positionX,itemsBaselineY,width,height-fontHeight);

        for (int i=0; i < numItems; ++i)
        {
            int xx = positionX;
            // Every row is positioned, including those far outside the view, and the clip
            // rectangle hides the rest.
            int yPosition = itemsBaselineY  + i * fontHeight - (int)(scrollOffset);
            
            // Even rows get a filled stripe nine tenths of a row high, which leaves a gap between
            // rows.
            if ((i%2)==0) 
            {
                Graphic2D.SetColor(0xFFD4A004);
                Graphic2D.FillRect(positionX, yPosition, width,(9*fontHeight)/10);
            } 
            
            for (int cc = 0; cc < columns.size(); ++cc)
            {
                UIListColumn column = getColumn(cc);
                float _width = width * column.width;

                // Row i is read from every column, so a column shorter than column 0 throws here.
                UIListItem item=(UIListItem)column.items.elementAt(i);

                if (item.isVisible())
                    item.draw(xx, yPosition, (int)_width, fontHeight, column.alignment);

                xx  +=(int)(_width + COLUMN_SEPARATOR_WIDTH);                
            }
        }

    	// Resets the clip to the full screen so that later drawing is not limited to the list.
    	Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

    }

    public void autoSize()
    {
    }

    public boolean leftSoftButton()
    {
        return false;
    }

    public boolean rightSoftButton()
    {
        return false;
    }

    public void updateSize()
    {

    }
    public abstract void currentItemChanged(int oldItem, int newItem);
    public abstract void currentItemSelected(int item);

    public void clearList()
    {
        // Gives each column a fresh, empty item vector and keeps the column layout and headers.
        for (int i = 0; i < columns.size(); ++i)
            getColumn(i).empty();
    }

    public void append(String newItem)
    {
        append(newItem, null);
    }

    public void append(String newItem, int columnID)
    {
        append(newItem, null, columnID);
    }

    /**
     * Always appends a text item to column 0.
     */
    public void append(String newItem, CGTexture img)
    {
        int columnID = 0;

        getColumn(columnID).items.addElement(new UIListTextItem(newItem));
    }

    public void append(String newItem, CGTexture img, int columnID)
    {
        getColumn(columnID).items.addElement(new UIListTextItem(newItem));
    }

    /**
     * Only marks the up arrow as selected. The actual scrolling happens over the following
     * onUpdate calls until the top is reached.
     */
    public boolean selectUpAction()
    {
        UIButton b = findByID(UP_ARROW_ID);
        if (b!=null) b.setSelect(true);
        return true;
    }

    public boolean onUpAction()
    {
        return true;
    }

    public boolean selectDownAction()
    {
        UIButton b = findByID(DOWN_ARROW_ID);
        if (b!=null) b.setSelect(true);
        return true;
    }

    public boolean onDownAction()
    {
        return true;
    }

    /**
     * currentItem comes from the scroll offset in draw, so this reports the top visible row, or 0
     * when everything fits.
     */
    public boolean onFireAction()
    {
        if (currentItem != -1)
            currentItemSelected(currentItem);
        return true;
    }

    private void drawTextBoxBackground(int w, int h)
    {
    }

    public void setCenterMode(int mode)
    {
        centerMode = mode;
    }
}
