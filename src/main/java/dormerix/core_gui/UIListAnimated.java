/*
 * Shows a vertical list of UICheckButton items, one per row, where only a window of rows from
 * wndStartIndex up to wndEndIndex is visible. moveUp and moveDown step currentItem with
 * wrap-around, call currentItemChanged, and slide the window so that the current item stays inside
 * it. Each onUpdate checks the current item's button, hides every item, then shows and positions
 * the windowed ones centered in the client area, and toggles the arrows. Item buttons get ids from
 * START_ITEM_ID upward by index, which lets presses be mapped back to indices.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import java.util.Vector;

public abstract class UIListAnimated extends UIScreen
{
    private final int UP_ARROW_ID=100;
    private final int DOWN_ARROW_ID=101;
    /**
     * The item at index i has button id START_ITEM_ID + i, so the first item is 1000.
     */
    public final static int START_ITEM_ID = 1000;   
    
    protected Vector    items = new Vector();
    /**
     * Visible window of item indices, start inclusive and end exclusive.
     */
    private int        wndStartIndex=0;
    private int        wndEndIndex=0;


    protected boolean   enableSelection=true;
    protected int       currentItem=0; 
    protected int       elementsOnScreen=0;
    
    
    /**
     * The window size comes from clientAreaHeight at construction time. For example, a height of
     * 300 with a spacing of 40 gives 7 rows on screen.
     */
    public UIListAnimated ()
    {
        showScrollbars = false;
        clientAreaHeight = height;
    	wndStartIndex=0;
        currentItem=0;
    	wndEndIndex=clientAreaHeight/Platform.UI_LIST_ITEMS_SPACING;
    	elementsOnScreen =  wndEndIndex;

        AddArrows();
    }
    /**
     * Stepping above item 0 wraps to the last item. Otherwise the window slides up by one when the
     * selection leaves its top.
     */
    protected void moveUp()
    {
        int step=1;
        
        if (currentItem > 0)
        {        	
            int prevItem = currentItem;
            currentItem-=step;
            
            currentItemChanged(prevItem, currentItem);

            if (currentItem<wndStartIndex)
            {
            	wndStartIndex-=step;
            	wndEndIndex-=step;
            	// A window start that went negative is pulled back to 0, with its end shifted by
            	// the same amount so the size stays the same.
            	if (wndStartIndex<0)
            	{
            		wndEndIndex+=-1*wndStartIndex;
            		wndStartIndex=0;
            	}
            }

        }
        else
        {
        	int numElements=items.size();
        	int prevItem = currentItem;
        	
        	// Wrap to the end: with 10 items and 4 on screen, the current item becomes 9 and the
        	// window becomes 6 to 10. With only 3 items the start would be -1, so the window is
        	// reset to 0 to 4.
        	currentItem = numElements-1;
        	currentItemChanged(prevItem, currentItem);
        	wndEndIndex=currentItem+1;
        	wndStartIndex=wndEndIndex-elementsOnScreen;
        	if (wndStartIndex<0)
        	{
        		wndStartIndex=0;
        		wndEndIndex=elementsOnScreen;
        	}
        	
        }
        
    }
    
    /**
     * Stepping past the last item wraps to 0 and resets the window to the first page. Otherwise
     * the window slides down by one when the selection reaches its end.
     */
    public void moveDown()
    {
		int step=1;

		int numElements=items.size();
		if (currentItem < numElements-1)
		{
			int prevItem = currentItem;
			currentItem+=step;
			
			currentItemChanged(prevItem, currentItem);

			
			if (currentItem>=wndEndIndex)
			{
				wndStartIndex+=step;
				wndEndIndex+=step;
			}
		}
		else
		{
			int prevItem = currentItem;
			wndStartIndex=0;
			currentItem = 0;
			currentItemChanged(prevItem, currentItem);
			wndEndIndex=elementsOnScreen;
		}	
    }
    
    public void draw()
    {
    }
    
    public void onUpdate(float deltaTime)
    {
        super.onUpdate(deltaTime);        
        ActualizeList();
        UnvisibleAll();
        int fontHeight = Platform.UI_LIST_ITEMS_SPACING;
        // Vertical margin that centers the rows. For example, 5 items at a spacing of 40 in a
        // height of 300 give (300-200)/2 = 50. When the items overflow, the window count is used
        // instead: 7 rows give (300-280)/2 = 10.
        int offset = clientAreaHeight-items.size()*fontHeight; // Alignment
        if (offset<0)
        {
        	offset = clientAreaHeight-(wndEndIndex-wndStartIndex)*fontHeight;
        	offset /= 2;
        	
        }
        else
        	offset /= 2;
        
        // The item count also bounds this loop, because the window end can pass it, as after a
        // wrap to 0 to 4 with 3 items.
        for (int i=wndStartIndex;(i<wndEndIndex) &&(i<items.size());i++)
        {
            int yPosition = offset+ (positionY + clientAreaY) + (i-wndStartIndex)*fontHeight;
            
            UICheckButton item = (UICheckButton) (items.elementAt(i));
            item.setVisible(true);
            item.setTop(yPosition);
        }
        
        // This relies on the arrows that the constructor adds through AddArrows. The arrows show
        // only when items lie outside the window.
        if (wndStartIndex==0)
            findByID(UP_ARROW_ID).setVisible(false);
        else
            findByID(UP_ARROW_ID).setVisible(true);
        
        if (wndEndIndex>=items.size())
            findByID(DOWN_ARROW_ID).setVisible(false);
        else
            findByID(DOWN_ARROW_ID).setVisible(true);
        
           
    }
    
    /**
     * Hiding every item first means that only the items inside the window end up visible after
     * onUpdate.
     */
    protected void UnvisibleAll()
    {
        int nS=items.size();
        for(int i=0;i<nS;++i)
        {
            UICheckButton item = ((UICheckButton)(items.elementAt(i)));
            item.setVisible(false);
        }
    }
    
    public void autoSize()
    {
        clientAreaX=0;
        clientAreaWidth=width;
        clientAreaY=0;
        clientAreaHeight=height;
        
    }

    public boolean leftSoftButton()
    {
        return false;
    }

    public boolean rightSoftButton()
    {
        return false;
    }


    public abstract void currentItemChanged(int oldItem, int newItem);
    public abstract void currentItemSelected(int item);

    /**
     * Items live both in this vector and among the screen's buttons, because append adds them to
     * both, so both must be cleared.
     */
    public void clearList()
    {
        items.removeAllElements();
        removeButtons(START_ITEM_ID);        
    }

    public void append(String newItem)
    {
        boolean isOdd = (items.size()%2)==0;

        CGTexture selectionYes = isOdd? ObjectsCache.menuListItemSelect : ObjectsCache.menuListItemSelect;
        CGTexture selectionNo = isOdd ? ObjectsCache.menuListItem : ObjectsCache.menuListItem;

        append(newItem,selectionNo, selectionYes, selectionNo, false);
    }
    
    
    public void append(String newItem, boolean blink)
    {
        boolean isOdd = (items.size()%2)==0;

        CGTexture selectionYes = isOdd? ObjectsCache.menuListItemSelect : ObjectsCache.menuListItemSelect;
        CGTexture selectionNo = isOdd ? ObjectsCache.menuListItem : ObjectsCache.menuListItem;

        append(newItem,selectionNo, selectionYes, selectionNo, blink);
    }
    
    /**
     * The id is taken from the count before adding, so ids stay equal to START_ITEM_ID plus the
     * index only if items are added in order after a clear.
     */
    public void append(String newItem, CGTexture imgNormal, CGTexture imgSelect, CGTexture imgInactive, boolean blink)
    {
        
        int nNewID = items.size()+START_ITEM_ID;
        int left = 0;
        
        // Center the button horizontally.
        if (imgNormal!=null)
        {
            // Centers the button on the screen width, using the normal image's width. Without an
            // image, left stays 0.
            left = (ApplicationData.screenWidth - imgNormal.GetWidth()) / 2;
        }
        
        UICheckButton b = new UICheckButton(left, 0, imgNormal, imgSelect, imgInactive,nNewID);
        
        b.setCaption(newItem);
        b.setFontID(0);
        b.setBlink(blink);
        
        addButton(b);
        items.addElement(b);
    }

    /**
     * A press selects the button and, for item ids, moves currentItem to its index, so id 1003
     * selects item 3. A release of either arrow steps the selection.
     */
    public boolean actionSoftButton(int nID,boolean pressed)
    {
        if (pressed)
        {
            UIButton button =findByID(nID);
            unselectAllButtons();
            button.setSelect(true);
            if (nID>=START_ITEM_ID)
                currentItem=nID-START_ITEM_ID;

            return true;
        }
        else
        {
        	if (nID==UP_ARROW_ID)
        	{
        		
                onUpAction();
                return true;
        	}
        	else
            if (nID==DOWN_ARROW_ID)
            {
                onDownAction();
                return true;
            }
        }        
        return (false);
    }
    public boolean selectUpAction()
    {
        UIButton b = findByID(UP_ARROW_ID);
        if (b!=null)
            b.setSelect( true);
        return true;
    }
    public boolean selectDownAction()
    {
        UIButton b = findByID(DOWN_ARROW_ID);
        if (b!=null)
            b.setSelect( true);
        return true;
    }
    public boolean onUpAction()
    {
        if (enableSelection)
        {
        	moveUp();
        }
        return true;
    }
    public boolean onDownAction()
    {
        if (enableSelection) 
        {
        	moveDown();
        }
        return true;
    }
    public boolean onFireAction()
    {
        if (enableSelection && currentItem != -1)
            currentItemSelected(currentItem);
        return true;
    }
    /**
     * Checks only the current item's button, found through the START_ITEM_ID + index mapping.
     */
    public void ActualizeList()
    {
        uncheckAllButtons();
        UIButton b = findByID(START_ITEM_ID+currentItem);
        if (b!=null)
            b.setCheck(true);
        
        
    }
    /**
     * Removes any existing arrows before adding new ones, so calling this again does not register
     * duplicate ids. The up arrow sits one row spacing above positionY, and the down arrow sits
     * directly below the list.
     */
    protected void AddArrows()
    {
        int fontHeight = Platform.UI_LIST_ITEMS_SPACING;
        int offset = clientAreaHeight-items.size()*fontHeight; // Alignment
        if (offset<0)
        {
        	offset = clientAreaHeight-(wndEndIndex-wndStartIndex)*fontHeight;
        	offset /= 2;
        	
        }
        else
        	offset /= 2;

        int nUpArrowY   =  positionY  - fontHeight;
        int nDownArrowY =  positionY + height;
        removeByID(UP_ARROW_ID);
        removeByID(DOWN_ARROW_ID);
        
        int x = ApplicationData.screenWidth/2 - ObjectsCache.arrowUp.GetWidth()/2;
        UIAnimatedButtonV upB = new UIAnimatedButtonV(x, nUpArrowY, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
        upB.setScreen(this);
        upB.setAnimDir(1);
        addButton(upB);
        upB.setVisible(true);
        
        UIAnimatedButtonV downB = new UIAnimatedButtonV(x, nDownArrowY, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
        downB.setScreen(this);
        downB.setAnimDir(-1);
        addButton(downB);
        downB.setVisible(true);
    }
}
