/*
 * Holds one line of a tab-separated file as a list of column strings, filled by CreateFromString
 * and read by index or searched by content.
 */
package dormerix.core;

import java.util.Vector;

class TxtFormatParamsRow
{
	public TxtFormatParamsRow()
	{
		m_Row = new Vector();
	}

	public void Destroy()
	{
		m_Row.removeAllElements();
		m_Row = null;
	}

	public int AddColumn(String str)
	{
		m_Row.addElement(str);

		return m_Row.size() - 1;
	}

	public String GetColumn(int nColumn)
	{
		if (nColumn >= m_Row.size()) {
			// An index past the end yields an empty string instead of throwing, so short rows read
			// as blank columns.
			return new String("");
        }

		return (String) m_Row.elementAt(nColumn);
	}

	public int Find(String str)
	{
		int nS = m_Row.size();
        for (int i = 0; i < nS; i++) {
            // intern returns one shared instance per distinct text, so == here tests equal
            // content; the first match wins and -1 means none.
            if (GetColumn(i).intern() == str.intern()) {
				return i;
            }
		}

		return -1;
	}

	/**
	 * n tabs give n+1 columns: a, tab, tab, b gives a, empty, b, and an empty string gives one
	 * empty column. Returns the row's total size.
	 */
	public int CreateFromString(String str)
	{
		int nL = str.length();

		int nOffset = 0;

		StringBuffer sub = new StringBuffer();
        for (int j = nOffset; j < nL; j++) {
			char cc = str.charAt(j);

            if (cc == '\t') {
				String szX = sub.toString();
				nOffset = j + 1;

                m_Row.addElement(szX);

                sub.delete(0, sub.length());
			} else {
                sub.append(cc);
            }
		}

		{
			String szX = sub.toString();
            m_Row.addElement(szX);
		}

		return m_Row.size();
	}

	public int GetSize()
	{
		return m_Row.size();
	}

	private Vector			m_Row;
};
