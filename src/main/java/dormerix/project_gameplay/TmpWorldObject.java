package dormerix.project_gameplay;

/** class which represent a world object */
public class TmpWorldObject
{
	public String	m_szTextureName;
	public String	m_szTexture2Name;
	public int		m_nMirrored;

	/**
	 * Import overwrites all these defaults from the file.
	 */
	public int		m_nAnimSize=1;		// >1 then animated
	public int		m_nAnimGridX=1;		// xFrames
	public int		m_nAnimGridY=1;		// yFrames
	public int		m_nAnimFrameTime=40;// in ms
	public int		m_nAnimStopDelay=0;	// in ms
	public int		m_nStartFrame=0;	// start frame
	public int		m_nStayOnLastFrame=0;
	
	public int		m_nW;				// width
	public int		m_nH;				// height

	/**
	 * Import overwrites the default of -1 with the value from the file.
	 */
	public int		m_nCollisionID=-1;	// ID in collisions
	public float	m_fMoveByX=0.0f;
	
	public int		m_nHideCollisionObject=0;
	
}
