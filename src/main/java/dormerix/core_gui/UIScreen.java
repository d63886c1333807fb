/*
 * Base class for menu-style screens. Each screen owns a window rectangle and a list of UIButton
 * objects, and one static reference marks the current screen. keyEvent and keyTouchEvent turn
 * presses into select hooks, which highlight a button, and releases into action hooks such as
 * leftSoftButton, rightSoftButton and onFireAction, which subclasses override. paint runs a fixed
 * order: the optional parent, then background, caption, updateSize, draw, buttons and foreground.
 * IDs 1 and 2 are reserved for the soft buttons built by setSoftButtonImage.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Platform;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public abstract class UIScreen {

	/**
	 * Reserved IDs for the bottom-left OK and bottom-right Cancel soft buttons; removeButtons(3)
	 * keeps both, while removeButtons(1) or removeButtons(2) also drops one or both of them.
	 */
	public static int ID_BUTTON_OK = 1;
	public static int ID_BUTTON_CANCEL = 2;

	/**
	 * When true and a parent is set, paint renders the parent first, so this screen is layered
	 * over it.
	 */
	private boolean bDrawParent = false;
    /**
     * Shared by all screens; drawButtons compares against it to decide whether soft buttons are
     * drawn.
     */
    protected static UIScreen m_CurrentScreen = null;
    protected String windowCaptionText;
    protected float lifeTime = 0;
    /**
     * Set by subclass action handlers and read through isReadyForClose; nothing here resets it
     * after construction.
     */
    protected boolean readyForClose = false;
    /**
     * Requested rectangle; subclasses copy it into positionX, positionY, width and height, while
     * the base updateSize ignores it.
     */
    protected int userPositionX;
    protected int userPositionY;
    protected int userWidth;
    protected int userHeight;

    protected int positionX, positionY;
    protected int width, height; // width and height for the whole window area
    protected int clientAreaX, clientAreaY; // X,Y and Width and Height for the client area(where its actual text goes)
    protected int clientAreaWidth, clientAreaHeight;
    protected boolean showCaption = false;
    protected boolean showScrollbars = false;
    protected boolean showHScrollbars = false;
    protected int YScrollOffset = 0;
    protected UIScreen parentScreen = null;
    /**
     * Created in the constructor; every lookup below assumes it is non-null and holds only
     * UIButton elements.
     */
    protected Vector buttonsVector = null;

	public void SetDrawParent(boolean b) {
	  bDrawParent = b;
	}

	/**
	 * Calls onFocusBack, which clears button selection in the base, and onUpdate(0), which
	 * refreshes per-frame state before the first paint without advancing lifeTime; passing null
	 * just clears the current screen.
	 */
	public static void SetCurrentScreen(UIScreen screen) {
    m_CurrentScreen = screen;

    if (m_CurrentScreen != null) {
      m_CurrentScreen.onFocusBack();
      m_CurrentScreen.onUpdate(0);
    }
  }

  public static UIScreen GetCurrentScreen() {
    return m_CurrentScreen;
  }

  public float getLifeTime() {
    return lifeTime;
  }

  public boolean isReadyForClose() {
    return readyForClose;
  }

  protected void addButton(UIButton b) {
    buttonsVector.addElement(b);
  }

  /**
   * Linear scan in insertion order, so with duplicate IDs only the first button is returned;
   * returns null when nothing matches.
   */
  protected UIButton findByID(int nID) {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.getID() == nID) return b;
    }
    return null;
  }

  /**
   * Removes only the first button with this ID and reports whether one was removed.
   */
  protected boolean removeByID(int nID) {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.getID() == nID) {
        buttonsVector.removeElementAt(i);
        return true;
      }
    }
    return false;
  }

  /**
   * Walks backwards so removeElementAt does not shift elements that are still unvisited; it
   * removes every ID >= nStartID and always returns true, e.g. IDs [1,2,100,101] with nStartID 100
   * leaves [1,2].
   */
  protected boolean removeButtons(int nStartID) {
    int nS = buttonsVector.size();
    for (int i = nS - 1; i >= 0; i--) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.getID() >= nStartID) {
        buttonsVector.removeElementAt(i);
      }
    }
    return true;
  }

  /**
   * When buttons overlap, the earliest added button that accepts the point wins.
   */
  protected UIButton findButton(int x, int y) {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.ckeckTouch(x, y)) return b;
    }
    return null;
  }

  protected UIButton findSelectedButton() {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.isSelected) return b;
    }
    return null;
  }

  protected UIButton findCheckedButton() {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      UIButton b = (UIButton) buttonsVector.elementAt(i);
      if (b.isChecked) return b;
    }
    return null;
  }

  protected void unselectAllButtons() {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      ((UIButton) buttonsVector.elementAt(i)).setSelect(false);
    }
  }

  protected void uncheckAllButtons() {
    int nS = buttonsVector.size();
    for (int i = 0; i < nS; i++) {
      ((UIButton) buttonsVector.elementAt(i)).setCheck(false);
    }
  }

  public void setCaption(String captionText) {
    this.windowCaptionText = captionText;
  }

  public void setParent(UIScreen parent) {
    parentScreen = parent;
  }

  public UIScreen getParent() {
    return parentScreen;
  }

  public void setPositionX(int posX) {
    this.positionX = posX;
  }

  public void setPositionY(int posY) {
    this.positionY = posY;
  }

  public void setPosition(int posX, int posY) {
    this.positionX = posX;
    this.positionY = posY;
  }

  public void setWidth(int newWidth) {
    this.width = newWidth;
  }

  public void setHeight(int newHeight) {
    this.height = newHeight;
  }

  public int getPositionX() {
    return positionX;
  }

  public int getPositionY() {
    return positionY;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public void showCaption(boolean show) {
    showCaption = show;
  }

  public void showScrollbars(boolean show) {
    showScrollbars = show;
  }

  public void showHScrollbars(boolean show) {
    showHScrollbars = show;
  }

  /**
   * Replaces any existing OK and Cancel buttons, anchoring them to the screen corners using the
   * screen size at call time; a null normal texture only removes that button. E.g. a 240x320
   * screen and a 60x30 cancel texture give x=180, y=290.
   */
  public void setSoftButtonImage(CGTexture ok_left_normal, CGTexture ok_left_select, CGTexture cancel_right_normal, CGTexture cancel_right_select) {
    removeByID(ID_BUTTON_OK);
    if (ok_left_normal != null) {
      int h = ok_left_normal.GetHeight();
      int x = 0;
      int y = ApplicationData.screenHeight - h;
      UIButton ok = new UIButton(x, y, ok_left_normal, ok_left_select, ok_left_normal, ID_BUTTON_OK);
      addButton(ok);
    }

    removeByID(ID_BUTTON_CANCEL);
    if (cancel_right_normal != null) {
      int w = cancel_right_normal.GetWidth();
      int h = cancel_right_normal.GetHeight();
      int x = ApplicationData.screenWidth - w;
      int y = ApplicationData.screenHeight - h;
      UIButton cancel = new UIButton(x, y, cancel_right_normal, cancel_right_select, cancel_right_normal, ID_BUTTON_CANCEL);
      addButton(cancel);
    }
  }

  /**
   * Empty hook that paint calls; nothing is drawn here even when showCaption is set.
   */
  protected void drawWindowsCaption() {
	}

	/**
	 * Resets the clip first because a subclass draw may have narrowed it. A screen that is not
	 * current, such as a parent painted beneath its child, skips IDs 1 and 2 so only the top
	 * screen's soft buttons appear.
	 */
	protected void drawButtons() {
		if (GetCurrentScreen() == this) {
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			int nS = buttonsVector.size();
			for (int i = 0; i < nS; i++) {
				((UIButton) buttonsVector.elementAt(i)).draw();
			}
		} else {
			// Soft buttons are only drawn for the current screen
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
			int nS = buttonsVector.size();
			for (int i = 0; i < nS; i++) {
				UIButton b = (UIButton)buttonsVector.elementAt(i);
				if (b == null) continue;
				if (b.getID() == UIScreen.ID_BUTTON_OK) continue;
				if (b.getID() == UIScreen.ID_BUTTON_CANCEL) continue;
				b.draw();
			}
		}
	}

  public abstract void draw();
    
  public abstract void drawWindowBackground();

  public abstract void drawWindowForeground();

  public void autoSize() { }
  /**
   * Clears selection highlights; SetCurrentScreen calls this on every switch.
   */
  public void onFocusBack() {
      unselectAllButtons();
  }
  /**
   * Runs on key press: it clears every selection, then marks OK as selected and checked. It
   * returns false when no OK button exists, so the press is not consumed; rightSelectSoftButton
   * mirrors this for Cancel.
   */
  public boolean leftSelectSoftButton() {
      UIButton button = findByID(ID_BUTTON_OK);
      unselectAllButtons();
      if (button != null) {
          button.setSelect(true);
          button.setCheck(true);
          return true;
      }
      return false;
  }

  public boolean rightSelectSoftButton() {
      UIButton button = findByID(ID_BUTTON_CANCEL);
      unselectAllButtons();
      if (button != null) {
          button.setSelect(true);
          button.setCheck(true);
          return true;
      }
      return false;
  }
  
  // Fire selects the left softbutton; the other directions do nothing
  // unless overridden.
  public boolean selectFireAction()   {return leftSelectSoftButton();}
  public boolean selectLeftAction()   {return false;}
  public boolean selectRightAction()  {return false;}
  public boolean selectUpAction()     {return false;}
  public boolean selectDownAction()   {return false;}

  /**
   * Release-time actions for the soft keys; by default they are not handled.
   */
  public boolean leftSoftButton()    {return false;}
  public boolean rightSoftButton()   {return false;}
  /**
   * Precondition: on press, nID must belong to a listed button, because the lookup result is used
   * without a null check; a release returns false unless overridden.
   */
  public boolean actionSoftButton(int nID, boolean onPressed) {
 	  if (onPressed) {
 	      UIButton button = findByID(nID);
 	      unselectAllButtons();
 	      button.setSelect(true);
 	      button.setCheck(true);
 	      return true;
 	  }
 	  return false;
  }

  public boolean onUpAction() {
    return false;
  }

  public boolean onDownAction() {
    return false;
  }

  public boolean onLeftAction() {
    return false;
  }

  public boolean onRightAction() {
    return false;
  }

  /**
   * Release of FIRE defaults to the left soft-button action, matching selectFireAction on press.
   */
  public boolean onFireAction() {
    return leftSoftButton();
  }

  public boolean onKeyAction(int nkeyCode) {
    return false;
  }
  
  public boolean onKeyDownAction(int nkeyCode) {
    return false;
  }

  /**
   * A release first clears all selection, then dispatches to the on* or soft-button action hooks;
   * a press dispatches to the select* highlight hooks. Soft-key codes are compared before the
   * Canvas constants, so if a soft-key code equals one of them, the soft-key branch wins.
   */
  public boolean keyEvent(KeyCommand cmd) {

    if (!cmd.pressed) {
      unselectAllButtons();
    
      if (cmd.keyCode == ApplicationData.SoftButton1_Code)
          return leftSoftButton();

      if (cmd.keyCode == ApplicationData.SoftButton2_Code)
          return rightSoftButton();

      if (cmd.keyCode == Canvas.FIRE)
          return onFireAction();

      if (cmd.keyCode == Canvas.UP)
          return onUpAction();

      if (cmd.keyCode == Canvas.DOWN)
          return onDownAction();

      if (cmd.keyCode == Canvas.LEFT)
          return onLeftAction();

      if (cmd.keyCode == Canvas.RIGHT)
          return onRightAction();

      return onKeyAction(cmd.keyCode);

    } else {
        if (cmd.keyCode == ApplicationData.SoftButton1_Code)
            return leftSelectSoftButton();

        if (cmd.keyCode == ApplicationData.SoftButton2_Code)
            return rightSelectSoftButton();

        if (cmd.keyCode == Canvas.FIRE)
            return selectFireAction();

        if (cmd.keyCode == Canvas.LEFT)
            return selectLeftAction();

        if (cmd.keyCode == Canvas.RIGHT)
            return selectRightAction();

        if (cmd.keyCode == Canvas.DOWN)
            return selectDownAction();

        if (cmd.keyCode == Canvas.UP)
            return selectUpAction();

      return onKeyDownAction(cmd.keyCode);
    }
  }
  
  /**
   * A press on a button highlights it through actionSoftButton(nID, true) and is consumed; a press
   * on empty space returns false.
   */
  public boolean keyTouchEvent(TouchCommand cmd) {
    if (cmd.onPressed) {
    	UIButton button = findButton(cmd.areaX,cmd.areaY);
    	if (button != null) {
    		int nID = button.getID();
			actionSoftButton(nID,true);
			return true;
    	}
    } else {
    	// A release over a selected or checked button fires its action: OK goes to leftSoftButton,
    	// Cancel to rightSoftButton, and any other ID to actionSoftButton(nID, false).
    	UIButton button = findButton(cmd.areaX,cmd.areaY);
    	if (button != null && (button.getSelect() || button.getCheck())) {
    		unselectAllButtons();
    		int nID = button.getID();
            if (nID == ID_BUTTON_OK) return leftSoftButton();
            if (nID == ID_BUTTON_CANCEL) return rightSoftButton();
            return actionSoftButton(nID, false);
            
    	} else {
    		// A release away from the highlighted button still fires the selected one, or failing
    		// that the checked one.
    		UIButton b = findSelectedButton();
    		if (b != null) {
    			unselectAllButtons();
        		int nID = b.getID();
                if (nID == ID_BUTTON_OK) return leftSoftButton();
                if (nID == ID_BUTTON_CANCEL) return rightSoftButton();
                return actionSoftButton(nID, false);
    		} 
    		UIButton b1 = findCheckedButton();
    		if (b1 != null) {
    			uncheckAllButtons();
        		int nID = b1.getID();
                if (nID == ID_BUTTON_OK) return leftSoftButton();
                if (nID == ID_BUTTON_CANCEL) return rightSoftButton();
                return actionSoftButton(nID, false);
    		}
    	}
    }
    return false;
  }

  /**
   * The parent's paint may itself recurse further up the chain. updateSize runs before draw so
   * layout tracks the current screen size.
   */
  public void paint() {
	if (bDrawParent && parentScreen != null) {
		parentScreen.paint();
	}
    drawWindowBackground();
    drawWindowsCaption();
    updateSize();
    draw();
    drawButtons();
    drawWindowForeground();
  }

  public void onUpdate(float deltaTime) {
    lifeTime += deltaTime;
  }

  /**
   * buttonsVector must exist before updateSize runs. updateSize is overridable, and an override
   * runs here before the subclass's own field initialisers.
   */
  public UIScreen() {
    readyForClose = false;
    parentScreen = null;
    buttonsVector = new Vector();
    updateSize();
  }

  /**
   * Height of the window band; a change takes effect at the next updateSize, which paint calls
   * every frame.
   */
  public int wndAreaHeight = Platform.MENU_WINDOW_AREA_HEIGHT;

  /**
   * Places a full-width band directly above the footer, e.g. screenHeight 320, footer 40 and
   * wndAreaHeight 100 give positionY 180, height 100. Because paint calls this, it overwrites
   * setPosition, setWidth and setHeight unless a subclass overrides it.
   */
  public void updateSize() {
    int topOfClientArea = ((ApplicationData.screenHeight - Platform.MENU_FOOTER_HEIGHT) - wndAreaHeight);

    positionX = 0;
    positionY = topOfClientArea;
    width = ApplicationData.screenWidth;
    height = wndAreaHeight;
  }
}
