/*
 * Pairs a key string with a value string; both start empty by default.
 */
package dormerix.core;

class  CGParam
{
	public String m_szKey;
	public String m_szValue;

	public CGParam() 
	{
		m_szKey		= new String( "" );
		m_szValue	= new String( "" );
	}
	public CGParam( String k, String v ) 
	{
		m_szKey		= k;
		m_szValue	= v;
	}
}
