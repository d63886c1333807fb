/*
 * Pairs a key code with its pressed or released state.
 */
package dormerix.core;

public class KeyCommand
{
    public int keyCode;
    public boolean pressed;

    public KeyCommand( int code, boolean press ) {
        keyCode = code;
        pressed = press;
    }

}
