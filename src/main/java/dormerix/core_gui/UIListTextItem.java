/*
 * Draws a cell's text at the top of its rectangle. Bit 1 of the alignment centers the text on the
 * cell's middle, and without it the text is drawn from the left edge, using the item's own font
 * id.
 */
package dormerix.core_gui;

import dormerix.core.Utils;

public class UIListTextItem extends UIListItem
{
    public  String itemText;
    public  int font = 0;

    public UIListTextItem(String text)
    {
        itemText = text;
    }

    public UIListTextItem(String text, int _font)
    {
        font = _font;
        itemText = text;
    }

    public void draw (int x, int y, int w, int h, int align)
    {
        // 1 = horizontal center; 17 = top | horizontal center, 20 = top | left
        if ((align & 1) == 1)
            Utils.drawString(itemText, x + w / 2, y, 17, font);            
        else
            Utils.drawString(itemText, x, y, 20, font);
    }
}
