/*
 * Full-screen dialog with OK and Cancel soft buttons that shows a message and, optionally, a
 * picture or a sequence of picture frames. Each constructor sizes the dialog to the screen before
 * init, because the message is split into lines at '+' within that width. draw centres the text
 * block and the picture together vertically over a tiled menu background.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;

import java.util.Vector;

public class YesNoDialogBox extends MainScreen {

	    private Vector textLines = new Vector();

	    private int backgroundColor;
	    private String captionText;
	    private CGTexture image;
	    private CGTexture[] animation;
	    private int currentFrame = 0;
	    
	    
	    /**
	     * Loads numFrames textures named imgName plus the index plus ".png", so "spin" with 3
	     * frames loads spin0.png, spin1.png and spin2.png.
	     */
	    public YesNoDialogBox( String caption, String main, int color,String imgName,int numFrames,long speed)
	    {
	    	super();
	    	width = ApplicationData.screenWidth;
	    	height = ApplicationData.screenHeight;
	    	init(caption,main,color);
	    	
	    	
	    	animation = new CGTexture[numFrames];
	    	
	    	int i = 0;
	    	// An exception stops the loop, and the slots not yet loaded stay null.
	    	try
	    	{
	    		for ( ; i < numFrames; i++ )
	    		{
	    			
	    				animation[i] = TextureManager.AddTexture(imgName+i+".png");
	    		}
	    		
	    		
	    	}
	    	catch (Exception e)
	    	{
	    		
	    	}
	    	
	    	// If any slot is null, the array is replaced by a single-frame array holding frame 0.
	    	boolean bIsOK = true;
	    	
	    	for (int k = 0; k < numFrames; k++)
	    	{
	    		if ( animation[k] == null)
	    			{
	    			bIsOK = false;
	    			break;
	    			}
	    	}
	    	// Fall back to a single frame if any frame failed to load
	    	if ( !bIsOK )
	    	{
	    		this.animation = new CGTexture[1];
	    		this.animation[0] = TextureManager.AddTexture(imgName+0+".png");
	    	}
	    	
	    	if ( animation[0] == null )
	    		;
	    }
	    
	    /**
	     * Single-image variant: if loading throws, image stays null and draw lays out the text
	     * alone.
	     */
	    public YesNoDialogBox(String caption, String main, int color,String imgName)
	    {
	    	super();
	    	width = ApplicationData.screenWidth;
	    	height = ApplicationData.screenHeight;
	    	init(caption,main,color);
	    	
	    	
	    	
	    	try
	    	{
	    		
	    			this.image = TextureManager.AddTexture(imgName);
	    		
	    		
	    	}
	    	catch (Exception e)
	    	{
	    		
	    	}
	  
	    }
	    
	    
	    
	    /**
	     * width must already be set before this runs, since splitText wraps the message to it.
	     */
	    private void init(String caption, String main, int color)
	    {
	        backgroundColor = color;
    	    captionText = caption;
    	    textLines =  Utils.splitText(main, "+", width, 0);
	        setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbCANCEL,ObjectsCache.menuSbCANCEL_a);
	    }
	    
	    public YesNoDialogBox( String caption, String main, int color ) {
	    	
	    	super();
	    	width = ApplicationData.screenWidth;
	    	height = ApplicationData.screenHeight;
	        init(caption,main,color);
	    }

	    public void updateSize() {}
	    
	    
	    public void drawWindowBackground() {
	    	drawBottom = false;

			int backgroundTileWidth  = ObjectsCache.menuBackground.GetWidth();
			int backgroundTileHeight = ObjectsCache.menuBackground.GetHeight();
			// Integer division undercounts the tiles, but the <= loops add one more column and
			// row. For a 240-wide screen and 100-wide tiles this draws at 0, 100 and 200, which
			// covers the remainder.
			int numTilesX = ApplicationData.screenWidth  / backgroundTileWidth;
			int numTilesY = ApplicationData.screenHeight / backgroundTileHeight;
			
			for( int x = 0; x <= numTilesX; x++ )
				for( int y = 0; y <= numTilesY; y++ )
					Graphic2D.DrawImage( ObjectsCache.menuBackground, x * backgroundTileWidth, y * backgroundTileHeight, 20 );
			
			if (drawTop) ;
			if (drawBottom);
	        
	    }

	    public void drawWindowForeground() {}

	    
	    public void draw() {
	    	    
	    	    // When frames exist, image is replaced on each draw by the frame at currentFrame.
	    	    if (animation != null)
	    	    image = animation[currentFrame];
	    	    int fontHeight = ApplicationData.defaultFont.getFontHeight();
	    	    // Centres the combined height of the text and picture. With height 320, fontHeight
	    	    // 20, 3 lines and a 60-high picture this gives (320-60-60)/2 = 100.
	    	    int yCenterAlign = (height - fontHeight * textLines.size() - ((image != null)?image.GetHeight():0))/2;
	            int yPosition = 0;
	    	    for (int i = 0; i < textLines.size(); i++) {
	                
	                yPosition = 0 + i * fontHeight + 0;
	                yPosition+=yCenterAlign;
	                Utils.drawString( (String) textLines.elementAt(i), width >> 1, yPosition, 17,0 );
	                
	            }
	    	    if (image != null) {
	    	    	// yPosition holds the top of the last text line, so adding one font height
	    	    	// puts the picture directly below the text.
	    	    	yPosition += fontHeight;
	    	    	Graphic2D.DrawImage(image, width >> 1, yPosition, 17);
	    	    	
	    	    }
	    	
	           
	        
	    }
}
