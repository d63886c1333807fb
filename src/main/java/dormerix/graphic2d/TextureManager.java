/*
 * Keeps every CGTexture in one static Vector and finds textures by name with a linear search. The
 * name-based AddTexture overloads return an existing texture of that name. Otherwise they create
 * one, call its Create, and register it only on a non-zero result, so a failing or throwing Create
 * yields null and stores nothing. The overloads that take a ready CGTexture append it with no name
 * check. Two entries can therefore share a name, and GetTexture then returns the earlier one.
 */
package dormerix.graphic2d;

import java.io.InputStream;
import java.util.Vector;

public class TextureManager
{
    // adds new texture, or returns the already loaded one with the same name
    public static CGTexture AddTexture(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
    {
        // An existing texture is returned as is, even when the other arguments differ from those
        // it was created with.
        CGTexture t = GetTexture(szName);
        if (t != null)
            return t;
        
        {
            t = new CGTexture();

            // The name set here is what GetTexture compares against once the texture is
            // registered.
            t.m_szName = szName;
            
            
            int nRes = 0;

            try
            {
                nRes = t.Create(szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
            }
            catch(Exception e)
            {
            };

            // nRes stays 0 when Create throws, so an exception and a zero result both give null
            // and leave the list unchanged.
            if (nRes==0) return null;
            m_arrTextures.addElement(t);
            return t;
        }
    }
    
    public static CGTexture AddTexture(String szName)
    {
        // Passes zero flags and null size arrays; CreateTexture and CreateFilteredTexture below
        // pass the same values.
        return AddTexture(szName, 0, 0, null, null);
    }
    public static CGTexture CreateTexture(String szName)
    {
        return AddTexture(szName, 0, 0, null, null);
    }
    public static CGTexture CreateFilteredTexture(String szName)
    {
        return AddTexture(szName, 0, 0, null, null);
    }
    
    
    
    public static CGTexture AddTexture(String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight, boolean bNotDelete)
    {
        CGTexture t = GetTexture(szName);
        if (t != null)
            return t;
        
        {
            t = new CGTexture();
            t.m_szName = szName;

            
            int nRes = 0;
            try
            {
                nRes = t.Create(szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
            }
            catch(Exception e)
            {
            };

            if (nRes==0) return null;
            m_arrTextures.addElement(t);

            return t;
        }
    }
    
    public static CGTexture AddTexture(String szName, boolean bNotDelete)
    {
        return AddTexture(szName, 0, 0, null, null, bNotDelete);
    }
    public static CGTexture CreateTexture(String szName, boolean bNotDelete)
    {
        return AddTexture(szName, 0, 0, null, null, bNotDelete);
    }
    public static CGTexture CreateFilteredTexture(String szName, boolean bNotDelete)
    {
        return AddTexture(szName, 0, 0, null, null, bNotDelete);
    }
    
    
    /**
     * Same flow as the name-only version, with Create reading from the stream. The name is still
     * the key, so if it is already registered the stream is not read.
     */
    public static CGTexture AddTexture(InputStream is, String szName, int bCreateBuffer, int bCreateMipMaps, int[] arrWidth, int[] arrHeight)
    {
        CGTexture t = GetTexture(szName);
        if (t != null)
            return t;
        
        {
            t = new CGTexture();
            t.m_szName = szName;

            
            int nRes = 0;
            try
            {
                nRes = t.Create(is, szName, bCreateBuffer, bCreateMipMaps, arrWidth, arrHeight);
            }
            catch(Exception e)
            {
            };

            if (nRes==0) return null;
            m_arrTextures.addElement(t);
            return t;
        }
    }

    /**
     * Appends without checking for the same object or name, so calling it twice adds two entries.
     */
    public static void AddTexture(CGTexture t)
    {
        m_arrTextures.addElement( t );
    }
    public static void AddTexture(CGTexture t, boolean bNotDelete)
    {
        m_arrTextures.addElement( t );
    }
    
    
    // returns pointer to texture with requested name.
    public static CGTexture GetTexture(String szName)
    {
        int nSize = m_arrTextures.size();
        for (int i = 0; i < nSize; i++)
        {
            // The first match in insertion order wins, and every stored texture needs a non-null
            // name here.
            if ( ((CGTexture)m_arrTextures.elementAt(i)).m_szName.equals(szName) )
                return (CGTexture)m_arrTextures.elementAt(i);
        }
        return null;
    }
    
    // removes given texture from the manager
    public static void DeleteTexture(CGTexture t)
    {
        int nSize = m_arrTextures.size();
        for (int i = 0; i < nSize; i++)
        {
            // Compares by reference and removes only the first occurrence.
            if ( (CGTexture)m_arrTextures.elementAt(i) == t)
            {
                m_arrTextures.removeElementAt(i);
                return;
            }
        }
    }

    // removes all loaded textures
    public static void ClearTextures()
    {
        m_arrTextures.removeAllElements();
    }

    // destroys manager and clears data
    public static void Destroy()
    {   
        // Same effect as ClearTextures; the Vector itself stays usable afterwards.
        m_arrTextures.removeAllElements();
    }

    private static Vector m_arrTextures = new Vector(3,2); // textures vector
}
