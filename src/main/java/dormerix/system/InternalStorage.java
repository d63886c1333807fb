package dormerix.system;

import java.io.InputStream;
import java.io.OutputStream;

public class InternalStorage 
{
    public static OutputStream WriteToFile(String csFileName)
    {
        OutputStream fos = null;
        
        return fos;
    }

    public static InputStream ReadFromFile(String csFileName)
    {
        InputStream fis = null;
        
        return fis;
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
