/*
 * Keeps one shared list of world object records parsed from a map stream, where a record's ID is
 * its position in the list. Import reads a count followed by that many fixed-layout records and
 * appends them; Clear empties the list and GetByID looks records up.
 */
package dormerix.project_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** Temporary(?) used for parsing objects in MAP files ! */
public class TmpWorldObjectsDataBase 
{
	/** Clear the vetctor */
	static void Clear()
	{
		m_vector.removeAllElements();
	}
	
	/** Add an object */
	static void Add(TmpWorldObject obj)
	{
		m_vector.addElement(obj);
	}
	
	/** Get object by ID */
	static TmpWorldObject GetByID(int id)
	{
		// Out-of-range IDs, including the -1 default, return null.
		if(id >= 0 && id < m_vector.size())
			return (TmpWorldObject) m_vector.elementAt(id);

		return null;
	}
	
	/**
	 * Import sprites
	 */
	public static int Import(DataInputStream dis) throws IOException
	{
		int i, j, nL, nSize;  
		String str1, str2;
		char b;
		
		// Import appends without clearing, so IDs continue after any records already in the list.
		nSize = dis.readInt();
		TmpWorldObject tmp;
		System.out.println("TmpObjects = "+nSize);
		
		for(i=0; i<nSize; i++)
		{
			// 1. Read sprite texture name
			nL = dis.readInt();
			// Each name is an int length and then one byte per char; a length of zero or less
			// gives an empty string.
			if(nL > 0)
			{
				char szTextureName[] = new char [nL];
				for(j=0; j<nL; j++)
				{
					b = (char) dis.readByte();
					szTextureName[j] = b;
				}
				str1 = new String(szTextureName);
			}
			else
				str1 = new String("");
			
			// 2. Read texture 2
			nL = dis.readInt();
			if(nL > 0)
			{
				char szTextureName[] = new char [nL];
				for(j=0; j<nL; j++)
				{
					b = (char) dis.readByte();
					szTextureName[j] = b;
				}
				str2 = new String(szTextureName);
			}
			else
				str2 = new String("");
			
			// 3. Create new object
			tmp = new TmpWorldObject ();
			tmp.m_szTextureName = new String(str1);
			tmp.m_szTexture2Name = new String(str2);
			
			// The field order here must match the stream layout exactly: two ints, one byte, six
			// ints, one float, then three ints.
			tmp.m_nW = dis.readInt();
			tmp.m_nH = dis.readInt();
			tmp.m_nMirrored = dis.readByte();
			
			tmp.m_nAnimSize = dis.readInt();
			tmp.m_nAnimGridX = dis.readInt();
			tmp.m_nAnimGridY = dis.readInt();
			tmp.m_nAnimFrameTime = dis.readInt();
			tmp.m_nAnimStopDelay = dis.readInt();
			tmp.m_nStartFrame = dis.readInt();
			tmp.m_fMoveByX = dis.readFloat();
			
			tmp.m_nCollisionID = dis.readInt();
			tmp.m_nStayOnLastFrame = dis.readInt();
			tmp.m_nHideCollisionObject = dis.readInt();
			
			Add(tmp);
		}
		
		// A read error propagates as IOException, so a return value here always means success.
		return 1;
	}

	public static Vector m_vector = new Vector();
}
