/*
 * Offers named-file read, write, check and delete calls; as written each returns null or false, so
 * BGStore.checkStoreExists always reports false.
 */
package dormerix.system;

import java.io.InputStream;
import java.io.OutputStream;

public class InternalStorage 
{
    public static OutputStream WriteToFile(String csFileName)
    {
        return null;
    }

    public static InputStream ReadFromFile(String csFileName)
    {
        return null;
    }
    
    public static boolean CheckFile(String csFileName)
    {
        return false;
    }

    public static boolean DeleteFile(String csFileName)
    {
        return false;
    }
}
