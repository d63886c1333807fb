/*
 * Draws a two-state button whose image bobs up and down over time, reusing the UIButton rectangle,
 * caption, selection and touch fields. Every constructor and setter stores top as the given y
 * minus animRange and makes the height 2*animRange larger. That way the rectangle tested by the
 * inherited ckeckTouch covers the whole motion. draw reads the owning screen's lifetime, so
 * setScreen must be called before the first draw.
 */
package dormerix.core_gui;

import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class UIAnimatedButtonV extends UIButton
{
	/**
	 * Largest vertical motion in pixels each way, and also the margin added above and below the
	 * rectangle.
	 */
	private int		animRange = 3;
	/**
	 * Scales the motion offset; -1 mirrors it and 0 stops it.
	 */
	private float	animDir = 1.0f;
	
	public UIAnimatedButtonV()                                               { } 
	
	public void setAnimDir(float f)
	{
		animDir = f;
	}
	/**
	 * The rectangle is grown by animRange above and below, e.g. t=40, b=80 gives top=37,
	 * bottom=83.
	 */
	public UIAnimatedButtonV( int l, int t, int r, int b, int bID )      
	{
		top  = t-animRange;
		left = l;
		bottom  = b+animRange;
		right = r;
		buttonID = bID;
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIAnimatedButtonV( int l, int t, String csNormalTexture, String csSelectTexture, int bID )
	{
		buttonID = bID;
		
		textures = new CGTexture [2];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );

		top = t-animRange;
		left = l;
		// Height comes from the normal texture plus both margins, so textures[0] must be non-null
		// here.
		bottom  = top + textures[0].GetHeight() + 2*animRange;
		right = left + textures[0].GetWidth();
		
		buttonID = bID;
		
		isSelected = false;
		isChecked = false;
		isVisible = true;
		isActive = true;
	}
	public UIAnimatedButtonV( int l, int t, CGTexture NormalTexture, CGTexture SelectTexture, int bID )
	{
		buttonID = bID;
		
		top = t-animRange;
		left = l;
		// If either texture is missing, the button gets a 10-pixel box plus margins and draws no
		// image, but caption and touch still work.
		if(NormalTexture == null || SelectTexture == null)
		{
			textures = null;
			bottom  = top + 10 + 2*animRange;
			right = left + 10;
		}
		else
		{
			textures = new CGTexture [2];
			textures[0] = NormalTexture;
			textures[1] = SelectTexture;
	
			bottom  = top + textures[0].GetHeight() + 2*animRange;
			right = left + textures[0].GetWidth();
		}
		
		buttonID = bID;
		
		isSelected = false;
		isVisible = true;
		isActive = true;
	}
	
	public void setPosition( int l, int t, int r, int b )				
	{
		top  = t-animRange;
		left = l;
		bottom  = b+animRange;
		right = r;
		
	}
	/**
	 * Keeps the current size; only the new top needs the margin shift because top is the edge that
	 * carries it.
	 */
	public void setPosition( int l, int t )				
	{
		int w = right-left;
		int h = bottom-top;
		
		top  = t-animRange;
		left = l;
		bottom  = top+h;
		right = left+w;
	}
	/**
	 * Horizontal moves need no margin because the motion is vertical only.
	 */
	public void setLeft( int l )
	{
		int w = right-left;
		
		left = l;
		right = left+w;
	}
	public void setTop( int t )
	{
		int h = bottom-top;
		
		top  = t-animRange;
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

		bottom  = top + textures[0].GetHeight() + 2*animRange;
		right = left + textures[0].GetWidth();
	
	}
	public void setTextures	( String csNormalTexture,
                              String csSelectTexture 
							 ) 
	{
		textures = new CGTexture [2];
		textures[0] = TextureManager.AddTexture( csNormalTexture );
		textures[1] = TextureManager.AddTexture( csSelectTexture );

		bottom  = top + textures[0].GetHeight() + 2*animRange;
		right = left + textures[0].GetWidth();
	}
	
	public void draw()
	{
		if(isVisible)
		{
			// The sine keeps the offset within plus or minus animDir*animRange, and the int cast
			// truncates toward zero. With animRange 3 and animDir 1, a sine of 0.9 gives 2.7, cast
			// to 2. The factor 5 sets the rate against the screen lifetime.
			int yOffset = (int) (animDir*animRange*Math.sin(5.0f*ownScreen.getLifeTime()));			
			// Adding animRange back undoes the margin stored in top, so the motion is centred on
			// the y the caller gave.
			int curTop = top+animRange+yOffset;
			
			// This draw ignores isActive, so only the normal or selected image is ever shown.
			if ( isSelected == false && textures != null && textures[0] != null)
			{
				Graphic2D.DrawImage(textures[0], left , curTop, 20);				
			}
			else if ( isSelected == true && textures != null && textures[1] != null)
			{
				Graphic2D.DrawImage(textures[1], left , curTop, 20);				
			}

			if( caption != null && caption.length() > 0 )
			{
				Utils.drawString( caption, (left+right )/2,(curTop+bottom )/2, 3 ,fontID);
			}
		}
	}
}
