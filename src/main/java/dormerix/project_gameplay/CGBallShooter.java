/*
 * Moves one fired ball in straight steps of speed times elapsed time along a unit direction,
 * bouncing off the side walls, until it touches a board ball or the ceiling and is handed to
 * CGEngine.m_Board. QuickCheckCollisionWithBoard finds the nearest ball touching the step's end
 * point and solves for the exact contact point. It stores that ball's grid cell on the shooter and
 * the point in a shared static buffer. After landing, m_bDestroyed is set to 100 and counts up on
 * later updates, which the owning cannon uses to discard the shooter.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;

public class CGBallShooter
{
	
	/**
	 * In position units per second, since Update scales it by milliseconds / 1000.
	 */
	public static int	eDefaultSpeed	= 2000;

	/**
	 * Unit direction of travel after SetTarget, not a point; a wall bounce negates its x.
	 */
	public float m_fTargetX, m_fTargetY;

	public int m_nMode;

	public float m_fBallX, m_fBallY;

	public char m_nColor;
	public char m_bDestroyed;
	public float m_fSpeed;

	/**
	 * Grid cell of the board ball found touching; -1 until a contact is found.
	 */
	public int m_nBallGridX, m_nBallGridY;

	public CGBallShooter()
	{
		m_nColor = 1;
		m_bDestroyed = 0;
		m_nBallGridX = m_nBallGridY = -1;
	}

	public void Destroy()
	{

	}

	public  char IsDestroyed() { return m_bDestroyed; }

	public void Update(int nDeltaTimeInMs)
	{
		if (m_bDestroyed > 0)
		{
			m_bDestroyed++;
			return;
		}

		float fAdd = m_fSpeed * nDeltaTimeInMs / 1000.0f;
		float fRet = QuickCheckCollisionWithBoard(m_fBallX, m_fBallY, fAdd*m_fTargetX, fAdd*m_fTargetY, vCollisionPos);

		// Any value below the 1000000 sentinel means a contact point was written to vCollisionPos.
		if (fRet >= 0 && fRet < 1000000.0f)
		{
			m_bDestroyed = 100;

			m_fBallX = vCollisionPos.x;
			m_fBallY = vCollisionPos.y;

			if (m_nBallGridX >= 0 && m_nBallGridY >= 0)
				CGEngine.m_Board.PutNewBallInRealPos(m_nColor, m_fBallX, m_fBallY, m_nBallGridX, m_nBallGridY);
		}
		else
		{
			float fNewX = m_fBallX + fAdd * m_fTargetX;
			
			
			// The step past the wall is cut at the wall. Example: a ball at x 40 stepping -20 with
			// a limit of 30 overshoots by (30 - 20) / (40 - 20) = 0.5, so fWsp 0.5 moves it 10 to
			// x 30, and the x direction flips; the rest of the step is dropped.
			if (m_fTargetX < 0 && fNewX < CGBoard.eBallRadius + CGBoard.eBoardMargin)
			{
				// Wall collision: left
				float fWsp = (CGBoard.eBallRadius + CGBoard.eBoardMargin - fNewX) / (m_fBallX - fNewX);
				fWsp = 1 - fWsp;
				m_fBallX += fWsp * (fAdd * m_fTargetX);
				m_fBallY += fWsp * (fAdd * m_fTargetY);
				m_fTargetX = -m_fTargetX;
			}
			else if (m_fTargetX > 0 && fNewX > 480.0f - (CGBoard.eBallRadius + CGBoard.eBoardMargin))
			{
				// wall collision : right
				float fWsp = (fNewX - (480.0f - (CGBoard.eBallRadius + CGBoard.eBoardMargin))) / (fNewX - m_fBallX);
				fWsp = 1 - fWsp;
				m_fBallX += fWsp * (fAdd * m_fTargetX);
				m_fBallY += fWsp * (fAdd * m_fTargetY);
				m_fTargetX = -m_fTargetX;
			}
			else
			{
				// Free movement
				float fNewY = m_fBallY + fAdd * m_fTargetY;
				// Reaching the ceiling line also ends the flight: the ball is cut back to that
				// line as at the walls and placed into the board's first row.
				if (fNewY < CGBoard.eBoardMarginUp + CGBoard.eBallRadius)
				{
					// ceiling collision
					float fWsp = (CGBoard.eBoardMarginUp + CGBoard.eBallRadius - fNewY) / (m_fBallY - fNewY); // ratio from the new Y to the collision point
					fWsp = 1 - fWsp;
		
					m_fBallX += fWsp * (fAdd * m_fTargetX);
					m_fBallY += fWsp * (fAdd * m_fTargetY);
		
					m_bDestroyed = 100;

					CGEngine.m_Board.PutNewBallInFirstRow(m_nColor, m_fBallX, m_fBallY);
				}
				else
				{
					m_fBallX += fAdd * m_fTargetX;
					m_fBallY += fAdd * m_fTargetY;
				}
			}

		}
	}


	public void SetTarget(float fTargetX, float fTargetY)
	{
		// Turns the aim point into a unit direction from the current ball position, so the
		// position must be set first; it also resets the speed to eDefaultSpeed.
		m_fTargetX = fTargetX - m_fBallX;
		m_fTargetY = fTargetY - m_fBallY;
		float fD = m_fTargetX * m_fTargetX + m_fTargetY * m_fTargetY;
		fD = (float)Math.sqrt(fD);

		m_fTargetX /= fD;
		m_fTargetY /= fD;
		m_fSpeed = eDefaultSpeed;
	}
	
	void SetPosition(float fX, float fY)
	{
		m_fBallX = fX;
		m_fBallY = fY;
	}

	/**
	 * Scratch vectors shared by all shooters; Update reads vCollisionPos right after the call that
	 * fills it.
	 */
	static VectorF2 vBallPos = new VectorF2();
	static VectorF2 vCollisionPos = new VectorF2();

	// Quick Check Collision With Board
	float QuickCheckCollisionWithBoard(float fPrevX, float fPrevY, // previous position of the ball
									   float fDX, float fDY, // movement delta
									   VectorF2 vOut // OUT: collision point (with first ball)
	                                   )
	{
		float fD;
		float fD2;
		// Two balls touch when their centres are 2R apart, so the squared touching distance is
		// (2R)^2 = 4R^2.
		fD2 = 4*CGBoard.eBallRadius * CGBoard.eBallRadius;
		float fDist = 1000000.0f;
		float fBallX = 0, fBallY = 0;
		int nBallGridX = -1;
		int nBallGridY = -1;


		float fCurrX = fPrevX + fDX;
		float fCurrY = fPrevY + fDY;

		// Picks the occupied cell whose centre is nearest the step's end point, among those within
		// touching distance.
		for (int xx=0; xx<CGEngine.m_Board.m_nGridSizeX; xx++)
		{
			for (int yy=0; yy<CGEngine.m_Board.m_nGridSizeY; yy++)
			{
				char color = CGEngine.m_Board.GetColor(xx, yy);
				if (color != 0)
				{
					CGEngine.m_Board.GetRealPosition(xx, yy, vBallPos);
					fD = (fCurrX-vBallPos.x)*(fCurrX-vBallPos.x) + (fCurrY-vBallPos.y)*(fCurrY-vBallPos.y);
					if (fD < fD2 && fD < fDist)
					{
						fDist = fD;
						fBallX = vBallPos.x;
						fBallY = vBallPos.y;
						nBallGridX = xx;
						nBallGridY = yy;
					}
				}
			}
		}
		// No ball is near the end point, so the no-hit sentinel is returned.
		if (nBallGridX < 0)
			return 1000000.0f;
		
		float a;
		float b;
		float c;

		// Coefficients of |P + tD - B|^2 = (2R)^2 in t, with P the previous position, D the step
		// and B the chosen ball's centre; t = 0 is the start of the step and t = 1 its end.
		a = fDX * fDX + fDY * fDY;
		b = 2 * fPrevX * fDX + 2 * fPrevY * fDY - 2 * fBallX * fDX - 2 * fBallY * fDY;
		c = fPrevX * fPrevX + fPrevY * fPrevY - 2 * fBallX * fPrevX - 2 * fBallY * fPrevY + fBallX * fBallX + fBallY * fBallY - 4 * CGBoard.eBallRadius*CGBoard.eBallRadius;

		float fDelta = b * b - 4 * a * c;

		// A negative discriminant means the line never comes within 2R of that ball.
		if (fDelta < 0)
			return 1000000.0f;
		
		// Set only once a contact exists, so Update can place the new ball next to this cell.
		m_nBallGridX = nBallGridX;
		m_nBallGridY = nBallGridY;

		if (fDelta == 0)
		{
			// one solution
			float t = -b / (2 * a);
			vOut.x = fPrevX + t * fDX;
			vOut.y = fPrevY + t * fDY;
			return t*fDX*(t*fDX) + t*fDY*(t*fDY);
		}

		fDelta = (float)Math.sqrt(fDelta);

		// The smaller root is the first moment of contact; the value returned is the squared
		// distance travelled to reach it.
		float t1 = (-b - fDelta) / (2 * a);
		float t2 = (-b + fDelta) / (2 * a);

		if (t2 < t1)
			t1 = t2;

		vOut.x = fPrevX + t1 * fDX;
		vOut.y = fPrevY + t1 * fDY;
		return t1*fDX*(t1*fDX) + t1*fDY*(t1*fDY);
	}
}
