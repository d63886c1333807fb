/*
 * Loads a bitmap font from a text description, stores each glyph's texture rectangle in a Vector
 * and loads the glyph texture. It then draws strings by copying glyph regions through Graphic2D.
 * Load must return 1 before any draw call, because drawing reads m_Texture and m_vector.
 * drawString, drawStringRot90 and stringWidth treat each character as a glyph index, not a
 * character code; encodeDynamicString turns normal text into that form through FindCharIndex.
 * drawTimeChars does its own lookups. The horizontal and 90-degree variants share one anchor
 * scheme, with the axes swapped.
 */
package dormerix.core;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class CustomFont
{
	/**
	 * Returns 1 on success. Returns 0 if the file can't be opened, reading fails, the first line
	 * is empty or the texture doesn't load.
	 */
	public int Load( String szFileNameTXT ) 
	{
	
		Vector vector_loaded_lines = new Vector();
		try {
			// Opens the file through FileManager first and tries it as a URL only if that gives
			// null.
			InputStream PipeStream = FileManager.OpenFile( szFileNameTXT );
			if ( PipeStream == null )
				PipeStream = FileManager.OpenURLFile( szFileNameTXT );
			if ( PipeStream == null ) return 0;
			// The stream is read a byte at a time, and each byte becomes one char.
			StringBuffer sb = new StringBuffer();
			int ch;
			while((ch = PipeStream.read())!=-1) sb.append((char)ch);
			PipeStream.close();
			StringBuffer sub = new StringBuffer();
			for (int i=0, nLength = sb.length(); i < nLength; i++){
				char c = sb.charAt(i);
				// A '\r' or '\n' ends the line, and the character after it is skipped, so a CR LF
				// pair makes only one break.
				if ((c == '\r') || (c == '\n')){
					String s = sub.toString();
					vector_loaded_lines.addElement(s);
					sub.delete(0, sb.length());
					i++;				

				} else {
					sub.append(c);
				}
			};	
			// Keeps a last line that has no line break after it.
			if (sub.length() > 0) {
					String s = sub.toString();
					vector_loaded_lines.addElement(s);
					sub.delete(0, sb.length());				
			};
		}
		catch ( IOException e )
		{
			System.out.println("Error1 FONT reading");
			e.printStackTrace();
			return 0;
		}

		if (vector_loaded_lines.size() == 0 || ((String)vector_loaded_lines.elementAt(0)).length() == 0) {
			System.out.println("Error2 FONT reading");
			return 0;
		};

	//fetch font data
		int nIndex = -1;
		String szTmp = null;
		String szLine = (String)vector_loaded_lines.elementAt( 1 );
		nIndex = szLine.indexOf( "=" );
		if( nIndex >= 0 ) {
			szLine = szLine.substring( nIndex + 1 );
			nIndex = szLine.indexOf( " " );
			szTmp = szLine.substring( 0, nIndex );
			m_nLineHeight = Integer.parseInt( szTmp );
		}
		
		nIndex = szLine.indexOf( "=" );
		if( nIndex >= 0 ) {
			szLine = szLine.substring( nIndex + 1 );
			nIndex = szLine.indexOf( " " );
			szTmp = szLine.substring( 0, nIndex );
			m_nBaseLine = Integer.parseInt( szTmp );
		}
		
		nIndex = szLine.indexOf( "=" );
		if( nIndex >= 0 ) {
			szLine = szLine.substring( nIndex + 1 );
			nIndex = szLine.indexOf( " " );
			szTmp = szLine.substring( 0, nIndex );
			m_nTextureWidth = Integer.parseInt( szTmp );
		}
		
		nIndex = szLine.indexOf( "=" );
		if( nIndex >= 0 ) {
			szLine = szLine.substring( nIndex + 1 );
			nIndex = szLine.indexOf( " " );
			szTmp = szLine.substring( 0, nIndex );
			m_nTextureHeight = Integer.parseInt( szTmp );
		}
		
		// texture file name from line #2
		String szTextureName = null; 
		szLine = (String)vector_loaded_lines.elementAt( 2 );
		// Adding 6 skips the five characters of file= and the opening quote; the name then ends at
		// the next quote. For example file="f.png" gives f.png.
		nIndex = szLine.indexOf( "file=" );
		if( nIndex >= 0 ) { 
			szTextureName = szLine.substring( nIndex + 6 );
			nIndex = szTextureName.indexOf( '\"' );
			if( nIndex >= 0 ) 
				szTextureName = szTextureName.substring( 0, nIndex );
		}
		m_szTextureName = szTextureName;
		
		// proveriavat se ot red #3 broq na charakteri. vaj se samo edin parametur
		int nCharSize = 0;
				
		// Everything after the first '=' is parsed as the glyph count, so nothing may follow the
		// number on this line.
		szLine = (String)vector_loaded_lines.elementAt( 3 );		
		nIndex = szLine.indexOf( "=" );		
		if( nIndex >= 0 ) {
			szLine = szLine.substring( nIndex + 1 );
			nCharSize = Integer.parseInt( szLine );			
		}		
		
	//fetch characters data 		
		for( int nLine = 4; nLine < nCharSize + 4; nLine++ ) 
		{ 
			// character lines follow the 4 header lines
			int nID = -1;
			int nX = -1;
			int nY = -1;
			int nW = -1;
			int nH = -1;
			int nOX = 0;
			int nOY = 0;
			// The fields are read in this order: id, x, y, width, height, x offset, y offset. A
			// missing field leaves its default, -1 for the rectangle and 0 for the offsets.
			szLine = (String)vector_loaded_lines.elementAt( nLine );
			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nID = Integer.parseInt( szTmp );
			}
			
			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nX = Integer.parseInt( szTmp );
			}
			
			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nY = Integer.parseInt( szTmp );
			}
			
			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nW = Integer.parseInt( szTmp );
			}
			
			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nH = Integer.parseInt( szTmp );
			}

			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nOX = Integer.parseInt( szTmp );
			}

			nIndex = szLine.indexOf( "=" );
			if( nIndex >= 0 ) {
				szLine = szLine.substring( nIndex + 1 );
				nIndex = szLine.indexOf( " " );
				szTmp = szLine.substring( 0, nIndex );
				nOY = Integer.parseInt( szTmp );
			}

			
			CGFontChar fc = new CGFontChar ();
			fc.m_nChar = nID;
			fc.m_nX = nX;
			fc.m_nY = nY;
			fc.m_nW = nW + 1; //zaradi prostrantsvaneto osnovnata shrrina otgovariashta na dyljinata po X ne produljava, no se poluchavat tyrseniq efekt
			fc.m_nH = nH;
			fc.m_nOffsetX = nOX;
			fc.m_nOffsetY = nOY;
			// UVs divide the widened rectangle by the header's texture size. For example x=10 and
			// width 7 (stored as 8) on a 256-wide texture give fU1 = 10/256 ≈ 0.039 and fU2 =
			// 18/256 ≈ 0.070.
			fc.fU1 = ((float)fc.m_nX) / m_nTextureWidth;
			fc.fU2 = ((float)(fc.m_nX + fc.m_nW)) / m_nTextureWidth;
			fc.fV1 = ((float)fc.m_nY) / m_nTextureHeight;
			fc.fV2 = ((float)(fc.m_nY + fc.m_nH)) / m_nTextureHeight;			 
			// Glyphs are appended in file order, so an encoded string carries this vector
			// position, not the id.
			m_vector.addElement( fc );
		}

	// load the font texture
			m_Texture = TextureManager.AddTexture( "/"+m_szTextureName, true );
			// The texture path is given a leading '/'. On failure the glyphs parsed above stay in
			// m_vector.
			if ( m_Texture == null ) return 0;
					
	//tyrsene na charakter prazno interval
			
			int nSpaceIndex = FindCharIndex( ' ' );
			// The space glyph advances by 1 + lineHeight/3. A line height of 30 gives 11 pixels at
			// scale 1, the same spacing that getFontSpacing reports.
			if (nSpaceIndex >= 0) ((CGFontChar) m_vector.elementAt( nSpaceIndex )).m_nW = 1;
			if (nSpaceIndex >= 0) ((CGFontChar) m_vector.elementAt( nSpaceIndex )).m_nOffsetX = m_nLineHeight / 3;

			return 1;
	}

	/**
	 * Linear search by id. With duplicate ids the first match wins; an unknown id gives -1.
	 */
	protected int FindCharIndex( int nC ) 	{
		for( int i = 0; i < m_vector.size(); i++ ) {
			if( ((CGFontChar)m_vector.elementAt( i )).m_nChar == nC )
				return i;
		}
		return -1;
	}
	
	/**
	 * For example a string 100 wide drawn at nX 50 with the horizontal-centre bit starts at x 0.
	 * The vertical-centre bit with line height 30 lifts it by 15.
	 */
	public void drawString( String szText, int nX, int nY, int anchor ) {
	
		float fTX = 0.0f;
		float fTY = 0.0f;

		// anchor bits: 1 = hcenter, 8 = right, 2 = vcenter, 0x20 = bottom
		fTX = (float)nX;
		if( (anchor & 1 ) != 0 ) 
			fTX -= stringWidth(szText) / 2.0f;
		else if( (anchor & 8 ) != 0 ) 
			fTX -= stringWidth(szText);
		
		fTY = (float)nY;
		if( (anchor & 2 ) != 0 ) 
			fTY -= ((float)m_nLineHeight * m_fScale) / 2.0f;
		else if( (anchor & 0x20 ) != 0 ) 
			fTY -= ((float)m_nLineHeight * m_fScale);

		RenderStringInternal(fTX, fTY, szText);
	}

	/**
	 * Glyph indices outside the vector are skipped without advancing. The first glyph starts
	 * exactly at fX, ignoring its x offset, and each later glyph is shifted by its own offset.
	 * DrawRegion copies the unscaled source rectangle to the truncated position.
	 */
	protected void RenderStringInternal( float fX, float fY, String szText ) {
		float fCurrX = fX;
		float fCurrY = fY;

		int nL = szText.length();
		for( int i = 0; i < nL; i++ ) {
			int nC = szText.charAt( i );
			if( nC >= 0 && nC < m_vector.size() ) {
				CGFontChar fc = (CGFontChar)m_vector.elementAt( nC );
				float x1;
				float x2;
				float y1;
				float y2;

				if( i == 0 ) {		//tova za da vzeme predvid szwoi4anite x i y, da vyrzi dobra poziciq
					x1 = fCurrX;
					x2 = fCurrX + ((float)fc.m_nW) * m_fScale;
				}
				else {
					x1 = fCurrX + ((float)fc.m_nOffsetX) * m_fScale;
					x2 = fCurrX + ((float)fc.m_nOffsetX) * m_fScale + ((float)fc.m_nW) * m_fScale;
				}
				y1 = fCurrY + ((float)fc.m_nOffsetY) * m_fScale;
				y2 = fCurrY + ((float)fc.m_nH + fc.m_nOffsetY) * m_fScale;
					
				Graphic2D.DrawRegion(m_Texture, fc.m_nX, fc.m_nY, fc.m_nW, fc.m_nH, 0, (int)x1, (int)y1, 0);
				
				
				if( i == 0 )
					fCurrX += ((float)fc.m_nW) * m_fScale;
				else
					fCurrX += ((float)( fc.m_nW + fc.m_nOffsetX )) * m_fScale;
			}
		}
	}
	
	/**
	 * Width-based anchoring moves along y and height-based anchoring along x, because the text
	 * runs downward.
	 */
	public void drawStringRot90( String szText, int nX, int nY, int anchor ) {
	
		float fTX = 0.0f;
		float fTY = 0.0f;
		
		fTY = (float)nY;
		if( (anchor & 1 ) != 0 ) 
			fTY -= stringWidth(szText) / 2.0f;
		else if( (anchor & 8 ) != 0 ) 
			fTY -= stringWidth(szText);
		
		fTX = (float)nX;
		if( (anchor & 2 ) != 0 ) 
			fTX -= ((float)m_nLineHeight * m_fScale) / 2.0f;
		else if( (anchor & 0x20 ) != 0 ) 
			fTX -= ((float)m_nLineHeight * m_fScale);


		RenderStringInternalRot90(fTX, fTY, szText);
	}

	protected void RenderStringInternalRot90( float fX, float fY, String szText ) {
		float fCurrX = fX;
		float fCurrY = fY;

		int nL = szText.length();
		for( int i = 0; i < nL; i++ ) {
			int nC = szText.charAt( i );
			if( nC >= 0 && nC < m_vector.size() ) {
				CGFontChar fc = (CGFontChar)m_vector.elementAt( nC );
				float x1;
				float x2;
				float y1;
				float y2;

				if( i == 0 ) {		//tova za da vzeme predvid szwoi4anite x i y, da vyrzi dobra poziciq
					y1 = fCurrY;
					y2 = fCurrY + ((float)fc.m_nW) * m_fScale;
				}
				else {
					y1 = fCurrY + ((float)fc.m_nOffsetX) * m_fScale;
					y2 = fCurrY + ((float)fc.m_nOffsetX) * m_fScale + ((float)fc.m_nW) * m_fScale;
				}
				// Places the glyph against the far side of a column one line height wide. For
				// example line height 30, glyph height 20 and y offset 4 at scale 1 put it 6
				// pixels right of fX.
				x1 = fCurrX + ((float)m_nLineHeight) * m_fScale - (fc.m_nH + ((float)fc.m_nOffsetY) * m_fScale);
				
				
				// source region in the rotated texture
				int nX = m_Texture.GetWidth() - (fc.m_nY+fc.m_nH);
				int nY = fc.m_nX;
				int nW = fc.m_nH;
				int nH = fc.m_nW;
				
				System.out.println("nX="+nX+" nY="+nY+" nW="+nW+" nH="+nH);
				Graphic2D.DrawRegion(m_Texture, m_Texture.GetWidth()-(fc.m_nY+fc.m_nH), fc.m_nX, fc.m_nH, fc.m_nW, 0, (int)x1, (int)y1, 0);
				
				
				if( i == 0 )
					fCurrY += ((float)fc.m_nW) * m_fScale;
				else
					fCurrY += ((float)( fc.m_nW + fc.m_nOffsetX )) * m_fScale;
			}
		}
	}

	/**
	 * Returns the unscaled line height from the font header.
	 */
	public int  getFontHeight()	{ return m_nLineHeight; }
	
	public int  getFontSpacing() {
    	return m_nLineHeight / 3;
	}

	//Draw time goes here
		public void drawTimeString(long _currentTime, int x, int y, int anchor) {
			drawTimeChars(_currentTime, 0, x, y, anchor);			  
		}
		
		/**
		 * One shared buffer is refilled on every call: two minute digits, ':', two second digits,
		 * ':', then two hundredths digits.
		 */
		int[] characters = new int[8];
		
		char[] numchar = {'0','1','2','3','4','5','6','7','8','9'};
		/**
		 * For example 83450 ms gives 83 seconds, so 1 minute, 23 seconds and 45 hundredths, drawn
		 * as 01:23:45. numchar has ten entries, so minutes must stay under 100. The font must
		 * contain the digits and ':' because the lookups are used as vector indices directly.
		 */
		public void drawTimeChars(long _currentTime, int pad, int x, int y, int anchor) {
		    int index = 0;
	    	int seconds = (int)_currentTime / 1000;
	    	int m = seconds/60;
	    	int s = seconds%60;
	    	int mm = (int)(_currentTime%1000)/10;

		    	characters[index++] = FindCharIndex(numchar[m/10]);
		    	characters[index++] = FindCharIndex(numchar[m%10]);

		    	characters[index++] = FindCharIndex(':');
		    	
		    	characters[index++] = FindCharIndex(numchar[s/10]);
		    	characters[index++] = FindCharIndex(numchar[s%10]);

		    	characters[index++] = FindCharIndex(':');
		    	
		    	characters[index++] = FindCharIndex(numchar[mm/10]);
		    	characters[index++] = FindCharIndex(numchar[mm%10]);

			// nH sums the unscaled advance of all eight glyphs, including the first glyph's
			// offset. That sum is then used for right (8) or centre (1) anchoring.
			int nH = 0;
			for (int i = 0; i < characters.length; i++)
				nH += ((CGFontChar) m_vector.elementAt( characters[i] )).m_nW + ((CGFontChar) m_vector.elementAt( characters[i] )).m_nOffsetX;

			if ( (anchor&8)!=0 ) x -= nH;
			else if ( (anchor&1)!=0 ) x -= nH / 2;

			for (int i = 0; i < characters.length; i++) 
			{ 
				CGFontChar fc = (CGFontChar) m_vector.elementAt( characters[i] );
				float x1;
				float y1;
				float x2;
				float y2;

					x1 = (float)x;
				y1 = y + ((float)fc.m_nOffsetY) * m_fScale;
				x2 = x + ((float)fc.m_nW) * m_fScale;
				y2 = y + ((float)fc.m_nH + fc.m_nOffsetY) * m_fScale;

				// This overload takes scaled corner positions and UVs, unlike the rectangle copy
				// used in RenderStringInternal.
				Graphic2D.DrawRegion( 
					m_Texture,
					x1,
					y1,
					fc.fU1,
					fc.fV1,
					x2,
					y2,
					fc.fU2,
					fc.fV2);
					
					// x is truncated to an int after each glyph, so fractional advances are lost
					// step by step.
					x = (int)( x +  (( fc.m_nW + fc.m_nOffsetX )) * m_fScale );
			}
		}

	
	/**
	 * Adds the scaled width plus offset of every in-range glyph, including the first. drawString
	 * uses it for anchoring.
	 */
	public float stringWidth( String szText ) {
		float fCurrX = 0.0f;
	
		int nL = szText.length();
		for( int i = 0; i < nL; i++ ) {
			int nC = szText.charAt( i );
			if( nC >= 0 && nC < m_vector.size() ) {
				CGFontChar fc = (CGFontChar)m_vector.elementAt( nC );
				fCurrX += ((float)( fc.m_nW + fc.m_nOffsetX )) * m_fScale;
			}
		}
		return fCurrX;
	}

	/**
	 * Keeps both 0–255 and 0–1 forms, so 128 is stored as 128 and as about 0.502.
	 */
	public void SetColor		( int r, int g, int b, int a ) 
	{
		m_nColorR = r;
		m_nColorG = g;
		m_nColorB = b;
		m_nColorA = a;
		m_fColorR = (float)r / 255.0f;
		m_fColorG = (float)g / 255.0f;
		m_fColorB = (float)b / 255.0f;
		m_fColorA = (float)a / 255.0f;
	}
	public int GetR() { return m_nColorR; }
	public int GetG() { return m_nColorG; }
	public int GetB() { return m_nColorB; }
	public int GetA() { return m_nColorA; }

	public void SetSize			( float f )	{ }
	public float GetSize		() { return m_fSize; }

	/**
	 * Scaled line height, unlike the raw value from getFontHeight.
	 */
	public float GetHeight		() 	{ return m_fScale * m_nLineHeight ;	}

	/**
	 * A missing character gives -1, which as a char is 65535. The render loops skip that value
	 * through their size check.
	 */
	public char getDecodedCharIndex(int i)
	{
    	return(char)FindCharIndex(i);
	}

	/**
	 * Each input character is replaced by its glyph index, which produces the form the draw and
	 * width methods expect.
	 */
	public String encodeDynamicString(String szIn)
	{
    	String szOut = "";
		for (int i=0; i < szIn.length(); i++)
    		szOut+=getDecodedCharIndex(szIn.charAt(i));
    	return(szOut);
	}

	public void Destroy()
	{
	}

	/**
	 * Holds the CGFontChar entries in file order; the positions here are the glyph indices.
	 */
	protected	Vector				m_vector				= new Vector();
	protected	int					m_nLineHeight			= 0;
	protected	int					m_nBaseLine				= 0;
	protected	int					m_nTextureWidth			= 0;
	protected	int					m_nTextureHeight		= 0;
	protected 	String 				m_szTextureName;
	protected 	CGTexture 			m_Texture				= null;
	protected 	int 				m_nColorR				= 255;
	protected 	int 				m_nColorG				= 255;
	protected 	int 				m_nColorB				= 255;
	protected 	int 				m_nColorA				= 255;
	protected 	float 				m_fColorR				= 1.0f;
	protected 	float 				m_fColorG				= 1.0f;
	protected 	float 				m_fColorB				= 1.0f;
	protected 	float 				m_fColorA				= 1.0f;
	/**
	 * No method in this class assigns it, so within this class every scaled measure uses 1.0.
	 */
	protected 	float 				m_fScale				= 1.0f;
	protected 	float 				m_fSize					= 30.0f;


}
