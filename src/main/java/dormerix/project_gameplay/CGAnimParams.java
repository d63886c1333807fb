/*
 * Animation sheet settings: texture name, frame grid size (1x1 by default), size, and a per-frame
 * time defaulting to 40.
 */
package dormerix.project_gameplay;

public class CGAnimParams {
	public CGAnimParams()
	{
		m_szTextureName = new String("");
	}
	
	public String m_szTextureName;
	public int m_nGridSizeX = 1, m_nGridSizeY = 1;
	public int m_nSize = 1;
	public int m_nFrameTime = 40;
};
