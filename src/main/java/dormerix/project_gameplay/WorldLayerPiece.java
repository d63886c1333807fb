/*
 * Keeps the world objects of one map piece in a Vector, builds them from a stream, and passes
 * drawing, activation and lookups to each object in insertion order. Objects are built from
 * templates in TmpWorldObjectsDataBase, so that database must already be filled when Load runs.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class WorldLayerPiece
{
	
  public WorldObject GetObject(int nIndex) 
  {
    return (WorldObject) m_Vector.elementAt(nIndex);
  }

  public int GetObjectsSize()
  {
    return m_Vector.size();
  }


  public void RemoveObject(int nIndex)
  {
    m_Vector.removeElementAt(nIndex);
  }

  public void ActiveAllObjects()
  {
    int nS = m_Vector.size();

    for (int i=0;i<nS;i++)
    {
      WorldObject pO = (WorldObject) m_Vector.elementAt(i);
      // Setting m_nActive to 1 reactivates every object in the piece, whatever its previous state.
      pO.m_nActive=1;
    }
  }



  public void Render()
  {
    int nS = m_Vector.size();

    for (int i=0;i<nS;i++)
    {
      WorldObject pO = (WorldObject) m_Vector.elementAt(i);
      pO.Render();
    }
  }


  public int Load(DataInputStream dis) throws IOException
  {
    Destroy();


    int nSize = dis.readInt();

    for (int i=0;i<nSize;i++)
    {
      // Each record is a one-byte template ID (0 to 255) followed by two ints for position.
      int nTemplateIndex = dis.readUnsignedByte();

      TmpWorldObject tmp = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);
      if (tmp==null)
      {
        System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
        // Skipping these keeps the stream aligned on the next record.
        dis.readInt(); // its x and y
        dis.readInt();
      }
      else
      {
        WorldObject pO = null;
        new String(tmp.m_szTextureName);
        {
          pO = new WorldObject();
        }

        int nRet = pO.Load(dis, nTemplateIndex);

        // An object whose Load returns zero or less is read from the stream but not kept.
        if (nRet>0 && pO!=null)
          m_Vector.addElement(pO);
      }
    }

    return 1;
  }

  public void Destroy() 
  {
	  m_Vector.removeAllElements();
  }
 
 WorldObject FindByTextureName(String szTextureName)
 { 
	 final int nS = m_Vector.size();

  for (int i=0;i<nS;i++)
  {
    WorldObject pO = (WorldObject) m_Vector.elementAt(i);
    // Calling intern() on both sides makes the == test a content comparison; only the first
    // texture name is checked.
    if (pO.m_TextureName[0] != null && pO.m_TextureName[0].intern()==szTextureName.intern())
      return pO;
  }

  return null;
 }

 WorldObject FindByCollisionID(int nCollisionID)
  {
	  
	  final int nS = m_Vector.size();

	  for (int i=0;i<nS;i++)
	  {
	    WorldObject pO = (WorldObject) m_Vector.elementAt(i);
	    if (pO.m_nCollisionID==nCollisionID)
	      return pO;
	  }
	  return null;
  }


  protected Vector m_Vector = new Vector();


}
