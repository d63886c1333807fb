/*
 * Loads a text file into a table of strings: LoadFromFile reads every byte, splits the text into
 * lines, and has TxtFormatParamsRow split each line at tabs. The first line's column count fixes
 * the width, and later lines with a different count are dropped. The kept rows are then read or
 * searched by row and column index.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TxtFormatParams
{
	public TxtFormatParams()
	{
		m_Vector = new Vector();
	}

	public void Destroy()
	{
		m_Vector.removeAllElements();
		m_Vector = null;
	}

	public int FindColumn(int nRowIndex, String str)
	{
		TxtFormatParamsRow trpr = (TxtFormatParamsRow) m_Vector.elementAt(nRowIndex);

		return trpr.Find(str);
	}

	public String Get(int nRowIndex, int nColumnIndex)
	{
		return ((TxtFormatParamsRow) m_Vector.elementAt(nRowIndex)).GetColumn(nColumnIndex);
	}

	public int GetRows()
	{
		return m_Vector.size();
	}

	public int GetColumns()
	{
		// Reads row 0, so it throws when no rows are loaded; every row kept by one load has this
		// same count.
		return ((TxtFormatParamsRow) m_Vector.elementAt(0)).GetSize();
	}

	public boolean LoadFromFile(String csFileName)
	{
		// Read  whole file to string buffer 
		StringBuffer sb = new StringBuffer();
		// A null stream means the file could not be opened; false is returned and no rows are
		// added.
		InputStream is = FileManager.OpenFile(csFileName);
		if (is == null) {
			return false;
		}
		boolean bRead = true;
		try {
            int ch;
            while ((ch = is.read()) != -1) {                
                // Each byte becomes one char directly, giving chars 0 to 255; multi-byte encodings
                // are not decoded.
                sb.append((char) ch);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            bRead = false;
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A read error returns false only after the stream is closed, with no rows added.
        if (!bRead) {
            return false;
        }

		// split string buffer to rows
		Vector vector = new Vector();
		StringBuffer sub = new StringBuffer();
		int nLength = sb.length();
        for (int i = 0; i < nLength; i++) {
			char c = sb.charAt(i);
            // CR, LF, and CR followed by LF each end one line; the pair counts once, while two LFs
            // in a row give an empty line.
            if (c == '\r' || c == '\n') {
                String s = sub.toString();
                vector.addElement(s);
                sub.delete(0, sb.length());
				if (c == '\r' && i + 1 < nLength && sb.charAt(i + 1) == '\n')
					i++;
			} else {
                sub.append(c);
            }
		}
        // Keeps a last line that has no break after it.
        if (sub.length() > 0) {
			String s = sub.toString();
            vector.addElement(s);
            sub.delete(0, sb.length());
		}

		// parse
		int nS = vector.size();
		int nLL = 0;
        for (int i = 0; i < nS; i++) {
			TxtFormatParamsRow row = new TxtFormatParamsRow();
			int nL = row.CreateFromString((String) vector.elementAt(i));

            // nLL is 0 until the first row is kept, and every row has at least one column, so the
            // first line always sets the width. Example: after a 3-field first line, a blank line
            // (1 column) is dropped and another 3-field line is kept.
            if (nLL <= 0 || nL == nLL) {
				nLL = nL;
                // Rows are appended, so a second load adds to the rows already held.
                m_Vector.addElement(row);
			}
		}

		return true;
	}

	private Vector				m_Vector;
};
