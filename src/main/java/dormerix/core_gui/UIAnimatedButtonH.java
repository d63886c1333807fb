/*
 * Draws a two-state button whose image sways left and right over time, reusing the UIButton
 * rectangle, caption, selection and touch fields. Every constructor and setter stores left as the
 * given x minus animRange and widens right by 2*animRange. That way the rectangle tested by the
 * inherited ckeckTouch covers the whole sway. draw reads the owning screen's lifetime, so
 * setScreen must be called before the first draw.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIAnimatedButtonH extends UIButton
{
	/**
	 * Largest sway in pixels to each side, and also the margin added to each side of the
	 * rectangle.
	 */
	private int		animRange = 5;
	/**
	 * Scales the sway offset; -1 mirrors the motion and 0 stops it.
	 */
	private float	animDir = 1.0f;
	
	public UIAnimatedButtonH()                                               { } 
		
	public void setAnimDir(float f)
	{
		animDir = f;
	}
	/**
	 * The rectangle is widened by animRange on both sides, e.g. l=100, r=200 gives left=95,
	 * right=205.
	 */
	public UIAnimatedButtonH( int l, int t, int r, int b, int bID )      
	{
		top  = t;
		left = l-animRange;
		bottom  = b;
		right = r+animRange;
		buttonID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIAnimatedButtonH( int l, int t, String csNormalTexture, String csSelectTexture, int bID )
	{
		buttonID = bID;
		
		textures = new CGTexture [2];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );

		top = t;
		left = l-animRange;
		bottom  = top + textures[0].GetHeight();
		// Width comes from the normal texture plus both margins, so textures[0] must be non-null
		// here.
		right = left + textures[0].GetWidth() + 2*animRange;
		
		buttonID = bID;
		
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIAnimatedButtonH( int l, int t, CGTexture NormalTexture, CGTexture SelectTexture, int bID )
	{
		buttonID = bID;
		
		top = t;
		left = l-animRange;
		// If either texture is missing, the button gets a 10-pixel box plus margins and draws no
		// image, but caption and touch still work.
		if(NormalTexture == null || SelectTexture == null)
		{
			textures = null;
			bottom  = top + 10;
			right = left + 10 + 2*animRange;
		}
		else
		{
			textures = new CGTexture [2];
			textures[0] = NormalTexture;
			textures[1] = SelectTexture;
	
			bottom  = top + textures[0].GetHeight();
			right = left + textures[0].GetWidth() + 2*animRange;
		}

		buttonID = bID;
		
		isSelected = false;
		isVisible = true;
		isActive = true;
	}
	
	public void setPosition( int l, int t, int r, int b )				
	{
		top  = t;
		left = l-animRange;
		bottom  = b;
		right = r+animRange;
	}
	/**
	 * Keeps the current width and height; left already carries the margin, so only the new x needs
	 * the same shift.
	 */
	public void setPosition( int l, int t )				
	{
		int w = right-left;
		int h = bottom-top;
		
		top  = t;
		left = l-animRange;
		bottom  = top+h;
		right = left+w;
	}
	public void setLeft( int l )
	{
		int w = right-left;
		
		left = l-animRange;
		right = left+w;
	}
	/**
	 * Vertical moves need no margin because the sway is horizontal only.
	 */
	public void setTop( int t )
	{
		int h = bottom-top;
		
		top  = t;
		bottom  = top+h;
	}
	
	/**
	 * Replaces both images and resizes from the normal one, keeping the current left and top.
	 */
	public void setTextures	( CGTexture NormalTexture,
							  CGTexture SelectTexture )
	{
		textures = new CGTexture [2];
		textures[0] = NormalTexture;
		textures[1] = SelectTexture;

		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth() + 2*animRange;
	
	}
	public void setTextures	( String csNormalTexture,
                              String csSelectTexture 
							 ) 
	{
		textures = new CGTexture [2];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );

		bottom  = top + textures[0].GetHeight();
		right = left + textures[0].GetWidth() + 2*animRange;
	}
	
	public void draw()
	{
		if(isVisible)
		{
			// The sine keeps the offset within plus or minus animDir*animRange, and the int cast
			// truncates toward zero. With animRange 5 and animDir 1, a sine of 0.5 gives 2.5, cast
			// to 2. The factor 5 sets how fast the sway runs against the screen lifetime.
			int xOffset = (int) (animDir*animRange*Math.sin(5.0f*ownScreen.getLifeTime()));			
			// Adding animRange back undoes the margin stored in left, so the sway is centred on
			// the x the caller gave.
			int curLeft = left+animRange+xOffset;
			
			// This draw ignores isActive, so only the normal or selected image is ever shown.
			if ( isSelected == false && textures != null && textures[0] != null)
			{
				Graphic2D.DrawImage(textures[0], curLeft , top, 20);				
			}
			else if ( isSelected == true && textures != null && textures[1] != null)
			{
				Graphic2D.DrawImage(textures[1], curLeft , top, 20);				
			}

			if( caption != null && caption.length() > 0 )
			{
				Utils.drawString( caption, (curLeft+right  )/2, (top+bottom )/2, 3,fontID );
			}
		}
	}
}
