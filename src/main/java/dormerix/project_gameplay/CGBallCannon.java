/*
 * Drives the aiming launcher. It holds the color of the loaded ball and of the ball after it,
 * turns toward a target point within maxCannonAngle degrees either side of 0, and on each shot
 * creates a CGBallShooter that it keeps in m_arrShooters. Colors come from getNextBallColor, which
 * prefers colors still on the shared CGEngine.m_Board grid. SetTarget fires and starts a 500 ms
 * reload that Update counts down. Update also advances and prunes the shooters and redraws loaded
 * colors that have left the board.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;

import java.util.Vector;

public class CGBallCannon
{
	private int ballColors[];
	private int currentBallColorIndex;
	
	public void setBallColors(int[] newBallColors)
	{
		currentBallColorIndex = 0;
		// Each supplied color is stored twice in a row, so {3, 5} becomes {3, 3, 5, 5}; the color
		// draws below come from getNextBallColor, which does not read this array.
		ballColors = new int[2 * newBallColors.length];
		for(int i = 0; i < newBallColors.length; ++i)
		{
			ballColors[2 * i] = newBallColors[i];
			ballColors[2 * i + 1] = newBallColors[i];
		}
		
		// Update Color and NextColor
		getNextBallColor();
		
		// The color from the draw above is discarded. Each loop redraws until the board reports
		// the color present; with no board, one draw is kept.
		do
			m_nNextColor = (char)getNextBallColor();
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nNextColor));

		m_nColor = m_nNextColor;

		do
			m_nNextColor = (char)getNextBallColor();
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nNextColor));

		System.out.println("AAA: " + "Color=" + (int)m_nColor + "  " + "NextColor=" + (int)m_nNextColor);
		
		
	}
	
	public CGBallCannon()
	{
		m_bReady = 1;
		// 100 lies outside the 1..6 range that getNextBallColor returns, so neither slot holds a
		// drawn color until setBallColors or UpdateColor fills them.
		m_nColor = (char)100;
		m_nNextColor = (char)100;

		m_fCurrentBallDY = -26;
		m_fNextBallDY = 34;

		m_fCurrentAngle = 0;
	}

	/**
	 * Indexed by color 0..6; slot 0 is never marked because only grid values 1..6 are counted.
	 */
	private int[] boardBallColors = new int[7];
	/**
	 * Colors found on the board; only the first tmpBallColorsSize entries are valid.
	 */
	private int[] tmpBallColors = new int[7];
	private int tmpBallColorsSize = 0;
	
	/**
	 * Returns a color in 1..6. It draws evenly among the distinct colors on the board grid, or
	 * among all six when there is no board or the grid holds none. Example: a grid holding only 2s
	 * and 5s gives tmpBallColors {2, 5}, and nextInt(2) picks either one with equal odds, however
	 * many balls of each there are.
	 */
	public int getNextBallColor()
	{
		int ret = 0;
		
		// Overwritten on every path below.
		ret = 1 + RandSync.nextInt(6);
		
		if (CGEngine.m_Board == null)
		{
			ret = 1 + RandSync.nextInt(6);
			return ret;
		}
		
		for (int i = 0; i < 7; ++i)
			boardBallColors[i] = 0;
		
		for (int x=0; x<CGEngine.m_Board.m_nGridSizeX; x++)
		{
			for (int y=0; y<CGEngine.m_Board.m_nGridSizeY; y++)
			{
				if (CGEngine.m_Board.m_arrGrid[x][y] > 0 && CGEngine.m_Board.m_arrGrid[x][y] <= 6)
					boardBallColors[CGEngine.m_Board.m_arrGrid[x][y]] = 1;
			}
		}
		
		tmpBallColorsSize = 0;
		for (int i = 0; i < 7; ++i)
		{
			if (boardBallColors[i] > 0)
			{
				tmpBallColors[tmpBallColorsSize] = i;
				++tmpBallColorsSize;
			}
		}
		
		if (tmpBallColorsSize > 0)
			ret = tmpBallColors[RandSync.nextInt(tmpBallColorsSize)];
		else
			ret = 1 + RandSync.nextInt(6);
		
		return ret;		
	}

	public void Destroy()
	{

	}

	public void PrepareNew()
	{
		UpdateColor();
	}

	/**
	 * Clamps the angle to plus or minus maxCannonAngle, then rotates the offsets (0, DY) by that
	 * angle around (m_fPosX, m_fPosY). DY scales with ball radius: with eBallRadius 22, the loaded
	 * ball sits 26 units toward negative y and the next ball 34 units toward positive y, and at 0
	 * degrees both stay at x = m_fPosX.
	 */
	public void ActualizeSpaceShip()
	{
		if (m_fCurrentAngle < 0 && m_fCurrentAngle < -maxCannonAngle)
			m_fCurrentAngle = -maxCannonAngle;
		else if (m_fCurrentAngle > maxCannonAngle)
			m_fCurrentAngle = maxCannonAngle;

		// Converts degrees to radians, with pi taken as 3.1415.
		float fSin = (float) Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
		float fCos = (float) Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);

		m_fCurrentBallDY = -26 * CGBoard.eBallRadius / 22.0f;
		m_fNextBallDY = +34 * CGBoard.eBallRadius / 22.0f;

		m_fCurrentBallPosX = 0 * fCos - m_fCurrentBallDY * fSin;
		m_fCurrentBallPosY = 0 * fSin + m_fCurrentBallDY * fCos;
		m_fCurrentBallPosX += m_fPosX;
		m_fCurrentBallPosY += m_fPosY;

		m_fNextBallPosX = 0 * fCos - m_fNextBallDY * fSin;
		m_fNextBallPosY = 0 * fSin + m_fNextBallDY * fCos;
		m_fNextBallPosX += m_fPosX;
		m_fNextBallPosY += m_fPosY;
	}

	public void Update(int nDeltaTimeInMs)
	{
		// A loaded color missing from the board is redrawn, but only while the board holds balls
		// and its m_nTimeToCheck has run out.
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nNextColor) && CGEngine.m_Board.BallsSize() != 0 && CGEngine.m_Board.m_nTimeToCheck <= 0)
			m_nNextColor = (char)getNextBallColor();

		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nColor) && CGEngine.m_Board.BallsSize() != 0 && CGEngine.m_Board.m_nTimeToCheck <= 0)
			m_nColor = (char)getNextBallColor();
			

		// Game over drops every flying ball and skips the reload timer.
		if (CGEngine.m_bGameOver)
		{
			for (int i = m_arrShooters.size() - 1 ; i >= 0 ; i--)
				m_arrShooters.removeElementAt(i);
			return;
		}
		
		if (m_bReady == 0)
		{
			m_nReadyTimer += nDeltaTimeInMs;

			// SetTarget sets the timer to 1, so the cannon is ready again on the first Update that
			// pushes the timer past 500 ms.
			if (m_nReadyTimer > 500)
			{
				m_bReady = 1;
				m_nReadyTimer = 0;
			}
		}
		
		// Walks backwards so that removing index i does not shift shooters not yet visited. A
		// shooter sets IsDestroyed to 100 when it lands and adds 1 on each later Update, so it is
		// removed one Update after landing.
		for (int i = m_arrShooters.size() - 1 ; i >= 0 ; i--)
		{
			((CGBallShooter)m_arrShooters.elementAt(i)).Update(nDeltaTimeInMs);
			if (((CGBallShooter)m_arrShooters.elementAt(i)).IsDestroyed() > 100)
				m_arrShooters.removeElementAt(i);
		}
	}

	public void SetTarget(float fTargetX, float fTargetY)
	{
		if (CGEngine.m_bGameOver || CGEngine.m_bPause)
			return;

		if (m_bReady == 0)
			return;
			
		// Aim outside the range keeps the previous angle, but the shot below still heads for the
		// given target point.
		if (CGEngine.AngleFromVector(fTargetX - m_fPosX, fTargetY - m_fPosY) > -maxCannonAngle && CGEngine.AngleFromVector(fTargetX - m_fPosX, fTargetY - m_fPosY) < maxCannonAngle)
			m_fCurrentAngle = CGEngine.AngleFromVector(fTargetX - m_fPosX, fTargetY - m_fPosY);

		
		float fSin = (float) Math.sin(m_fCurrentAngle * 3.1415f / 180.0f);
		float fCos = (float) Math.cos(m_fCurrentAngle * 3.1415f / 180.0f);
		

		// Uses the m_fCurrentBallDY set by the last ActualizeSpaceShip, or -26 from the
		// constructor.
		m_fCurrentBallPosX = 0 * fCos - m_fCurrentBallDY * fSin;
		m_fCurrentBallPosY = 0 * fSin + m_fCurrentBallDY * fCos;
		m_fCurrentBallPosX += m_fPosX;
		m_fCurrentBallPosY += m_fPosY;

		m_fNextBallPosX = 0 * fCos - m_fNextBallDY * fSin;
		m_fNextBallPosY = 0 * fSin + m_fNextBallDY * fCos;
		m_fNextBallPosX += m_fPosX;
		m_fNextBallPosY += m_fPosY;
		
		// The shot starts at the loaded ball's position and takes its color before PrepareNew
		// replaces it.
		CGBallShooter pBS = new CGBallShooter();
		pBS.m_fBallX = m_fCurrentBallPosX;
		pBS.m_fBallY = m_fCurrentBallPosY;
		pBS.SetTarget(fTargetX, fTargetY);

		pBS.m_nColor = m_nColor;

		pBS.m_fSpeed = CGBallShooter.eDefaultSpeed;
		m_arrShooters.addElement(pBS);

		PrepareNew();

		// Must come after PrepareNew, because UpdateColor sets m_bReady back to 1.
		m_bReady = 0;
		m_nReadyTimer = 1;
 }

	public void SetPosition(float fX, float fY)
	{
		m_fPosX = fX;
		m_fPosY = fY;
		ActualizeSpaceShip();
	}

	public void SetReady(char ready) { m_bReady = ready; }
	public char GetReady() { return m_bReady; }

	/**
	 * Promotes the next color to the loaded slot and draws a new next color; the color from the
	 * first loop is replaced on the following line. Also marks the cannon ready and clears its
	 * timer.
	 */
	public void UpdateColor()
	{
		m_bReady = 1;
		m_nReadyTimer = 0;
		do
			m_nColor = (char)getNextBallColor();
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nColor));
		m_nColor = m_nNextColor;
		do
			m_nNextColor = (char)getNextBallColor();
		while (CGEngine.m_Board != null && !CGEngine.m_Board.checkColorExists(m_nNextColor));
		
		System.out.println("Color=" + (int)m_nColor + "  " + "NextColor=" + (int)m_nNextColor);
	}
	
	/**
	 * Flying shots in firing order; Update advances them and removes those that have landed.
	 */
	public Vector m_arrShooters = new Vector();		// array of CGBallShooter
	
	public float m_fCurrentAngle;

	public float m_fCurrentBallDY;
	public float m_fCurrentBallPosX;
	public float m_fCurrentBallPosY;

	public float m_fNextBallDY;
	public float m_fNextBallPosX;
	public float m_fNextBallPosY;


	public static final float maxCannonAngle = 75f;
	public float m_fPosX, m_fPosY;
	public char m_nColor, m_nNextColor;
	/**
	 * 1 when a shot may be fired, 0 during the reload.
	 */
	public char m_bReady;
	public int m_nReadyTimer;
}
