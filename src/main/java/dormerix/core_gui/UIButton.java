/*
 * Holds a rectangular on-screen button with normal, selected and inactive images, an optional
 * overlay image and an optional, optionally blinking caption, and answers hit tests against that
 * rectangle. Constructors and setTextures size the rectangle from the normal image, while
 * setPosition, setLeft and setTop move it without changing its size. draw chooses the image from
 * the active and selected flags on each call, and ckeckTouch accepts points only while the button
 * is both visible and active. Subclasses reuse these protected fields and override draw and the
 * positioning methods.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIButton
{
	/**
	 * Edges in screen pixels; ckeckTouch treats all four as inclusive.
	 */
	protected int top;
	protected int left;
	protected int bottom;
	protected int right;		   

	/**
	 * When set, draw shows the caption only during part of each period.
	 */
	protected boolean blinkMode = false;
		
	protected String caption = null;
	protected int fontID = 0;

	protected int		buttonID;
	protected boolean	isActive;
	protected boolean	isVisible;
	protected boolean	isSelected;
	protected boolean	isChecked;
	
	/**
	 * Screen this button belongs to; the animated subclasses read its lifetime while drawing, so
	 * it must be set first.
	 */
	protected UIScreen ownScreen = null;

	/**
	 * Index 0 is normal, 1 selected, 2 inactive; when null, no state image is drawn.
	 */
	protected CGTexture[] textures = null;
	/**
	 * Drawn over whichever state image is shown, at the same top-left corner.
	 */
	protected CGTexture firstPlaneTexture = null;
	
	public void setScreen(UIScreen s)
	{
		ownScreen = s;
	}
	
	public UIButton()
	{
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	} 
	
	public UIButton( int l, int t, int r, int b, int bID )      
	{
		top  = t;
		left = l;
		bottom  = b;
		right = r;
		buttonID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIButton( int l, int t, String csNormalTexture, 
		                           String csSelectTexture,
		                           String csInactiveTexture,
		                           int bID )
	{
		buttonID = bID;
		
		textures = new CGTexture [3];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );
		textures[2] = TextureManager.AddTexture( csInactiveTexture );

		top = t;
		left = l;
		// Size is taken from the normal image only; the other images are drawn at the same corner
		// whatever their size.
		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth();
		
		buttonID = bID;
		
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIButton( int l, int t, CGTexture NormalTexture, 
	                               CGTexture SelectTexture, 
	                               CGTexture InactiveTexture, 
	                               int bID )
	{
		buttonID = bID;
		
		top = t;
		left = l;
		// Any missing texture drops all images and falls back to a 10x10 box, so the button can
		// still be touched and captioned.
		if(NormalTexture == null || SelectTexture == null || InactiveTexture == null)
		{
			textures = null;
			bottom  = top + 10;
			right = left + 10;
		}
		else
		{
			textures = new CGTexture [3];
			textures[0] = NormalTexture;
			textures[1] = SelectTexture;
			textures[2] = InactiveTexture;
	
			bottom  = top + textures[0].GetHeight();
			right = left + textures[0].GetWidth();
		}

		buttonID = bID;
		
		isSelected = false;
		isVisible = true;
		isActive = true;
	}
	
	public void setBlink(boolean b)
	{
		blinkMode = b;
	}
		
	public void setPosition( int l, int t, int r, int b )				
	{
		top  = t;
		left = l;
		bottom  = b;
		right = r;
	}
	/**
	 * Moves the top-left corner and keeps the size: a button at 50,20 to 150,60 moved to 0,0 ends
	 * at 100,40.
	 */
	public void setPosition( int l, int t )				
	{
		int w = right-left;
		int h = bottom-top;
		
		top  = t;
		left = l;
		bottom  = top+h;
		right = left+w;
	}
	public void setLeft( int l )
	{
		int w = right-left;
		
		left = l;
		right = left+w;
	}
	public void setTop( int t )
	{
		int h = bottom-top;
		
		top  = t;
		bottom  = top+h;
	}
	
	public void SetFirstPlaneTexture( CGTexture Texture )
	{
		firstPlaneTexture = Texture;
	}
	public void SetFirstPlaneTexture( String csTexture )
	{
		firstPlaneTexture = TextureManager.AddTexture( csTexture );
	}
	/**
	 * Swaps only the normal image and resizes to it; textures must already exist, since indexing a
	 * null array throws.
	 */
	public void changeNormalTextures	( CGTexture NormalTexture )
	{	
		textures[0] = NormalTexture;

		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth();
	}
	/**
	 * Replaces all three images and resizes from the normal one, keeping left and top.
	 */
	public void setTextures	( CGTexture NormalTexture,
							  CGTexture SelectTexture, 
							  CGTexture InactiveTexture ) 
	{
		textures = new CGTexture [3];
		textures[0] = NormalTexture;
		textures[1] = SelectTexture;
		textures[2] = InactiveTexture;

		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth();
	
	}
	public void setTextures	( String csNormalTexture,
                              String csSelectTexture, 
                              String csInactiveTexture ) 
	{
		textures = new CGTexture [3];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );
		textures[2] = TextureManager.AddTexture( csInactiveTexture );

		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth();
	}

	public void setCaption( String cs )
	{
		caption = cs;
	}
	public void setFontID( int nID )
	{
		fontID = nID;
	}
	
	public void setID( int nID )
	{
		buttonID = nID;
	}
	public int getID  (  )
	{
		return buttonID;
	}
	
	public void setSelect( boolean b )
	{
		isSelected = b;
	}
	public boolean getSelect (  )
	{
		return isSelected;
	}
	
	public void setCheck( boolean b )
	{
		isChecked = false;
	}
	public boolean getCheck  (  )
	{
		return isChecked;
	}
	
	public void setVisible( boolean b )
	{
		isVisible = b;
	}
	public boolean getVisible(  )
	{
		return isVisible;
	}
	
	public void setActive( boolean b )
	{
		isActive = b;
	}
	public boolean getActive( )
	{
		return isActive;
	}
	
	public void draw()
	{
		if(isVisible)
		{
			// An inactive button shows only textures[2] and never the selected image; with no
			// inactive texture, only the overlay and caption appear.
			if ( isActive == false )
			{
				if( textures != null && textures[2] != null)
				{
					Graphic2D.DrawImage(textures[2], left , top, 20);				
				}
			}	
			else if ( isSelected == false && textures != null && textures[0] != null)
			{
				Graphic2D.DrawImage(textures[0], left , top, 20);				
			}
			else if ( isSelected == true && textures != null && textures[1] != null)
			{
				Graphic2D.DrawImage(textures[1], left , top, 20);				
			}
			
			// The overlay is drawn after the state image so it sits on top.
			if ( firstPlaneTexture != null )
			{
				Graphic2D.DrawImage(firstPlaneTexture, left , top, 20);
			}

			// The caption is centred on the rectangle's midpoint and drawn last, over both images.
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
	
	/**
	 * The bounds are inclusive, so a point exactly on right or bottom counts as inside. Hidden or
	 * inactive buttons never report a touch.
	 */
	public boolean ckeckTouch( int x, int y )
	{
		if(isVisible && isActive)
		{
			if( x >= left && x <= right && y >= top && y <= bottom )
				return true;
		}
		return false;
	}
}
