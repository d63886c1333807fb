/*
 * A multi-line, horizontally centred text panel with optional vertical scrolling. setText wraps
 * the text into lines, and draw renders them shifted by scrollOffset, or centred vertically when
 * scrolling is off. onUpdate moves scrollOffset while an arrow button is selected or the up key is
 * held, clamps it between 0 and the last-line limit, and toggles arrow visibility. Key presses
 * select the arrows, and the soft buttons set readyForClose once a parent exists.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class UITextBox extends UIScreen {

  /**
   * These IDs sit above the soft-button IDs, so removeButtons(100) drops both arrows and keeps OK
   * and Cancel.
   */
  private final int UP_ARROW_ID = 100, DOWN_ARROW_ID = 101;

  protected boolean smallHeight = false;
  protected Vector textLines = new Vector();
  protected int textHeight = 0;
  /**
   * Added to each line's y; 0 shows the top and negative values scroll down. It is a float so
   * small per-frame steps accumulate.
   */
  protected float scrollOffset = 0;
  protected boolean scrollable = false;
  /**
   * Scaled by deltaTime, e.g. deltaTime 0.5 moves 30 pixels.
   */
  private final float SCROLL_SPEED = 60; // per second

  protected int fontID = 0;
  protected boolean hasBackground = false;

  public void setBackground(boolean b) {
    hasBackground = b;
  }

  /**
   * Must run after setupDrawingArea because it reads positionY and height. E.g. positionY 100 and
   * arrow width 16 put the up arrow at y 80. Both arrows start hidden until onUpdate finds room to
   * scroll.
   */
  private void AddArrows() {
    int x = (ApplicationData.screenWidth / 2) - (ObjectsCache.arrowUp.GetWidth() / 2);
    int y = positionY - ObjectsCache.arrowUp.GetWidth() - ObjectsCache.arrowUp.GetWidth() / 4;
    UIAnimatedButtonV upB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID);
    upB.setScreen(this);
    upB.setAnimDir(1);
    addButton(upB);
    upB.setVisible(false);
    y = positionY + height + ObjectsCache.arrowUp.GetWidth() / 4;
    UIAnimatedButtonV downB = new UIAnimatedButtonV(x, y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID);
    downB.setScreen(this);
    downB.setAnimDir(-1);
    addButton(downB);
    downB.setVisible(false);
  }

  /**
   * nextScreen becomes the parent, which leftSoftButton and rightSoftButton require before they
   * set readyForClose.
   */
  public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen) {
    super();
    scrollable = _scrollable;
    showScrollbars(scrollable);

    fontID = _fontID;
    hasBackground = _hasBackground;

    userPositionX = posX;
    userPositionY = posY;
    userWidth = posW;
    userHeight = posH;

    setupDrawingArea();
    if (scrollable) {
      AddArrows();
    }

    parentScreen = nextScreen;
  }

  /**
   * With no parent, the soft-button handlers return false unless setParent is called later.
   */
  public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable) {
    super();
    scrollable = _scrollable;
    showScrollbars(scrollable);

    userPositionX = posX;
    userPositionY = posY;
    userWidth = posW;
    userHeight = posH;

    setupDrawingArea();
    if (scrollable) {
      AddArrows();
    }
  }

  public UITextBox(int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen) {
    super();
    scrollable = _scrollable;
    parentScreen = nextScreen;
    showScrollbars(scrollable);

    userPositionX = posX;
    userPositionY = posY;
    userWidth = posW;
    userHeight = posH;

    setupDrawingArea();
    if (scrollable) {
      AddArrows();
    }
  }

  protected void setupDrawingArea() {
    positionX = userPositionX;
    positionY = userPositionY;
    width = userWidth;
    height = userHeight;
  }

  @Override
  public void onUpdate(float deltaTime) {
      super.onUpdate(deltaTime);
    if (scrollable) {
      // The up arrow appears once the content has been scrolled down.
      UIButton b = findByID(UP_ARROW_ID);
      if (b != null && !b.isVisible && scrollOffset < 0) {
        b.setVisible(true);
      }
      // Scrolls up while the up arrow is selected or the up key is held. The key still works when
      // no arrow exists, and reaching 0 hides and deselects the arrow.
      if (((b != null && b.isActive && b.isVisible && b.isSelected) || ApplicationData.isUpPressed())) {
        if (scrollOffset < 0) {
          scrollOffset += deltaTime * SCROLL_SPEED;
          // Clamp at the top and hide the up arrow.
          if (scrollOffset > 0) {
            scrollOffset = 0;
            if (b != null) {
              b.setVisible(false);
              b.setSelect(false);
            }
          }
        } else if (b != null) {
          b.setVisible(false);
          b.setSelect(false);
        }
      }

      // Most negative offset, which puts the last line at the bottom, e.g. font height 20, 15
      // lines and height 200 give -20*(15-10) = -100. When the text fits, the value is positive
      // and the down arrow stays hidden.
      int maxScrollValue = -ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - height / ApplicationData.getFontByID(fontID).getFontHeight());

      b = findByID(DOWN_ARROW_ID);
      if (b != null && ((!b.isVisible && scrollOffset > maxScrollValue) || ApplicationData.isDownPressed())) {
        b.setVisible(true);
      }

      // Scrolling down needs the arrow to be selected, and selectDownAction does that for the key.
      if (b != null && b.isActive && b.isVisible && b.isSelected) {
        if (scrollOffset > maxScrollValue) {
            scrollOffset -= deltaTime * SCROLL_SPEED;
            if (scrollOffset <= maxScrollValue) {
                scrollOffset = maxScrollValue;
                b.setVisible(false);
                b.setSelect(false);
            }
        } else {
            b.setVisible(false);
            b.setSelect(false);
        }
      }
    }
  }

  /**
   * Lines are wrapped to width, and the first height leaves out the last line's spacing. If that
   * still exceeds the box, textHeight is recomputed at full line height, e.g. 12 lines, font 20,
   * spacing 2 give 238 and then 240.
   */
  public void setText(String newText, String separator) {
    textLines = Utils.splitText(newText, separator, width);
    textHeight = (textLines.size() * (ApplicationData.getFontByID(fontID)).getFontHeight() - ApplicationData.getFontByID(fontID).getFontSpacing());

    if (checkIfScrollsAreNeeded()) {
      textLines = Utils.splitText(newText, separator, width);
      textHeight = (textLines.size() * (ApplicationData.getFontByID(fontID)).getFontHeight());
    }
  }

  public void setText(String newText) {
    setText(newText, "+");
  }

  /**
   * Can switch scrolling off as well as on, and keeps showScrollbars in step with it.
   */
  private boolean checkIfScrollsAreNeeded() {
    scrollable = textHeight > height;
    showScrollbars = scrollable;
    return scrollable;
  }

  public void drawWindowBackground() {
  }

  public void drawWindowForeground() {

  }

  /**
   * Without scrolling, lines are centred, e.g. height 200, font 20 and 3 lines give an offset of
   * 70. The clip hides partial lines, lines outside the screen are skipped, and the clip is
   * restored afterwards.
   */
  public void draw() {
    int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
    int yCenterAlign = 0;
    if (!scrollable) {
      yCenterAlign = (height - (fontHeight * textLines.size())) / 2;
    }
    if (hasBackground) {
    }

    Graphic2D.SetClip(positionX, positionY, width, height); //rectangle for the text
    for (int i = 0; i < textLines.size(); i++) {
      int yPosition = positionY + (i * fontHeight) + (int) scrollOffset + yCenterAlign;
      if (yPosition >= 0 && yPosition <= ApplicationData.screenHeight) {
        if (!showScrollbars) {
          Utils.drawString((String) textLines.elementAt(i), positionX + (width / 2), yPosition, 17, fontID);
        } else {
          Utils.drawString((String) textLines.elementAt(i), positionX + (width / 2), yPosition, 17, fontID);
        }
      }
    }
    Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
  }

  protected void drawTextBoxBackground(int w, int h) {
  }

  /**
   * This overload does not override actionSoftButton(int, boolean), so keyTouchEvent still uses
   * the base version.
   */
  public boolean actionSoftButton(int nID) {
    return false;
  }

  /**
   * Only flags readyForClose for the caller; it does not switch screens itself.
   */
  public boolean rightSoftButton() {
    if (findByID(UIScreen.ID_BUTTON_CANCEL) != null && parentScreen != null) {
      readyForClose = true;
      return true;
    }
    return false;
  }

  public boolean leftSoftButton() {
    if (findByID(UIScreen.ID_BUTTON_OK) != null && parentScreen != null) {
      readyForClose = true;
      return true;
    }
    return false;
  }

  public boolean onFireAction() {
    return leftSoftButton();
  }

    private boolean isUp = false, isDown = false;

    @Override
    public boolean selectDownAction() {
        if (scrollable) {
            UIButton b = findByID(DOWN_ARROW_ID);
            if (b != null) {
                b.setSelect(true);
            }
            isUp = false;
            isDown = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onDownAction() {
        if (scrollable) {
            isDown = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean selectUpAction() {
        if (scrollable) {
            UIButton b = findByID(UP_ARROW_ID);
            if (b != null) {
                b.setSelect(true);
            }
            isUp = true;
            isDown = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean onUpAction() {
        if (scrollable) {
            isUp = false;
            return true;
        }
        return false;
    }

  /**
   * No-op, so paint keeps the constructor's rectangle instead of the base band layout.
   */
  public void updateSize() {
  }

  @Override
    public void autoSize() {

    }

  public void onFocusBack() {
	 super.onFocusBack();
  }
}
