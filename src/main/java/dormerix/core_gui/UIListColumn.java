/*
 * Holds one column's cells, its share of the list width as a fraction, and its alignment flags.
 */
package dormerix.core_gui;

import java.util.Vector;

public class UIListColumn
{
    public Vector items = new Vector(); //UIListItem
    public float width = 1.0f;
    public int alignment;

    public UIListColumn(float _width, int _alignment)
    {
        width = _width;
        alignment = _alignment;
    }

    public void empty ()
    {
        items = new Vector();
    }
}
