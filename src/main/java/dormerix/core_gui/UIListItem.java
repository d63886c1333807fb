/*
 * Base class for a list cell with active and visible flags. UIList draws a cell only while it is
 * visible, passing the cell rectangle and the column's alignment.
 */
package dormerix.core_gui;

public abstract class UIListItem
{
    protected boolean isActive = true;
    protected boolean isVisible = true;

    public boolean isActive() { return isActive; }
    public boolean isVisible() { return isVisible; }

    public void setActive(boolean active) { isActive = active; }
    public void setVisible(boolean visible) { isVisible = visible; }

    public abstract void draw (int x, int y, int width, int height, int alignment);
}
