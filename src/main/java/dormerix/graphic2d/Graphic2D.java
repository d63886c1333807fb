/*
 * Static 2D drawing layer over one shared MIDP Graphics context: SetDrawContext must be given a
 * context before any draw, fill or clip call, because all of them go through it. The anchor and
 * transform constants hold the same values as the LCDUI Graphics anchors and the Sprite
 * transforms, so they are passed straight to the context. Besides drawing textures whole, by
 * region or centred, it rescales images by bilinear or nearest-neighbour sampling of ARGB buffers
 * and cuts a sheet image into a grid of textures.
 */
package dormerix.graphic2d;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Graphic2D {
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;


	public static final int TRANS_NONE			= 0;
	public static final int TRANS_ROT90			= 5;
	public static final int TRANS_ROT180		= 3;
	public static final int TRANS_ROT270		= 6;
	public static final int TRANS_MIRROR		= 2;
	public static final int TRANS_MIRROR_ROT90	= 7;
	public static final int TRANS_MIRROR_ROT180= 1;
	public static final int TRANS_MIRROR_ROT270= 4;

	public static final int VMIRROR			= 1;
	public static final int HMIRROR			= 2;

	private static Graphics m_drawContext = null;
	/**
	 * Record the arguments of the last SetClip or ClipRect call, which the GetClip getters return.
	 */
	private static int m_nClipX, m_nClipY, m_nClipW, m_nClipH; 

	public static void SetDrawContext(Graphics g)
	{
		m_drawContext = g;
	}

	public static Graphics GetDrawContext()
	{ 
		return m_drawContext;
	}

	public static void FlushGraphics()
	{
		// Presenting the frame is delegated to the application's game canvas.
		Application.gameCanvas.FlushGraphics();
	}

	public static void ClearScreen(int color)
	{ 
		m_drawContext.setColor(color);
		// Fills the full screen area given by ApplicationData, leaving the colour as the current
		// one.
		m_drawContext.fillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}

	public static void SetColor(int color)
	{ 
		m_drawContext.setColor(color);
	}

	public static void FillRect(int x, int y, int w, int h)
	{ 
		m_drawContext.fillRect(x, y, w, h);
	}

	public static void DrawLine(int x1, int y1, int x2, int y2)
	{
		m_drawContext.drawLine(x1, y1, x2, y2);
	}

	public static void SetClip(int x, int y, int w, int h)
	{
		m_nClipX = x; 
		m_nClipY = y; 
		m_nClipW = w;
		m_nClipH = h;
		m_drawContext.setClip(x, y, w, h);
	}

	public static void ClipRect(int x, int y, int w, int h)
	{
		m_nClipX = x; 
		m_nClipY = y; 
		m_nClipW = w;
		m_nClipH = h;
		// The context intersects this rectangle with the current clip, but the fields keep the
		// arguments as given, so the getters can report a larger area than the active clip.
		m_drawContext.clipRect(x, y, w, h);

	}

	public static int GetClipX()
	{
		return m_nClipX; 
	}

	public static int GetClipY()
	{
		return m_nClipY; 
	}

	public static int GetClipWidth()
	{
		return m_nClipW; 
	}

	public static int GetClipHeight()
	{
		return m_nClipH; 
	}


	// Draws the texture only when at least one of its corners lies on screen
	public static void Draw(CGTexture tex, int x_left, int y_top, int nTransform )
	{
		// Tests the corners in the order top-left, top-right, bottom-left, bottom-right. Every
		// branch draws the same whole image at its top-left with anchor 0, so a texture larger
		// than the screen with all corners outside it is skipped.
		if(Utils.isPointInRect(x_left,						y_top,						0,0, ApplicationData.screenWidth, ApplicationData.screenHeight) ){
           	m_drawContext.drawRegion(tex.m_Image, 0, 0, tex.m_Image.getWidth(), tex.m_Image.getHeight(), nTransform, x_left, y_top, 0);
		}else if(Utils.isPointInRect(x_left + tex.GetWidth(),y_top,						0,0, ApplicationData.screenWidth, ApplicationData.screenHeight) ){
           	m_drawContext.drawRegion(tex.m_Image, 0, 0, tex.m_Image.getWidth(), tex.m_Image.getHeight(), nTransform, x_left, y_top, 0);
		}else if(Utils.isPointInRect(x_left,						y_top + tex.GetHeight(),0,0, ApplicationData.screenWidth, ApplicationData.screenHeight) ){
           	m_drawContext.drawRegion(tex.m_Image, 0, 0, tex.m_Image.getWidth(), tex.m_Image.getHeight(), nTransform, x_left, y_top, 0);
		}else if(Utils.isPointInRect(x_left + tex.GetWidth(),y_top + tex.GetHeight(),0,0, ApplicationData.screenWidth, ApplicationData.screenHeight) ){
           	m_drawContext.drawRegion(tex.m_Image, 0, 0, tex.m_Image.getWidth(), tex.m_Image.getHeight(), nTransform, x_left, y_top, 0);
		}
	}



    public static void DrawRegion(CGTexture tex, float dest_left, float dest_top, float src_left, float src_top, float dest_right, float dest_bottom, float src_right, float src_bottom )
    {
       	if(tex == null) return;

        // Source edges are fractions of the texture size: on a 128-pixel-wide texture, src_left
        // 0.25 and src_right 0.75 give x = 32 and width 64. The region is drawn at its own size
        // with its top-left at dest_left, dest_top.
        float x=tex.GetWidth()*src_left;
        float dx = tex.GetWidth() * src_right - x;
        float y = tex.GetHeight()*src_top;
        float dy = tex.GetHeight() * src_bottom - y;
		// Values are truncated to int before drawing, so 32.9 becomes 32.
		m_drawContext.drawRegion(tex.m_Image, (int)x, (int)y, (int)dx, (int)dy,	0, (int)dest_left, (int)dest_top, 0);
    }


    public static void DrawRegion(CGTexture tex, float dest_left, float dest_top, float src_left, float src_top, float dest_right, float dest_bottom, 
		float src_right, float src_bottom, float fAngle)
    {
		if(tex == null) return;

		float x=tex.GetWidth()*src_left;
		float dx = tex.GetWidth() * src_right - x;
		float y = tex.GetHeight()*src_top;
		float dy = tex.GetHeight() * src_bottom - y;

		// Only exact angles of 0, 90, 180 and 270 map to a transform; any other angle draws
		// nothing.
		if( fAngle == 0.0f )
			m_drawContext.drawRegion(tex.m_Image, (int)x, (int)y, (int)dx, (int)dy,	TRANS_NONE, (int)dest_left, (int)dest_top, 0);
		else 
		if( fAngle == 90.0f )
			m_drawContext.drawRegion(tex.m_Image, (int)x, (int)y, (int)dx, (int)dy,	TRANS_ROT90, (int)dest_left, (int)dest_top, 0);
		else
		if( fAngle == 180.0f )
			m_drawContext.drawRegion(tex.m_Image, (int)x, (int)y, (int)dx, (int)dy,	TRANS_ROT180, (int)dest_left, (int)dest_top, 0);
		else
		if( fAngle == 270.0f )
			m_drawContext.drawRegion(tex.m_Image, (int)x, (int)y, (int)dx, (int)dy,	TRANS_ROT270, (int)dest_left, (int)dest_top, 0);
    }

 	public static void DrawCenter(CGTexture tex, int x_center, int y_center)
    {
		// Integer halving: a 5-pixel-wide image centred at x 10 starts at x 8.
		m_drawContext.drawImage(tex.m_Image, x_center-tex.m_Image.getWidth()/2, y_center-tex.m_Image.getHeight()/2, 0);
	}
	
	public static void DrawCenterRotate(CGTexture tex, int x_center, int y_center)
    {
		// Mirrors and rotates the whole image, anchored by its centre at the given point.
		m_drawContext.drawRegion(tex.m_Image, 0, 0, tex.m_Image.getWidth(), tex.m_Image.getHeight(), 
			TRANS_MIRROR_ROT270, x_center, y_center, Graphics.VCENTER | Graphics.HCENTER);
	}

	public static void DrawR(CGTexture tex, int x1, int y1, int x2, int y2, int x_left, int y_top, 
				int nTransform)
	{
		// The region runs from (x1, y1) up to but not including (x2, y2), so its width is x2 - x1.
		m_drawContext.drawRegion(tex.m_Image, x1, y1, x2-x1, y2-y1, nTransform, x_left, y_top, 
			Graphics.LEFT | Graphics.TOP);
	}


	public static void DrawImage(CGTexture tex, int x, int y, int anchor)
	{
		// anchor takes the Graphics anchor bits, which the constants above match.
		m_drawContext.drawImage(tex.m_Image, x, y, anchor);
	}
	
	public static void DrawRegion(CGTexture tex, int x1, int y1, int w, int h, int transform, int x_dest, int y_dest, int anchor)
	{
		m_drawContext.drawRegion(tex.m_Image, x1, y1, w, h, transform, x_dest, y_dest, anchor);
	}

	/**
	 * Samples each output pixel at (i * w / outWidth, j * h / outHeight) in source space and
	 * blends the four surrounding pixels. Scaling 4 columns to 8 gives a ratio of 0.5, so output
	 * column 3 maps to x 1.5 and mixes columns 1 and 2 equally.
	 */
	private static void Bilinear_Interpolate(int[] inBits, int[] outBits, int w, int h, int outWidth, int outHeight)
	{
		float ratiox = (float)w / outWidth;
		float ratioy = (float)h / outHeight;

		for(int i = 0; i < outWidth; i++)
		{
			for(int j = 0; j < outHeight; j++)
			{
				float x = i*ratiox;
				float y = j*ratioy;

				int x0 = (int)x;
				int y0 = (int)y;
				float dx = x - x0;
				float dy = y - y0;

				float _1_dx = 1.0f - dx;
				float _1_dy = 1.0f - dy;

				// On the last row or column the second neighbour falls back to the first, so reads
				// stay inside the w by h buffer.
				int x0_1 = x0+1 >= w? x0 : x0+1;
				int y0_1 = y0+1 >= h? y0 : y0+1;

				// Each pixel is split into four 8-bit channels by byte position; the channel names
				// do not change the result, since the bytes are repacked in the same positions.
				float r0 = (inBits[x0 + y0*w] & 0x000000ff);
				float g0 = (inBits[x0 + y0*w] & 0x0000ff00) >> 8;
				float b0 = (inBits[x0 + y0*w] & 0x00ff0000) >> 16;
				// The unsigned shift keeps the top byte in 0..255, so alpha blends like the other
				// channels.
				float a0 = (inBits[x0 + y0*w] & 0xff000000) >>> 24;

				float r1 = (inBits[x0_1 + y0*w] & 0x000000ff);
				float g1 = (inBits[x0_1 + y0*w] & 0x0000ff00) >> 8;
				float b1 = (inBits[x0_1 + y0*w] & 0x00ff0000) >> 16;
				float a1 = (inBits[x0_1 + y0*w] & 0xff000000) >>> 24;

				float r2 = (inBits[x0_1 + y0_1*w] & 0x000000ff);
				float g2 = (inBits[x0_1 + y0_1*w] & 0x0000ff00) >> 8;
				float b2 = (inBits[x0_1 + y0_1*w] & 0x00ff0000) >> 16;
				float a2 = (inBits[x0_1 + y0_1*w] & 0xff000000) >>> 24;

				float r3 = (inBits[x0 + y0_1*w] & 0x000000ff);
				float g3 = (inBits[x0 + y0_1*w] & 0x0000ff00) >> 8;
				float b3 = (inBits[x0 + y0_1*w] & 0x00ff0000) >> 16;
				float a3 = (inBits[x0 + y0_1*w] & 0xff000000) >>> 24;

				// Blends along the top and bottom rows, then vertically between them; the weights
				// sum to 1, so each channel stays within 0..255 and the cast rounds down.
				int r = (int)((r0*_1_dx + r1*dx)*_1_dy + (r3*_1_dx + r2*dx)*dy);
				int g = (int)((g0*_1_dx + g1*dx)*_1_dy + (g3*_1_dx + g2*dx)*dy);
				int b = (int)((b0*_1_dx + b1*dx)*_1_dy + (b3*_1_dx + b2*dx)*dy);
				int a = (int)((a0*_1_dx + a1*dx)*_1_dy + (a3*_1_dx + a2*dx)*dy);
				// Adding acts as OR here because each channel occupies its own byte.
				outBits[i + j*outWidth] = r + (g<<8) + (b<<16) + (a<<24);
			}
		}
	}


	public static final int SCALE_FIT_WIDTH = 1;
	public static final int SCALE_FIT_HEIGHT = 2;

	/**
	 * Only SCALE_FIT_WIDTH is handled; any other type returns null. It keeps the aspect ratio:
	 * 200x100 fitted to width 50 gives ratio 4 and height 25.
	 */
	public static Image scaleImage(int scaleType, Image inImage, int size, boolean alpha)
	{
		if(scaleType == SCALE_FIT_WIDTH)
		{
			float ratio = (float)inImage.getWidth() / (float)size;
			int height = (int)((float)inImage.getHeight() / ratio);

			return scaleImage(inImage, size, height, alpha);
		}

		return null;
	}
   
    public static Image scaleImage(Image inImage, int outWidth, int outHeight, boolean alpha)
	{
		int[] outBits = new int[outWidth*outHeight];
		int[] inBits = new int[inImage.getWidth()*inImage.getHeight()];

		// An unchanged size returns the input image itself rather than a new one.
		if(inImage.getWidth()==outWidth && inImage.getHeight() == outHeight)
			return inImage;

		try
		{
			inImage.getRGB(inBits, 0, inImage.getWidth(), 0, 0, inImage.getWidth(), inImage.getHeight());
		}
		catch(Exception e)
		{
			// A failed pixel read makes the whole scale return null.
			return null;
		}

		Bilinear_Interpolate(inBits, outBits, inImage.getWidth(), inImage.getHeight(), outWidth, outHeight);

		// alpha decides whether the new image treats the top byte as transparency.
		return Image.createRGBImage(outBits, outWidth, outHeight, alpha);
	}


	// Interpolates the colour channels only; alpha is copied from the nearest source pixel
	private static void Bilinear_Interpolate_NoAlpha(int[] inBits, int[] outBits, int w, int h, int outWidth, int outHeight)
	{
		float ratiox = (float)w / outWidth;
		float ratioy = (float)h / outHeight;

		for(int i = 0; i < outWidth; i++)
		{
			for(int j = 0; j < outHeight; j++)
			{
				float x = i*ratiox;
				float y = j*ratioy;

				int x0 = (int)x;
				int y0 = (int)y;
				float dx = x - x0;
				float dy = y - y0;

				float _1_dx = 1.0f - dx;
				float _1_dy = 1.0f - dy;

				int x0_1 = x0+1 >= w? x0 : x0+1;
				int y0_1 = y0+1 >= h? y0 : y0+1;

				float r0 = (inBits[x0 + y0*w] & 0x000000ff);
				float g0 = (inBits[x0 + y0*w] & 0x0000ff00) >> 8;
				float b0 = (inBits[x0 + y0*w] & 0x00ff0000) >> 16;
				// The signed shift gives a negative value for alpha 128 and above, so 0xff becomes
				// -1. Shifting it back by 24 restores the same top byte, so the alpha survives
				// repacking.
				float a0 = (inBits[x0 + y0*w] & 0xff000000) >> 24;

				float r1 = (inBits[x0_1 + y0*w] & 0x000000ff);
				float g1 = (inBits[x0_1 + y0*w] & 0x0000ff00) >> 8;
				float b1 = (inBits[x0_1 + y0*w] & 0x00ff0000) >> 16;

				float r2 = (inBits[x0_1 + y0_1*w] & 0x000000ff);
				float g2 = (inBits[x0_1 + y0_1*w] & 0x0000ff00) >> 8;
				float b2 = (inBits[x0_1 + y0_1*w] & 0x00ff0000) >> 16;

				float r3 = (inBits[x0 + y0_1*w] & 0x000000ff);
				float g3 = (inBits[x0 + y0_1*w] & 0x0000ff00) >> 8;
				float b3 = (inBits[x0 + y0_1*w] & 0x00ff0000) >> 16;

				int r = (int)((r0*_1_dx + r1*dx)*_1_dy + (r3*_1_dx + r2*dx)*dy);
				int g = (int)((g0*_1_dx + g1*dx)*_1_dy + (g3*_1_dx + g2*dx)*dy);
				int b = (int)((b0*_1_dx + b1*dx)*_1_dy + (b3*_1_dx + b2*dx)*dy);
				// Alpha is taken from the top-left sample (x0, y0), not blended.
				int a = (int)a0;
				outBits[i + j*outWidth] = r + (g<<8) + (b<<16) + (a<<24);
			}
		}
	}

	/**
	 * Same flow as scaleImage but with colour-only interpolation; CGTexture.ScaleImage goes
	 * through here.
	 */
	public static Image scaleImageNoAlpha(Image inImage, int outWidth, int outHeight, boolean alpha)
	{
		int[] outBits = new int[outWidth*outHeight];
		int[] inBits = new int[inImage.getWidth()*inImage.getHeight()];

		if(inImage.getWidth()==outWidth && inImage.getHeight() == outHeight)
			return inImage;

		try
		{
			inImage.getRGB(inBits, 0, inImage.getWidth(), 0, 0, inImage.getWidth(), inImage.getHeight());
		}
		catch(Exception e)
		{
			return null;
		}

		Bilinear_Interpolate_NoAlpha(inBits, outBits, inImage.getWidth(), inImage.getHeight(), outWidth, outHeight);

		return Image.createRGBImage(outBits, outWidth, outHeight, alpha);
	}

	
   public static Image scaleImageNeighbourSample(Image inImage, int outWidth, int outHeight)
   {
       int sizeX = inImage.getWidth();
       int sizeY = inImage.getHeight();
       
       int inBits[] = new int[sizeX*sizeY];

	   // Unlike the bilinear scalers, a failed pixel read is not caught here.
	   inImage.getRGB(inBits, 0, sizeX, 0, 0, sizeX, sizeY);

       int outSizeX = outWidth;
       int outSizeY = outHeight;
       
       int outBits[] = new int[outSizeX*outSizeY];
       
       for(int x = 0; x < outSizeX; ++x)
       {
            for(int y = 0; y < outSizeY; ++y)
            {
                 int outElem = y*outSizeX+x;
                 // Integer division picks the source pixel: scaling 100x50 to 50x25, output (10,
                 // 4) reads source row 4 * 50 / 25 = 8 and column 10 * 100 / 50 = 20, index 820.
                 int inElem = (y * sizeY / outSizeY) * sizeX + (x * sizeX / outSizeX);

                 outBits[outElem] = inBits[inElem];
            }
       }

       // The result always processes alpha, so source transparency is kept.
       return Image.createRGBImage(outBits, outSizeX, outSizeY, true /*processAlpha*/);
   }


	public static CGTexture[] splitPanoramaImage(String imageName, int numColumns, int numRows)
	{
		// Loads the sheet through TextureManager, splits it, then deletes the sheet so only the
		// tiles remain; an exception while splitting or deleting returns null.
		CGTexture text = TextureManager.AddTexture(imageName);

		try
		{
			CGTexture[] textures = splitPanoramaImage(text, numColumns, numRows);
			TextureManager.DeleteTexture(text);
			return textures;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	public static CGTexture[] splitPanoramaImage(CGTexture inImage, int numColumns, int numRows)
	{
		// A missing sheet yields null rather than an empty array.
		if(inImage == null)
			return null;

		CGTexture[] splitImages = new CGTexture[numRows*numColumns];

		// Tile sizes use integer division, so leftover pixels are dropped: a 100-pixel-wide sheet
		// in 3 columns gives 33-pixel tiles and ignores the last column.
		int elementWidth = inImage.m_Image.getWidth()/numColumns;
		int elementHeight = inImage.m_Image.getHeight()/numRows;

		for(int y = 0; y < numRows; y++)
			for(int x = 0; x < numColumns; x++)
			{
				// Each tile is cut from the sheet image with no transform.
				Image im = Image.createImage(inImage.m_Image, x*elementWidth, y*elementHeight, elementWidth, elementHeight, 0);
				// Tiles are stored row by row, so tile (x, y) is at x + y * numColumns.
				splitImages[x + y*numColumns] = new CGTexture();
				splitImages[x + y*numColumns].SetImage(im);
				splitImages[x + y*numColumns].SetName("");
			}

		return splitImages;
	}
}
