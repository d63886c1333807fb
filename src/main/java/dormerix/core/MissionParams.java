/*
 * Holds string key-value parameters, read from a stream or added directly, and looks values up by
 * key.
 */
package dormerix.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class MissionParams
{
	public void deSerialize(DataInputStream dis) throws IOException
	{
	   // Each key and each value is an int length followed by that many bytes, and each byte
	   // becomes one char from 0 to 255. A negative length makes the array allocation throw.
	   int nSize = dis.readInt();
   	
   	for(int k=0; k<nSize; k++)
   	{	
   		int nL = dis.readInt();	 
   		char[] szName1 = new char[nL];
   	
   		for(int i = 0; i < nL; i++)
	   	{
	   		char b = (char)dis.readUnsignedByte();
	   		szName1[i] = b;
	   	}
			
   		String szKey = new String(szName1); 
			
   		nL = dis.readInt();
   		char[] szName2 = new char[nL];
			
   		for(int i = 0; i < nL; i++)
   		{
   			char b = (char)dis.readUnsignedByte();
   			szName2[i] = b;
   		}

   		String szValue = new String(szName2);
   		Add(szKey, szValue);	
   	} 
    	}
	
	/**
	 * Duplicate keys are appended, not replaced, so GetValue returns the earliest one.
	 */
	public void Add(String szKey, String szValue) {
		CGParam p = new CGParam(szKey, szValue );
		m_array.addElement( p );
	}

	public String GetValue(String szKey) {
		int nSize = m_array.size();
		for( int i=0; i<nSize; i++ ) {
			if( ((CGParam)(m_array.elementAt(i))).m_szKey.equals(szKey) )
				return ((CGParam)(m_array.elementAt(i))).m_szValue;
		}
		// A missing key gives an empty string rather than null.
		return new String("");
	}
	
	//Array for store all parameters
	private Vector m_array = new Vector(3,2);
}
