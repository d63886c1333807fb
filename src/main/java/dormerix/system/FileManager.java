/*
 * Opens resources packaged with the application, resolving names against the Application class, so
 * a leading slash means the archive root.
 */
package dormerix.system;

import java.io.InputStream;

public class FileManager 
{
    public static InputStream OpenFile(String filename)
    {
        return Application.getApplication().getClass().getResourceAsStream(filename);
    }

    public static InputStream OpenURLFile(String filename)
    {
        return null;
    }
    
    public static String m_szURL = "http://www.game-studio.example/troublebubble/maps";
}
