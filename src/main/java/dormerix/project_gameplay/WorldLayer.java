/*
 * Holds one layer of the world map as an array of pieces read from a binary stream, and passes
 * searches, activation and drawing on to those pieces. Load must run before the other calls
 * because it builds the array. Load first calls Destroy, so a layer can be reloaded without
 * keeping old pieces.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class WorldLayer
{

	WorldObject FindByTextureName(String szTextureName)
	{
		// Pieces are searched in array order and the first match is returned, so an earlier piece
		// hides later matches.
		final int nS = m_arrLayerPieces.length;
		for (int i=0 ; i < nS ; i++)
		{
			WorldObject pO = m_arrLayerPieces[i].FindByTextureName(szTextureName);
			if (pO!=null)
				return pO;
		}
		return null;
	}

	WorldObject FindByCollisionID(int nCollisionID)
	{
		final int nS = m_arrLayerPieces.length;
		
		for (int i=0 ; i < nS ; i++)
		{
			WorldObject pO = m_arrLayerPieces[i].FindByCollisionID(nCollisionID);
			if (pO!=null)
				return pO;
		}
		return null;
	}



	public int Load(DataInputStream dis) throws IOException
	{
		Destroy();

		// Stream layout is a piece count followed by each piece's data back to back.
		m_nPiecesSize = dis.readInt();
		m_arrLayerPieces = new WorldLayerPiece[m_nPiecesSize];
		
		for (int i=0;i<m_nPiecesSize;++i)
		{		  
		  m_arrLayerPieces[i] = new WorldLayerPiece();
		  m_arrLayerPieces[i].Load(dis);
		}

		return 1;
	}

	public WorldLayerPiece GetLayerPiece(int nIndex)
	{
		return m_arrLayerPieces[nIndex];
	}

	public int GetPiecesSize() 
	{
		return m_nPiecesSize;
	}




	public void ActiveAllObjects()
	{
		for (int i=0;i<m_nPiecesSize;i++)
			m_arrLayerPieces[i].ActiveAllObjects();
	}


	public void Render(int nMinPiece,int nMaxPiece)
	{
		// Both bounds are inclusive and clamped to the array, so with 40 pieces Render(0, 100)
		// draws pieces 0 to 39.
		if (nMinPiece<0)
			nMinPiece=0;
		if (nMaxPiece>=m_nPiecesSize)
			nMaxPiece=m_nPiecesSize-1;

		for (int i=nMinPiece;i<=nMaxPiece;i++)
			m_arrLayerPieces[i].Render();
	}

	public void Destroy() 
	{
		if (m_arrLayerPieces!=null)
		{
			// Each piece is destroyed before its slot is cleared, so objects held by pieces are
			// released along with the layer.
			for (int i=0;i<m_nPiecesSize;i++)
			{
				if (m_arrLayerPieces[i]!=null)
				{
					m_arrLayerPieces[i].Destroy();
					m_arrLayerPieces[i]=null;
				}
			}

			m_arrLayerPieces=null;
		}

		m_nPiecesSize=0;
	}


	protected WorldLayerPiece[] m_arrLayerPieces=null;
	protected int m_nPiecesSize=0;
}
