/*
 * Builds textures from a packed sheet. loadFile reads a text description byte by byte and splits
 * it into non-empty lines. It turns each line into a PackedTextureData holding a name and x, y, w
 * and h, and appends it to m_vector. LoadFrom then loads the PNG once and reads its pixels into an
 * ARGB array. For each entry added by this call, it copies the scaled rectangle into its own
 * Image, wraps it in a CGTexture and registers it with TextureManager. m_vector keeps entries
 * across calls, and the static m_nHalfSize divides every rectangle.
 */
package dormerix.graphic2d;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class PackedTexture
{
    public PackedTexture()
    {
        m_vector = null;
    }
    
    /**
     * Returns false when the file cannot be opened or when reading or closing throws; in those
     * cases m_vector is left unchanged. Each byte becomes one char, with no charset decoding.
     */
    protected boolean loadFile(String fileName)
    {
        //load
        StringBuffer sb = new StringBuffer(); 
        {
            InputStream is = FileManager.OpenFile(fileName);
            if (is == null)
            {
                return false;
            }
            try
            {
                int ch;
                while((ch = is.read()) != -1)
                {
                    sb.append((char)ch);
                }
            }
            catch (java.io.IOException e2)
            {
                e2.printStackTrace();
                return false;
            }
            
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
        }
        

        //parse
        Vector vector = new Vector();
        StringBuffer sub = new StringBuffer();
        int i, nLength = sb.length();
        for (i = 0; i < nLength; i++)
        {
            char c = sb.charAt(i);
            if (c=='\r' ||c=='\n')
            {
                //found end of line
                String s = sub.toString();
                if (s.length() > 0)
                    vector.addElement( s );
                // The end index is the whole file's length, which lies past sub's end;
                // StringBuffer.delete clamps it, so this simply empties sub.
                sub.delete(0, sb.length() );
                // A CR followed by LF counts as one break, and a lone CR or LF also ends a line.
                // Blank lines are dropped at the length check above.
                if (c=='\r' && i+1 < nLength && sb.charAt(i+1)=='\n')
                    ++i; //skip '\n'
                continue;
            }
            sub.append( c );
        }
        // Keeps a last line that has no trailing line break.
        if (sub.length() >0)
        {
            String s = sub.toString();
            vector.addElement( s );
            sub.delete(0, sb.length() );
        }


        //create
        if (m_vector == null)
            m_vector = new Vector();
        for (i = 0; i < vector.size(); i++)
        {
            String s = (String)vector.elementAt(i);
            int j;
            int nL = s.length();
            PackedTextureData pid = new PackedTextureData();

            //name
            int nOffset = 0;
            // Worked line: "hero = 0 16 32 48" gives the name "/hero.png". The first space is at
            // 4, so nOffset jumps to 7, skipping that space and the next two characters. Then x=0,
            // y=16, w=32, and the rest of the line, 48, becomes h.
            for (j = nOffset; j < nL; j++)
            {
                char c = s.charAt(j);
                if (c==' ')
                {
                    pid.szName = new StringBuffer().append(new String("/")).append(sub.toString()).append(new String(".png")).toString();
                    nOffset = j+3;
                    sub.delete(0, sub.length() );
                    break;
                }
                sub.append(c);
            }

            for (j = nOffset; j < nL; j++)
            {
                char c = s.charAt(j);
                if (c==' ')
                {
                    String szX = sub.toString();
                    nOffset = j+1;
                    // A field that is not a plain integer makes parseInt throw
                    // NumberFormatException, which is not caught here. loadFile then throws
                    // instead of returning false, and the earlier lines stay added.
                    pid.x = Integer.parseInt( szX );
                    sub.delete(0, sub.length() );
                    break;
                }
                sub.append(c);
            }

            for (j = nOffset; j < nL; j++)
            {
                char c = s.charAt(j);
                if (c==' ')
                {
                    String szY = sub.toString();
                    nOffset = j+1;
                    pid.y = Integer.parseInt(szY);
                    sub.delete(0, sub.length() );
                    break;
                }
                sub.append(c);
            }

            for (j = nOffset; j < nL; j++)
            {
                char c = s.charAt(j);
                if (c==' ')
                {
                    String szW = sub.toString();
                    nOffset = j+1;
                    pid.w = Integer.parseInt(szW);
                    sub.delete(0, sub.length() );
                    break;
                }
                sub.append(c);
            }

            // Everything after the fourth field goes into h, so any trailing text on the line
            // reaches parseInt.
            for (j = nOffset; j < nL; j++)
            {
                char c = s.charAt(j);
                sub.append(c);
            }

            String szH = sub.toString();
            pid.h = Integer.parseInt(szH);
            sub.delete(0, sub.length() );

            m_vector.addElement( pid );
        }


        return true;
    }
    
    public void LoadFrom(String szTextFile, String szPngFile)
    {
        // Entries from earlier calls stay in m_vector; starting at its old size means only this
        // file's entries are turned into textures.
        int nStartVectorIndex = 0;
        if (m_vector != null)
            nStartVectorIndex = m_vector.size();

        boolean ret;
        ret = loadFile(szTextFile);
        if (!ret)
            return;

        Image image = null;
        
        //
        //create image
        //
            try
            {
                image = Image.createImage(szPngFile);
            }
            catch (Exception e)
            {
                // If the PNG cannot be created, the method returns quietly, and the entries that
                // loadFile already appended stay in m_vector.
                return;
            };
            
            int imageBuffW = image.getWidth();
            int imageBuffH = image.getHeight();

            //get buff
            int[] imageBuff = new int[ imageBuffW*imageBuffH ];
                // Fills the array row by row with scanlength imageBuffW, so pixel (px, py) is at
                // py*imageBuffW + px, the layout prepareImage indexes.
                image.getRGB(imageBuff, 0, imageBuffW, 0, 0, imageBuffW, imageBuffH);
            
        
        
        //
        //create images
        //
        int nDivScale = m_nHalfSize;
        System.out.println(new StringBuffer().append("loading szPngFile... scale=").append(nDivScale).toString());

        int nL = m_vector.size();
        for (int i = nStartVectorIndex; i < nL; i++)
        {
            PackedTextureData pid = (PackedTextureData)m_vector.elementAt(i);
            System.out.println(new StringBuffer().append("\tcreating + ").append(pid.szName).append("...").toString());
                
                // Integer division by the scale: with m_nHalfSize 2, x=33 and w=15 become 16 and
                // 7. The divided values index the PNG as loaded.
                Image im = prepareImage(imageBuff, imageBuffW, imageBuffH, pid.x/nDivScale, pid.y/nDivScale, pid.w/nDivScale, pid.h/nDivScale); // create smaller image
                
                CGTexture t = new CGTexture();
                t.SetName(pid.szName);
                t.SetImage(im );
                TextureManager.AddTexture(t); // add
        }
    }
    
    
    /**
     * Copies the w by h block whose top-left corner is (x, y) out of a row-major buffer of the
     * given width into a tight array, then makes an Image with alpha processing on. The block must
     * lie inside the buffer. For example, x=2, y=1, w=3 and width 10 read source indices 12 to 14
     * for the first row.
     */
    protected Image prepareImage(int[] buff, int width, int height, int x, int y, int w, int h)
    {
        //prepare
        {

            //prepare new
            int[] newBuff = new int[w*h];
            for (int yy = 0; yy < h; yy++)
                for (int xx = 0; xx < w; xx++)
                {
                    newBuff[yy*w+xx] =  buff[ (y+yy)*width + (x+xx) ];
                }
            return Image.createRGBImage( newBuff, w, h, true);
        }
    }
    
    
    /**
     * Only drops the entry list; textures already passed to TextureManager stay registered there.
     */
    public void Destroy()
    {
        if (m_vector != null)
            m_vector.removeAllElements();
        m_vector = null;
    }

    
    /**
     * Static, so one value applies to every PackedTexture. It divides the rectangle values in
     * LoadFrom and must not be zero, or the division throws ArithmeticException.
     */
    public static int m_nHalfSize = 1; //for packed textures

    /**
     * Parsed entries in file order, created lazily in loadFile and growing with each load until
     * Destroy.
     */
    protected Vector m_vector = null;
}
