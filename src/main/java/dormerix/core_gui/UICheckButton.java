/*
 * Reuses UIButton's rectangle, textures, overlay and caption, but draws from the checked flag
 * rather than the selected one, so index 1 holds the checked image. Every constructor hands its
 * arguments straight to UIButton.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

public class UICheckButton extends UIButton
{
	public UICheckButton()                                               { } 
	/**
	 * The rectangle is taken as given, with no textures, so only the caption and touch area exist
	 * until setTextures is called.
	 */
	public UICheckButton( int l, int t, int r, int b, int bID )      
	{
		super(l,t,r,b,bID); 
	}
	public UICheckButton( int l, int t, String csNormalTexture, 
		                           String csSelectTexture,
		                           String csInactiveTexture,	
		                           int bID )
	{
		super(l,t,csNormalTexture,csSelectTexture,csInactiveTexture,bID);
	}
	
	public UICheckButton( int l, int t, CGTexture NormalTexture, 
	                                    CGTexture SelectTexture, 
	                                    CGTexture InactiveTexture, 
	                                    int bID )
	{
		super(l,t,NormalTexture,SelectTexture,InactiveTexture,bID);
	}
	
	public void setSelect( boolean b )
	{
		isSelected = false;
	}
	public boolean getSelect (  )
	{
		return isSelected;
	}
	
	/**
	 * Stores the checked state that draw reads on each call.
	 */
	public void setCheck( boolean b )
	{
		isChecked = b;
	}
	public boolean getCheck  (  )
	{
		return isChecked;
	}
	
	/**
	 * Same order as UIButton.draw: inactive image, or else the checked or unchecked image, then
	 * the overlay, then the caption.
	 */
	public void draw()
	{
		if(isVisible)
		{
			if ( isActive == false )
			{
				if( textures != null && textures[2] != null)
				{
					Graphic2D.DrawImage(textures[2], left , top, 20);				
				}
			}	
			else if ( isChecked == false && textures != null && textures[0] != null)
			{
				Graphic2D.DrawImage(textures[0], left , top, 20);				
			}
			else if ( isChecked == true && textures != null && textures[1] != null)
			{
				Graphic2D.DrawImage(textures[1], left , top, 20);				
			}
		
			if ( firstPlaneTexture != null )
			{
				Graphic2D.DrawImage(firstPlaneTexture, left , top, 20);
			}
			// Blinking uses the shared application clock, so every blinking button flashes in step
			// with the others.
			if( caption != null && caption.length() > 0 ) 
			{
				if(blinkMode)
				{
					// caption is visible during the first half of each 700 ms period
					if ( ApplicationData.getAppTime() % 700 < 350 )
					{
						Utils.drawString( caption, (left+right  )/2,(top+bottom )/2, 3 ,fontID );
					}
				}
				else
				{
					Utils.drawString( caption, (left+right  )/2,(top+bottom )/2, 3 ,fontID );
				}
			}
		}	
	}
}
