/*
 * Represents one placed map object. Load takes the object's position from the stream and its size,
 * mirroring, animation and texture settings from a template. Each frame, Render then advances
 * movement and animation and passes the object to CGEngineRenderer. Objects with a collision ID
 * play their animation once after StartOneAnim sets m_nStartTime to 0, while other animated
 * objects loop without stopping. Both movement and animation are timed by
 * CGEngine.m_nUpdateDeltaTime.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;


public class WorldObject
{
	public int m_nAnimSize;
	public int m_nAnimGridX;
	public int m_nAnimGridY;
	public int m_nAnimFrameTime;
	public int m_nAnimStopDelay;
	public int m_nCurrentTime;
	public int m_nStartFrame;
	public int m_nCurrentFrame;
	public float m_fX;
	public int m_nY;
	public int m_nW;
	public int m_nH;
	public int m_nM;
	public int m_nActive;
	public int m_nAnimDir;

	public char m_bIsBusStopH;
	public char m_bIsBusStopV;

	public CGTexture m_Texture[];
	public String m_TextureName[];

	public int m_nTextureFrameWidth;
	public int m_nTextureFrameHeight;

	public int m_nStayOnLastFrame;
	public float m_fMoveByX;
	/**
	 * -1 means no collision ID, which sends Render down the looping animation path.
	 */
	public int m_nCollisionID = -1;
	public int m_nHideCollisionObject;

	public boolean GetHideCollisionObject()
	{
		return m_nHideCollisionObject>0;
	}

	/**
	 * Below zero the one-shot animation is idle and frame 0 is drawn; from 0 upward it counts
	 * milliseconds since StartOneAnim.
	 */
	public int m_nStartTime = -1;

	public boolean m_bVisible;

	public WorldObject()
	{

		m_nAnimSize=1;
		m_nAnimGridX=1;
		m_nAnimGridY=1;
		m_nAnimFrameTime=40;
		m_nAnimStopDelay=0;
		m_nCurrentTime=0;
		m_nStartFrame=0;
		m_nActive=1;
		m_nAnimDir=0;
		m_bIsBusStopH=0;
		m_bIsBusStopV=0;
		m_bVisible=true;
	}

	public int Load(DataInputStream dis, int nTemplateIndex) throws IOException
	{
		int nRecquireTexture = 0;
		TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);

		if ( tmp==null) System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
		m_fX=dis.readInt();
		m_nY=dis.readInt();

		m_TextureName=new String[2]; 

		m_TextureName[0] = tmp.m_szTextureName;
		m_TextureName[1] = tmp.m_szTexture2Name;

		m_nW = tmp.m_nW;
		m_nH = tmp.m_nH;
		m_nM = tmp.m_nMirrored;
		m_nAnimSize =  tmp.m_nAnimSize;
		m_nAnimGridX = tmp.m_nAnimGridX;
		m_nAnimGridY = tmp.m_nAnimGridY;
		m_nAnimFrameTime = tmp.m_nAnimFrameTime;
		m_nAnimStopDelay = tmp.m_nAnimStopDelay;
		m_nStartFrame = 0;
		// A positive template start frame gives each copy a random offset from 0 to m_nAnimSize-1
		// into its cycle.
		if (tmp.m_nStartFrame>0)
			m_nStartFrame = RandSync.nextInt(m_nAnimSize);

		m_fMoveByX = tmp.m_fMoveByX;

		m_nCollisionID = tmp.m_nCollisionID;

		m_nHideCollisionObject = tmp.m_nHideCollisionObject;
		m_nStayOnLastFrame = tmp.m_nStayOnLastFrame;


		m_Texture=new CGTexture[2];

		String szFullName = "/gameplay/" + m_TextureName[0];
		m_Texture[0] = TextureManager.CreateFilteredTexture(szFullName);

		szFullName = "/gameplay/" + m_TextureName[1];
		m_Texture[1] = TextureManager.CreateFilteredTexture(szFullName);

		// Mirror codes 1 and 2 are swapped, any other nonzero code becomes 3, and 0 stays 0.
		if (m_nM!=0)
		{
			if (m_nM==1)
				m_nM = 2;
			else if (m_nM==2)
				m_nM = 1;
			else
				m_nM = 3;
		}
		else
			m_nM = 0;

		if (nRecquireTexture>0 && m_Texture==null)
		{
			System.out.println("(nRecquireTexture>0 && m_Texture==null) ["+m_TextureName+"]");
			return 0;
		}

		m_nCurrentTime=RandSync.nextInt()%1000;

		if (m_Texture[0]!=null)
		{
			// Frame size is the texture size divided by the grid, so a 256-wide texture with a
			// grid of 4 gives 64-wide frames; the second texture is used only when the first is
			// missing.
			m_nTextureFrameWidth=m_Texture[0].GetWidth()/m_nAnimGridX;
			m_nTextureFrameHeight=m_Texture[0].GetHeight()/m_nAnimGridY;
		}
		else if (m_Texture[1]!=null)
		{
			m_nTextureFrameWidth=m_Texture[1].GetWidth()/m_nAnimGridX;
			m_nTextureFrameHeight=m_Texture[1].GetHeight()/m_nAnimGridY;
		}

		// Names are matched case-insensitively on either texture; the plain and _s variants set 1
		// and the _city variants set 2, which are checked last and so win.
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_1.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_1.png") 
				|| m_TextureName[0].equalsIgnoreCase("bus_stop_1_s.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_1_s.png"))
			m_bIsBusStopH=1;
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_2.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_2.png") 
				|| m_TextureName[0].equalsIgnoreCase("bus_stop_2_s.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_2_s.png"))
			m_bIsBusStopV=1;
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_1_city.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_1_city.png"))
			m_bIsBusStopH=2;
		if (m_TextureName[0].equalsIgnoreCase("bus_stop_2_city.png") 
				|| m_TextureName[1].equalsIgnoreCase("bus_stop_2_city.png"))
			m_bIsBusStopV=2;

		return 1;
	}

	public void Render()
	{
		if (m_fMoveByX!=0)
		{
			// m_fMoveByX is a speed per second scaled by the frame time in milliseconds, so a
			// speed of 50 at 20 ms moves the object 1 unit.
			float fAdd = (m_fMoveByX * CGEngine.m_nUpdateDeltaTime) / 1000;
			m_fX += fAdd;
			// wrap around once the object leaves the screen
			if (fAdd>0 && m_fX>580)
				m_fX = -m_nW;
			else if (fAdd<0 && m_fX<-m_nW-100)
				m_fX = 580;
		}

		if (m_nAnimSize>1)
		{
			if (m_nCollisionID>=0)
			{

				if (m_nStartTime<0)
				{
					m_nCurrentFrame=0;
					CGEngineRenderer.RenderWorldObject(this);
				}
				else
				{
					m_nStartTime += CGEngine.m_nUpdateDeltaTime;

					// With a frame time of 40 and 5 frames, 200 ms after the start the frame is 5,
					// past the last, so the animation either goes back to idle or holds frame 4,
					// depending on m_nStayOnLastFrame.
					m_nCurrentFrame=m_nStartTime / m_nAnimFrameTime;
					if (m_nCurrentFrame<m_nAnimSize)
						CGEngineRenderer.RenderWorldObject(this);
					else
					{
						if (m_nStayOnLastFrame==0)
						{
							m_nCurrentFrame=0;
							m_nStartTime=-1;
							CGEngineRenderer.RenderWorldObject(this);
						}
						else
						{
							m_nCurrentFrame=m_nAnimSize-1;
							CGEngineRenderer.RenderWorldObject(this);
						}
					}
				}
			}
			else
			{
				m_nCurrentTime += CGEngine.m_nUpdateDeltaTime;
				m_nCurrentFrame=m_nCurrentTime / m_nAnimFrameTime;
				m_nCurrentFrame+=m_nStartFrame;
				// The cycle is m_nAnimSize plus m_nAnimStopDelay frames, and the extra frames draw
				// nothing, which gives a pause. With 4 frames, a delay of 2, a frame time of 40
				// and start frame 0, time 200 gives frame 5, so the object is hidden.
				m_nCurrentFrame%=(m_nAnimSize+m_nAnimStopDelay);
				if (m_nCurrentFrame<m_nAnimSize)
					CGEngineRenderer.RenderWorldObject(this);
			}
		}
		else
			CGEngineRenderer.RenderWorldObject(this);
	}

	public void StartOneAnim()
	{
		// A held animation that has already moved past frame 0 is not restarted.
		if (m_nStayOnLastFrame>0 && m_nCurrentFrame>0)
			return;

		m_nStartTime=0;
	}

}
