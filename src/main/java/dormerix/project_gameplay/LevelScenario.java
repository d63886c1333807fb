/*
 * Loads a level description from a text file into public fields: a grid of cell values stored as
 * m_Data[column][row], limits for the level and for a three-star result, and the ball colours to
 * use. Load expects a header before the grid, in this order: four limit lines, four three-star
 * lines, a ball count line and a ball-colour line. LoadSurvival reads the whole file as grid and
 * sets the limits and colours itself. Both open the file through FileManager, falling back to a
 * URL, split it into lines, check that grid lines come in pairs of the right length, and return 1
 * on success or 0 on failure.
 */
package dormerix.project_gameplay;

import dormerix.system.FileManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LevelScenario
{
	/**
	 * Index of the last grid row, set only when loading succeeds.
	 */
	public int m_nOffset;
	/**
	 * Number of lines in the file as split, header lines included in Load, so the second dimension
	 * of m_Data can exceed the grid rows actually filled.
	 */
	public int m_nRowSize;
	
	// char<row>[m_nRowSize]
	public char[][] 	m_Data;
	
	public int m_timeLimit;
	public int m_ballLimit;
	public int m_scoreLimit;
	public int m_itemLimit;
	
	public int m_threeStarsBallLimit;
	public int m_threeStarsTimeLimit;
	public int m_threeStarsItemLimit;
	public int m_threeStarsScoreLimit;
	
	/**
	 * Count of ball colours given by the file; m_ballsFromFile holds that many digit values, or 1
	 * to 5 after LoadSurvival.
	 */
	public int m_numBallsFromFile;
	public int[] m_ballsFromFile;
	
	public LevelScenario()
	{
		m_nOffset 		= 0;
		m_nRowSize 		= 0;
		m_Data			= null;
	}
	
	/**
	 * Returns 0 when the file cannot be opened or read or fails a format check. A non-numeric
	 * limit or ball digit throws NumberFormatException instead of returning 0.
	 */
	public int Load(String szFileNameTXT)
	{
		InputStream	is;
		
		@SuppressWarnings("unchecked")
		Vector lines = new Vector();
		
        try
        {
            is = FileManager.OpenFile(szFileNameTXT);
            if(is == null)
            {
            	is = FileManager.OpenURLFile(szFileNameTXT);
            }
            if( is == null )
            {
            	return 0;
            }
                        
        	StringBuffer sb = new StringBuffer();
            int ch;
            // Each byte read becomes one char, so the file is treated as single-byte text.
            while ((ch = is.read()) != -1)
            {
                sb.append((char)ch);
            }
            is.close();
            
            StringBuffer sub = new StringBuffer();

            int nLength = sb.length();

            for(int i = 0;i < nLength;i++)
            {
            	char c = sb.charAt(i);
            	
            	// Mark line
            	if( c == 0x0d || c==0x0a)
            	{
            		// A CR or LF ends the current line; the collected text is stored and the
            		// buffer cleared.
            		String s = sub.toString();
            		lines.addElement(s);
            		sub.delete(0, sb.length());
                	// The extra increment steps over the second character of a CR LF pair.
                	i++;
            	}
            	else
            	{
            		sub.append(c);
            	}
            	
            }
            
            // Keeps a last line that has no trailing line break.
            if( sub.length() > 0 )
            {
        		String s = sub.toString();
        		lines.addElement(s);
        		sub.delete(0, sb.length());
            }
            
        }
        catch (IOException e)
        {
            System.out.println("Error1 scenario reading");
            e.printStackTrace();
            return 0;
        }        
        
        m_nRowSize		= lines.size();
        
        System.out.println("Scenario row size: " + m_nRowSize);
        
        // Ten columns per row. The array is sized from all lines before the header is removed, so
        // in Load the trailing row slots stay unused.
        m_Data 			= new char[10][m_nRowSize];
        
        int i;
        
        // An empty file or an empty first line aborts the load.
        if( lines.size() == 0 || ((String)lines.elementAt(0)).length() == 0 )
        {
			System.out.println("Error2 scenario reading");
	        return 0;
        }

        i = 0;
        
        // read limits
        String szTimeLimit = (String)lines.elementAt(i++);
        String szBallLimit = (String)lines.elementAt(i++);
        String szItemLimit = (String)lines.elementAt(i++);
        String szScoreLimit = (String)lines.elementAt(i++);
        
        // Each removal shifts the list, so removing index 0 four times drops the four lines just
        // read.
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        
        m_timeLimit = Integer.parseInt(szTimeLimit);
        m_ballLimit = Integer.parseInt(szBallLimit);
        m_itemLimit = Integer.parseInt(szItemLimit);
        m_scoreLimit = Integer.parseInt(szScoreLimit);

        // read three-star limits
        i = 0;
        szTimeLimit = (String)lines.elementAt(i++);
        szBallLimit = (String)lines.elementAt(i++);
        szItemLimit = (String)lines.elementAt(i++);
        szScoreLimit = (String)lines.elementAt(i++);

        // Drops the four three-star lines the same way.
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        lines.removeElementAt(0);
        
        m_threeStarsTimeLimit = Integer.parseInt(szTimeLimit);
        m_threeStarsBallLimit = Integer.parseInt(szBallLimit);
        m_threeStarsItemLimit = Integer.parseInt(szItemLimit);
        m_threeStarsScoreLimit = Integer.parseInt(szScoreLimit);

        i = 0;
        
        // read spawn info
        String szSpawn = (String)lines.elementAt(i);
        // After this removal the colour line, if any, is again at index 0.
        lines.removeElementAt(i);
        
        m_numBallsFromFile = Integer.parseInt(szSpawn);
        
        if( m_numBallsFromFile > 0 )
        {
        	m_ballsFromFile = new int[m_numBallsFromFile];
        	// read ball colors, one digit each
            String szBalls = (String)lines.elementAt(i);
            lines.removeElementAt(i);

            System.out.println("Reading balls from file: " + m_numBallsFromFile);
            
            for(int zz = 0;zz < m_numBallsFromFile;zz++)
            {
            	// Each colour is one character; for "3152" with a count of 4 the array becomes 3,
            	// 1, 5, 2.
            	int ball = Integer.parseInt(szBalls.substring(zz, zz + 1));
            	System.out.println(">:" + ball);
            	m_ballsFromFile[zz] = ball;
            }
        }
        else
        {
            // With no balls the following line is still dropped, so the header is ten lines either
            // way.
            lines.removeElementAt(i);
        }
        
        // Grid rows come in pairs, so the remaining line count must be even.
        if( (lines.size() % 2) > 0 )
        {
			System.out.println("Error reading scenario ... odd number of lines");
			return 0;
        }
        
        for(i = 0;i < lines.size();i++)
        {
        	String szLine = (String)lines.elementAt(i);
        	
        	int nL = szLine.length();
        	
			// Even rows need at least 19 characters and odd rows at least 20, because odd rows are
			// read one column further right.
			if( i%2 == 0 && nL < 19 )
			{
				System.out.println("Error scenario reading (line "+(i+1)+")");
				m_nRowSize = 0;
		        return 0;
			}

			if( i%2 > 0 && nL < 20 )
			{
				System.out.println("Error scenario reading (line "+(i+1)+")");
				m_nRowSize = 0;
		        return 0;
			}

			if( i%2 == 0 )
			{
				// Even rows take the characters at positions 0, 2, ..., 18 and subtract 48 to turn
				// '0' to '9' into 0 to 9; a row starting "1 0 2" gives 1, 0, 2.
				m_Data[0][i] = (char)(szLine.charAt(0)- 48);
				m_Data[1][i] = (char)(szLine.charAt(2)- 48);
				m_Data[2][i] = (char)(szLine.charAt(4)- 48);
				m_Data[3][i] = (char)(szLine.charAt(6)- 48);
				m_Data[4][i] = (char)(szLine.charAt(8)- 48);
				m_Data[5][i] = (char)(szLine.charAt(10)- 48);
				m_Data[6][i] = (char)(szLine.charAt(12)- 48);
				m_Data[7][i] = (char)(szLine.charAt(14)- 48);
				m_Data[8][i] = (char)(szLine.charAt(16)- 48);
				m_Data[9][i] = (char)(szLine.charAt(18)- 48);
			}
			else
			{
				// Odd rows take positions 1, 3, ..., 19, shifting them half a cell against even
				// rows.
				m_Data[0][i] = (char)(szLine.charAt(1)- 48);
				m_Data[1][i] = (char)(szLine.charAt(3)- 48);
				m_Data[2][i] = (char)(szLine.charAt(5)- 48);
				m_Data[3][i] = (char)(szLine.charAt(7)- 48);
				m_Data[4][i] = (char)(szLine.charAt(9)- 48);
				m_Data[5][i] = (char)(szLine.charAt(11)- 48);
				m_Data[6][i] = (char)(szLine.charAt(13)- 48);
				m_Data[7][i] = (char)(szLine.charAt(15)- 48);
				m_Data[8][i] = (char)(szLine.charAt(17)- 48);
				m_Data[9][i] = (char)(szLine.charAt(19)- 48);
			}

			if( szLine.length() == 0 )
			{
			}
		}

		// The last grid row index; with 6 grid rows this is 5.
		m_nOffset = lines.size() - 1;
        
        System.out.println("Scenario m_nOffset: " + m_nOffset);

		return 1;
	}


	// for survival mode
	public int LoadSurvival(String szFileNameTXT)
	{
		InputStream	is;
		
		@SuppressWarnings("unchecked")
		Vector lines = new Vector();
		
        try
        {
            is = FileManager.OpenFile(szFileNameTXT);
            if(is == null)
            {
            	is = FileManager.OpenURLFile(szFileNameTXT);
            }
            if( is == null )
            {
            	return 0;
            }
                        
        	StringBuffer sb = new StringBuffer();
            int ch;
            while ((ch = is.read()) != -1)
            {
                sb.append((char)ch);
            }
            is.close();
            
            StringBuffer sub = new StringBuffer();

            int nLength = sb.length();

            for(int i = 0;i < nLength;i++)
            {
            	char c = sb.charAt(i);
            	
            	// Mark line
            	if( c == 0x0d || c==0x0a)
            	{
            		String s = sub.toString();
            		lines.addElement(s);
            		sub.delete(0, sb.length());
                	i++;
            	}
            	else
            	{
            		sub.append(c);
            	}
            	
            }

            if( sub.length() > 0 )
            {
        		String s = sub.toString();
        		lines.addElement(s);
        		sub.delete(0, sb.length());
            }
            
        }
        catch (IOException e)
        {
            System.out.println("Error1 scenario reading");
            e.printStackTrace();
            return 0;
        }        
        
        m_nRowSize		= lines.size();
        
        System.out.println("Scenario row size: " + m_nRowSize);
        
        m_Data 			= new char[10][m_nRowSize];
        
        int i;
        
        if( lines.size() == 0 || ((String)lines.elementAt(0)).length() == 0 )
        {
			System.out.println("Error2 scenario reading");
	        return 0;
        }

        i = 0;
        
        if( (lines.size() % 2) > 0 )
        {
			System.out.println("Error reading scenario ... odd number of lines");
			return 0;
        }
        
        for(i = 0;i < lines.size();i++)
        {
        	String szLine = (String)lines.elementAt(i);
        	
        	int nL = szLine.length();
        	
			if( i%2 == 0 && nL < 19 )
			{
				System.out.println("Error scenario reading (line "+(i+1)+")");
				m_nRowSize = 0;
		        return 0;
			}

			if( i%2 > 0 && nL < 20 )
			{
				System.out.println("Error scenario reading (line "+(i+1)+")");
				m_nRowSize = 0;
		        return 0;
			}

			if( i%2 == 0 )
			{
				m_Data[0][i] = (char)(szLine.charAt(0)- 48);
				m_Data[1][i] = (char)(szLine.charAt(2)- 48);
				m_Data[2][i] = (char)(szLine.charAt(4)- 48);
				m_Data[3][i] = (char)(szLine.charAt(6)- 48);
				m_Data[4][i] = (char)(szLine.charAt(8)- 48);
				m_Data[5][i] = (char)(szLine.charAt(10)- 48);
				m_Data[6][i] = (char)(szLine.charAt(12)- 48);
				m_Data[7][i] = (char)(szLine.charAt(14)- 48);
				m_Data[8][i] = (char)(szLine.charAt(16)- 48);
				m_Data[9][i] = (char)(szLine.charAt(18)- 48);
			}
			else
			{
				m_Data[0][i] = (char)(szLine.charAt(1)- 48);
				m_Data[1][i] = (char)(szLine.charAt(3)- 48);
				m_Data[2][i] = (char)(szLine.charAt(5)- 48);
				m_Data[3][i] = (char)(szLine.charAt(7)- 48);
				m_Data[4][i] = (char)(szLine.charAt(9)- 48);
				m_Data[5][i] = (char)(szLine.charAt(11)- 48);
				m_Data[6][i] = (char)(szLine.charAt(13)- 48);
				m_Data[7][i] = (char)(szLine.charAt(15)- 48);
				m_Data[8][i] = (char)(szLine.charAt(17)- 48);
				m_Data[9][i] = (char)(szLine.charAt(19)- 48);
			}

			if( szLine.length() == 0 )
			{
			}
		}

		m_nOffset = (m_nRowSize-1);
        
        System.out.println("Scenario m_nOffset: " + m_nOffset);

        // Ball colours are fixed to the values 1 through 5.
        m_ballsFromFile = new int[5];
        for(i = 0;i < 5;i++)
        {
        	m_ballsFromFile[i] =  i+1;
        }
        
        // All limits are set to ten million so that, in practice, they do not cap play.
        m_ballLimit = 10000000;
        m_timeLimit = 10000000;
        m_itemLimit = 10000000;
        m_scoreLimit = 10000000;
        
		return 1;
	}

}
