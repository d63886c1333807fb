/*
 * Shows a block of text split into lines inside a box. It centres the block vertically when it
 * fits and lets the up and down keys scroll it when it does not. setText splits the text and
 * decides whether scrolling is needed, onUpdate moves the scroll offset while keys are held, and
 * draw clips to the box, places each line by index, offset and centring, then restores a
 * full-screen clip. Line height comes from the font chosen by fontID at the time of each call.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.Platform;

import java.util.Vector;

public class UIFloatingTextBox 
{
    ////////////////////// members //////////////////////////////
    private Vector      textLines = new Vector();
    private int         textHeight = 0; // in pixels
    
    public  boolean     hasBackground = false;
    
    public int             fontID = 0;
    
    /**
     * Pixels added to each line's y; 0 puts the first line at the top, and negative values move
     * the text up.
     */
    private float       scrollOffset = 0.f;
    /**
     * Overwritten by every setText, so the constructor value only matters until text is set.
     */
    private boolean     scrollable = false;
    private final float SCROLL_SPEED = 30.f;
    
    private int         positionX, positionY,
                      	width, height;
    
    ///////////////// c'tor //////////////
    public UIFloatingTextBox(boolean _scrollable, int x, int y, int w, int h)
    {
    	positionX = x;
        positionY = y;
        width = w;
        height = h;
        
        
        scrollable = _scrollable;
    }
	
	// mutators //
	public void setPositionY( int i )
	{
		positionY = i;
	}
    
	
	////////////////////// life cycle ///////////////////////////
	public void onUpdate( float deltaTime )
	{
		if( scrollable == true )
		{
			if ( ApplicationData.isUpPressed() )
			{
				// Up scrolls back toward the first line and stops once the offset reaches 0; the
				// last step can carry it slightly past 0.
				if ( scrollOffset < 0 )
					scrollOffset += deltaTime * SCROLL_SPEED;
			}
			if ( ApplicationData.isDownPressed() ) 
	        {
	            // Lowest allowed offset, one font height for each line that does not fit. With a
	            // 20-pixel font, 15 lines and height 200, 200/20 = 10 lines fit, giving -100. The
	            // limit is checked before the step, so the offset can pass it by one step.
	            int maxScrollValue = -ApplicationData.getFontByID(fontID).getFontHeight() * (textLines.size() - height/ApplicationData.getFontByID(fontID).getFontHeight());
	            if ( scrollOffset > maxScrollValue )
	            	scrollOffset -= deltaTime * SCROLL_SPEED;
	        }
		}
	}   
    
	public void setText( String newText, String separator )
	{
		// The first pass splits only at the separator; one font spacing is subtracted because
		// nothing follows the last line.
		textLines = Utils.splitText( newText, separator );
		textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight() - ApplicationData.getFontByID(fontID).getFontSpacing();
		if (checkIfScrollsAreNeeded()==true)
		{
			// Overflowing text is split again with wrapping to the screen width inside the frame
			// margins. The height is then recounted without the spacing adjustment.
			textLines = Utils.splitText( newText, separator, ApplicationData.screenWidth-Platform.WND_FRAME_MARGIN_LEFT-Platform.WND_FRAME_MARGIN_RIGHT);
			textHeight = textLines.size() * ApplicationData.getFontByID(fontID).getFontHeight();
		}
	}
	/**
	 * Uses "+" as the line separator.
	 */
	public void setText( String newText )
	{
		setText( newText, "+" );
	}
    
	/**
	 * Sets scrollable as a side effect, and both draw and onUpdate read it.
	 */
	private boolean checkIfScrollsAreNeeded()
	{
		if (textHeight > height)
	    {
	        scrollable = true;
	    }
	    else
	    {
	        scrollable = false;
	    }
		return scrollable;
	}

	public void draw()
	{
		int fontHeight = ApplicationData.getFontByID(fontID).getFontHeight();
		int yCenterAlign = 0;
		
		// text that fits is centered vertically in the box
		if ( !scrollable )
		{
			// With height 200 and 4 lines of 20 pixels, the block starts 60 pixels down;
			// scrollable text gets no centring and starts at the top.
			yCenterAlign = ( height - ( fontHeight*textLines.size() ) )/2;
		}
		
        // Clipping is set before the lines are drawn so text scrolled past the box edges is
        // hidden; the call after the loop restores the full screen for later drawing.
        Graphic2D.SetClip(positionX + Platform.WND_MARGIN_LEFT, positionY + Platform.WND_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT,
        		height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM);

        if( hasBackground )
        {
        	drawTextBoxBackground( width, height );
        	Graphic2D.SetClip(positionX + Platform.WND_FRAME_MARGIN_LEFT, positionY + Platform.WND_FRAME_MARGIN_TOP, width - Platform.WND_MARGIN_LEFT - Platform.WND_FRAME_MARGIN_RIGHT,
        		height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM);
        }
        else
        {
        	Graphic2D.SetClip(positionX , positionY + Platform.WND_FRAME_MARGIN_TOP, width,
        	height - Platform.WND_MARGIN_TOP - Platform.WND_FRAME_MARGIN_BOTTOM);
        }
        
        
        int clientAreaY = 0;
        
        // start draw the text
        for ( int i = 0; i < textLines.size(); ++i )
        {
            int yPosition = positionY + clientAreaY + i * fontHeight + (int)scrollOffset + yCenterAlign;
            
            // Lines whose top falls outside the screen are skipped, and the clip trims any part of
            // a line outside the box.
            if ( yPosition >= 0 && yPosition <= ApplicationData.screenHeight)
            {
            	if ( !scrollable )
            	{
                    Utils.drawString( (String)textLines.elementAt( i ), positionX + width/2, yPosition, 17, fontID );
            	}
            	else
            	{
                    Utils.drawString( (String)textLines.elementAt( i ), positionX + width/2, yPosition, 17, fontID );
            	}
            }
        }
        
        // end draw the text
        
        // cancel clip
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
    }
	
	private void drawTextBoxBackground(int w, int h)
	{
	}
}
