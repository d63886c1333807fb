package dormerix.core;

/**
 * One glyph from the font file. The UVs are its pixel rectangle divided by the texture size.
 */
public class CGFontChar {
	public int   m_nChar;		//ID childe od charakters@r@novat so v textura i sa nazu4eni 4islo t.e. 65 = A
	public int   m_nX;			//koordinatiq X & Y v textuata 
	public int   m_nY;
	public int   m_nW;			//shirochina & visochina na charaktera	
	public int   m_nH;
	public int   m_nOffsetX; 
	public int   m_nOffsetY;
	public float fU1;
	public float fV1;
	public float fU2;
	public float fV2;

}
