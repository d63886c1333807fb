/*
 * Wraps one LCDUI image, decoded from a stream or a resource path, and keeps it in one of three
 * forms chosen by the Create arguments: a packed ARGB int buffer, a set of rescaled mipmap images,
 * or the plain Image. m_nSizeX and m_nSizeY are set from the decoded image. GetWidth and GetHeight
 * read m_Image, so they need the plain form or a prior SetImage. The mipmap count is static and
 * shared by every texture, and Init sets it.
 */
package dormerix.graphic2d;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class CGTexture {

	public String m_szName; 

	public static void Init(int nNrOfMipMapsForObjects, int nNrOfMipMapsForBolids)
	{
		// The active mipmap count takes the second argument; the first is only stored.
		m_NrOfMipMapsForObjects = nNrOfMipMapsForObjects;
		m_NrOfMipMapsForBolids = nNrOfMipMapsForBolids;
		m_nNrOfMipMaps = m_NrOfMipMapsForBolids; 
	}

	public static Image ScaleImage(Image src, float fScale)
	{
		// A 64x48 image at scale 0.5 becomes 32x24; fractional sizes are truncated by the int
		// casts.
		return Graphic2D.scaleImageNoAlpha(src, (int)(src.getWidth()*fScale), 
										 (int)(src.getHeight()*fScale), true);
	}

	public static Image ScaleImage(Image src, int width, int height)
	{
		return Graphic2D.scaleImageNoAlpha(src, width, height, true);
	}

	public CGTexture()
	{
		m_szName = new String("");
		m_Image = null;
		m_MipMaps = null;
		m_ImageBuf = null;	
	}

	/**
	 * Returns 1 on success and 0 when the stream cannot be decoded; decoding exceptions are
	 * swallowed. A positive nToBuffer takes precedence over nMipMaps.
	 */
	public int Create(InputStream is, String szFileName, int nToBuffer, int nMipMaps, int[] arrWidth, int[] arrHeight)
	{
		Image im = null;		

		if(im==null)
		{
			try
			{
				im = Image.createImage(is);
			}

			catch(Exception eX)
			{
			}
			if(im==null)
				return 0; 
		}

		m_nSizeX = im.getWidth();
		m_nSizeY = im.getHeight();

		if( nToBuffer > 0 )
		{
			CreateBufferFrom(im);
		}
		else
		if(nMipMaps>0)
		{
			CreateMipMaps(im, arrWidth, arrHeight);
		}
		else
			m_Image = im; 

		return 1; 
	}
	
	/**
	 * Works like the stream overload but decodes the image from the named resource path.
	 */
	public int Create(String szFileName, int nToBuffer, int nMipMaps, int[] arrWidth, int[] arrHeight)
	{
		Image im = null;		

		if(im==null)
		{
			try
			{
				im = Image.createImage(szFileName);
			}

			catch(Exception eX)
			{
			}
			if(im==null)
				return 0; 
		}

		m_nSizeX = im.getWidth();
		m_nSizeY = im.getHeight();

		if( nToBuffer > 0 )
		{
			CreateBufferFrom(im);
		}
		else
		if(nMipMaps>0)
		{
			CreateMipMaps(im, arrWidth, arrHeight);
		}
		else
			m_Image = im; 

		return 1; 
	}


	public void CreateMipMaps(Image im, int[] arrWidth, int[] arrHeight)
	{
		// Only the first call builds mipmaps; later calls keep the existing set.
		if(m_MipMaps != null) 
			return; 
		m_MipMaps = new Image[m_nNrOfMipMaps]; 

		// Both size arrays need at least m_nNrOfMipMaps entries; sizes of zero or less are raised
		// to 1 and written back into the caller's arrays.
		for(int i=0; i<m_nNrOfMipMaps; i++)
		{
			if(arrWidth[i] <= 0)
				arrWidth[i] = 1;
			if(arrHeight[i]<=0)
				arrHeight[i] = 1;

			m_MipMaps[i] = ScaleImage(im, arrWidth[i], arrHeight[i]);
		}
	}

	public void CreateBufferFrom(Image image)
	{
		// Only the first call fills the buffer; later calls keep it.
		if(m_ImageBuf != null) 
			return;
		// Row-major with a scan length equal to the width, so pixel (x, y) sits at x + y *
		// m_nSizeX.
		m_ImageBuf = new int[m_nSizeX*m_nSizeY];
		image.getRGB(m_ImageBuf, 0, m_nSizeX, 0, 0, m_nSizeX, m_nSizeY);
	}

	public int GetWidth()
	{
		return m_Image.getWidth();
	}

	public int GetHeight()
	{
		return m_Image.getHeight();
	}

	public void SetImage(Image im)
	{
		// Replaces the image and resets the stored size to match it.
		m_Image = im;
		m_nSizeX = im.getWidth();
		m_nSizeY = im.getHeight();

	}

	public void SetName(String str)
	{
		m_szName = str;
	}


	public Image m_Image =null;
	public int[] m_ImageBuf = null;
	public int m_nSizeX, m_nSizeY;
	public Image[] m_MipMaps;
	static public int m_nNrOfMipMaps = 10;		
	static public int m_NrOfMipMapsForObjects = 4; 
	static public int m_NrOfMipMapsForBolids = 10; 
	static public boolean m_bReadFromNet = true;
}
