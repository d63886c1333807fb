/*
 * Carries one touch event: its x and y position and whether it was a press.
 */
package dormerix.core;

public class TouchCommand
{
  public int  areaX;
  public int  areaY;
  public boolean onPressed;
  public TouchCommand(int _x, int _y, boolean isPress)
  {
    areaX = _x;
    areaY = _y;
    onPressed = isPress;
  }

}
