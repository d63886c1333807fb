/*
 * Keeps a hex-offset grid of coloured balls: it places shot balls, removes same-colour groups of
 * three or more, and drops balls no longer linked to the top row. New rows enter at row 0 from a
 * LevelScenario, read from its last row backward, while older rows shift down. In survival mode a
 * used-up scenario is swapped for a random one from the engine's survival manager. Placement
 * methods arm a short timer; when it expires, Update runs the match check and then the detachment
 * check, and it scrolls the board down two rows at a time when few balls remain. Every change is
 * reported to the IBoardListener, and both flood fills share m_arrTmpGrid as scratch.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.core.VectorF2;
import dormerix.system.Platform;

public class CGBoard {

	public static void Init()
	{
	}
	
	///////////////////////////////////////////
	public CGBoard(int nGridX, int nGridY, IBoardListener listener, LevelScenario ls)
	{
		m_LevelScenario = ls;
		boardEventListener = listener;
		
		// zenNewRowInterval is static and shared by every board, so it is reset here to start the
		// zen timer from zero.
		zenNewRowInterval = 0;
		
		eBoardMarginUp = Platform.eBoardMarginUp;
		
		m_nGridSizeX = nGridX;
		m_nGridSizeY = nGridY;
		// Cells are indexed [x][y] with row 0 at the top; 0 means empty, 1 to m_nMaxColors are
		// plain colours and 7 to 12 are the special and wall indices declared below.
		m_arrGrid = new char[m_nGridSizeX][m_nGridSizeY];
		m_arrTmpGrid = new int[m_nGridSizeX][m_nGridSizeY];
		
		VectorF2 vOut = new VectorF2();
		// m_fOffset is still 0 here, so the dead line is fixed at the centre of row 10; with
		// eBoardMarginUp 0 that is 27 + 10*46.764 = 494.64, stored as 494.
		GetRealPosition(0,10,vOut);
		cuttOffLineOffsetY = (int)vOut.y;
		for (int i = 0; i<eNumInitialRows; i++)
		{
			GenerateNewRow();
		}
		
		// Fired after the initial rows exist, so the listener sees a populated board.
		boardEventListener.Event_NewBoardGenerated(this);
	}
	
	//////////////////////////////////////////
	private void GenerateNewRow()
	{
		// Story levels (negative survival level) stop adding rows once the scenario is used up,
		// while the survival branch below restarts from a random scenario.
		if (CGEngine.m_nSurvivalLevel < 0)
		{
			if ( (m_LevelScenario == null)||(m_LevelScenario.m_nOffset < 0) )
			{
				System.out.println("GenerateNewRow: Scenario m_nOffset < 0");
				return;	
			}
			
			//szybki shif planszi
			for (int j =m_nGridSizeY-2 ;j >=0; --j)
			{
				// Copying from the bottom row upward moves each row down by one without
				// overwriting rows not yet copied; whatever was in the bottom row is lost.
				for (int i=0; i<m_nGridSizeX; i++)
				{
					m_arrGrid[i][j+1] = m_arrGrid[i][j];
				}
			}
			
			for (int i=0; i<m_nGridSizeX; i++)
			{
				// m_Data is indexed [column][scenario row], and because the offset counts down, a
				// scenario enters the board from its last row to its first.
				char color = m_LevelScenario.m_Data[i][m_LevelScenario.m_nOffset];
				m_arrGrid[i][0] = color;
			}
			
			//scenario jest przewijane do gory
			m_LevelScenario.m_nOffset--;
			System.out.println("GenerateNewRow: Scenario m_nOffset = " + m_LevelScenario.m_nOffset);
		    
		    //wywolanie eventu
		    boardEventListener.Event_NewLineOfBallsGenerated(this);
		}
		else //losowe generowanie nowych rzêdów
		{
			if ( (m_LevelScenario == null)||(m_LevelScenario.m_nOffset < 0) )
			{
				//bierzemy z aktualnego poziomu jakis losowy scenariusz i ustawiamy go na ostatni rzad
				LevelScenario ls = (LevelScenario) CGEngine.m_LevelScenarioSurvivalManager.m_Vector.elementAt(RandSync.nextInt() % LevelScenarioSurvivalManager.eSize);
				// Starting the new scenario at its last row keeps the same bottom-to-top reading
				// order as story mode.
				ls.m_nOffset = ls.m_nRowSize-1;
				m_LevelScenario = ls;
			}
			
			//szybki shif planszi
			for (int j =m_nGridSizeY-2 ;j >=0; --j)
			{
				for (int i=0; i<m_nGridSizeX; i++)
				{
					m_arrGrid[i][j+1] = m_arrGrid[i][j];
				}
			}
			
			for (int i=0; i<m_nGridSizeX; i++)
			{
				char color = m_LevelScenario.m_Data[i][m_LevelScenario.m_nOffset];
				m_arrGrid[i][0] = color;
			}
			
			//scenario jest przewijane do gory
			m_LevelScenario.m_nOffset--;
			System.out.println("GenerateNewRow: Scenario m_nOffset = " + m_LevelScenario.m_nOffset);
		    
		    //wywolanie eventu
		    boardEventListener.Event_NewLineOfBallsGenerated(this);
		}
	}
	
	//////////////////////////////////////////////////////////////
	public void GetRealPosition(int nGridX, int nGridY, VectorF2 vOut)
	{
		// Odd rows sit half a ball further right so each ball nests between two in the row above,
		// and rows are eBallRadiusV (46.764) apart. For cell (2,3): x = eBoardMargin + 2*54 + 27 +
		// 27, y = eBoardMarginUp + m_fOffset + 27 + 3*46.764, so a scrolling offset moves every
		// ball down together.
		if (((nGridY)%2) == 0)
		{
			vOut.x = eBoardMargin + nGridX*eBallDiameter + eBallRadius;
			vOut.y = eBoardMarginUp + m_fOffset + eBallRadius + nGridY*eBallRadiusV;
		}
		else
		{
			vOut.x = eBoardMargin + nGridX*eBallDiameter + eBallRadius + eBallRadius;
			vOut.y = eBoardMarginUp + m_fOffset + eBallRadius + nGridY*eBallRadiusV;
		}
	}
	
	//////////////////////////////////////////////////////////////
	public int getNumRows() {
		
		// Stops at the first row whose cells sum to zero, meaning all empty, and returns its
		// index, or m_nGridSizeY if every row holds something; rows below such a gap are not
		// counted.
		int y=0;
		for (y=0; y<m_nGridSizeY;y++)
		{
			int nC = 0;
			for (int x=0; x<m_nGridSizeX;x++)
				nC += m_arrGrid[x][y];
			if (nC == 0)
				break;
		}
		
		return y;
	}
	
	///////////////////////////////////////////
	public char GetColor(int nGridX, int nGridY)
	{
		return m_arrGrid[nGridX][nGridY];
	}
	
	///////////////////////////////////////////
	public void SetColor(int nGridX, int nGridY, char color)
	{
		m_arrGrid[nGridX][nGridY] = color;
	}
	
	///////////////////////////////////////////
	public int GetNeighbourGridXFor(int nGridX, int nGridY, int nNeighbourIndex)
	{
		// Indices 0 to 5 run upper-left, upper-right, right, lower-right, lower-left, left. An
		// even row's upper and lower neighbours lie at x-1 and x, and an odd row's lie at x and
		// x+1, matching the half-ball shift in GetRealPosition. Results can fall off the grid, so
		// callers bound-check them.
		if (( nGridY % 2 )==0)
		{
			return nGridX + m_arrNeighboursGridXEven[nNeighbourIndex];
		}
		else
		{
			return nGridX + m_arrNeighboursGridXOdd[nNeighbourIndex];
		}
		
	}
	
	//////////////////////////////////////////////////////////////////
	public int GetNeighbourGridYFor(int nGridX, int nGridY, int nNeighbourIndex)
	{
		return nGridY + m_arrNeighboursGridY[nNeighbourIndex];
	}
	
	
	//////////////////////////////////////////////////////////////////
	public void PutNewBallInRealPos(char color, float xx, float yy, int nGridX, int nGridY)
	{
		int x;
		int y;
		// The shot goes into the empty, in-bounds neighbour of the hit cell whose centre is
		// nearest (squared distance) to the ball at (xx, yy); if no neighbour qualifies, nothing
		// is placed.
		int nCurrentindex = -1;
		float fMinDist = 100000.0f;
		for (int i = 0; i<6;i++)
		{
			x = GetNeighbourGridXFor(nGridX, nGridY, i);
			y = GetNeighbourGridYFor(nGridX, nGridY, i);
			if ((x>=0)&&(y>=0)&&(x<m_nGridSizeX)&&(y<m_nGridSizeY))
			{
				if (m_arrGrid[x][y] == (char)0)
				{
					GetRealPosition(x, y, VectorF2.g_Vec1);
					float fD = 
					(VectorF2.g_Vec1.x - xx)*(VectorF2.g_Vec1.x - xx) + 
					(VectorF2.g_Vec1.y - yy)*(VectorF2.g_Vec1.y - yy);
					if (fD < fMinDist)
					{
						fMinDist = fD;
						nCurrentindex = i;
					}
				}
			}
		}
		
		//jesli jest gdzie wpisac
		if (nCurrentindex >= 0)
		{	
			x = GetNeighbourGridXFor(nGridX, nGridY, nCurrentindex);
			y = GetNeighbourGridYFor(nGridX, nGridY, nCurrentindex);
			SetColor(x, y, color);
			// The timer is armed only when the hit cell, not the new ball, is not a colour, bomb
			// or fire special, but the cell to check is recorded either way.
			if
			(
				(GetColor(nGridX, nGridY) != e_colorColorIndex ) &&
				(GetColor(nGridX, nGridY) != e_bombColorIndex ) &&
				(GetColor(nGridX, nGridY) != e_fireColorIndex )
			)
			{
				m_nTimeToCheck = TIME_TO_CHECK;
			}
			m_nGridXToCheck = x;
			m_nGridYToCheck = y;
			boardEventListener.Event_NewBallOnBoard(this, x, y, color);
		}
		
		// Fires whether or not the ball found a free cell.
		boardEventListener.Event_HitBall(this, nGridX, nGridY, GetColor(nGridX, nGridY));
		
		//checkowanie separatow z uwagi na nowy strzal
		CheckSeparates();
		
	}
	
	
	///////////////////////////////////////////////////////
	public void PutNewBallInFirstRow(char nColor, float fBallX, float fBallY)
	{
		int nCurrentindex = -1;
		float fMinDist = 100000.0f;
		//sprawdzamy puste pola w pierwszym rzedzie
		for (int i = 0; i<m_nGridSizeX;i++)
		{
			GetRealPosition(i, 0, VectorF2.g_Vec1);
			float fD = (VectorF2.g_Vec1.x - fBallX)*(VectorF2.g_Vec1.x - fBallX) + 
			(VectorF2.g_Vec1.y - fBallY)*(VectorF2.g_Vec1.y - fBallY);
			// Occupied cells never lower fMinDist, so a nearer occupied cell cannot hide an empty
			// one further away.
			if ((fD < fMinDist)&&(m_arrGrid[i][0] == (char)0))
			{
				fMinDist = fD;
				nCurrentindex = i;
			}
		}
		
		//jesli jest gdzie wpisac
		if (nCurrentindex >= 0)
		{	
			SetColor(nCurrentindex, 0, nColor);
			// Unlike a placement next to a hit ball, a first-row placement always arms the match
			// check.
			m_nTimeToCheck = TIME_TO_CHECK;
			m_nGridXToCheck = nCurrentindex;
			m_nGridYToCheck = 0;
			boardEventListener.Event_NewBallOnBoard(this, nCurrentindex, 0, nColor);
		}			
		CheckSeparates();		
	}
	
	/////////////////////////////////////////////////////////////////
	private void CheckNeighbourInMyColorRecursive(int nGridX, int nGridY)
	{
		// The cell is marked before its neighbours are visited so no cell is counted twice. The
		// counter ends as the size of the group connected to the start cell in its colour, and
		// recursion depth can reach that size.
		m_arrTmpGrid[nGridX][nGridY] = 1;
		
		m_OneColorCounter++;
		
		for (int j = 0; j<6;j++)
		{
			char c = m_arrGrid[nGridX][nGridY];
			
			int xx = GetNeighbourGridXFor(nGridX, nGridY, j);
			int  yy = GetNeighbourGridYFor(nGridX, nGridY, j);
			if ((xx>=0)&&(yy>=0)&&(xx<m_nGridSizeX)&&(yy<m_nGridSizeY))
			{
				if (m_arrTmpGrid[xx][yy] == 0)
				{
					char cc = m_arrGrid[xx][yy];
					if (cc == c)
					{
						CheckNeighbourInMyColorRecursive(xx, yy);
					}
				}
			}
		}	
	}
	
	/////////////////////////////////////////////////////////////////
	private void ClearTmpGridTable()
	{
		//czyszczenie tabeli tmp
		for (int i = 0; i<m_nGridSizeX;i++)
		{
			for (int j = 0; j<m_nGridSizeY;j++)
			{
				m_arrTmpGrid[i][j] = 0;
			}
		}
			
	}
		
	/////////////////////////////////////////////////////////////////
	private void CheckNeighbourInMyColor(int nGridX, int nGridY)
	{
		//czyszczenie tabeli tmp
		ClearTmpGridTable();
		
		//m_arrTmpGrid oznacza grupe tych samych kolorow
		m_OneColorCounter = 0;
		CheckNeighbourInMyColorRecursive(nGridX, nGridY);
		
		//jesli 3 lub wiecej to kasujemy
		if (m_OneColorCounter >= 3)
		{
			for (int i = 0; i<m_nGridSizeX;i++)
			{
				for (int j = 0; j<m_nGridSizeY;j++)
				{
					if (m_arrTmpGrid[i][j] == 1)
					{
						// The colour is passed to the listener before the cell is zeroed, so
						// listeners still see what was destroyed.
						boardEventListener.Event_BallDestroyed(this, i, j, m_arrGrid[i][j], true);
						m_arrGrid[i][j] =  (char)0;	
					}
				}
			}
			//informacja o ilosci zniszczonych kul
			boardEventListener.Event_CleaningDestroyedBallsFinished(this, m_OneColorCounter);
			
			//podswietlenie kombo
			if (CGLevelStats.m_nActualCombo > 1)
			{
				GetRealPosition(nGridX,nGridY+2,VectorF2.g_Vec1);
				// Combo effect types cycle through four values: combo 2 gives eType_Combo+0, combo
				// 5 gives +3 and combo 6 wraps back to +0. The effect appears two rows below the
				// checked cell.
				int t = CGHit.eType_Combo + ((CGLevelStats.m_nActualCombo-2) % 4);
				CGHit.NewHit
				(
						t,
						VectorF2.g_Vec1.x,
						VectorF2.g_Vec1.y,
						600
				);			
			}
		}
		else
		{
			//informacja o braku 3 takich kolorow
			boardEventListener.Event_ShootWithoutMatch3Hit(this);
		}
	}
	
	//////////////////////////////////////////////////////////////
	private void SetColorRecursive(int nGridX, int nGridY)
	{
		// Marks every occupied cell connected to the start, whatever its colour; an empty or
		// already marked start does nothing.
		if 
		( 
				(m_arrGrid[nGridX][nGridY] > (char)0) && 
				(m_arrTmpGrid[nGridX][nGridY] == (char)0) 
		)		
		{
			m_arrTmpGrid[nGridX][nGridY] = (char)1;
			for (int j = 0; j<6;j++)
			{
				int xx = GetNeighbourGridXFor(nGridX, nGridY, j);
				int  yy = GetNeighbourGridYFor(nGridX, nGridY, j);
				if ((xx>=0)&&(yy>=0)&&(xx<m_nGridSizeX)&&(yy<m_nGridSizeY))
				{
					if 
					(
							(m_arrGrid[xx][yy] > (char)0) && 
							(m_arrTmpGrid[xx][yy] == (char)0)						
					)
					{
						SetColorRecursive(xx, yy);
					}
				}
			}
		}
	}

	
	//////////////////////////////////////
	public void ClearAllIfOneColor()
	{
		//////////////////////////
		if (m_LevelScenario.m_nOffset >= 0)
			return;
		
		//czy jest jeden color na planszy
		int i = -1;
		
		// Runs only after the scenario has no rows left. i keeps the first non-wall value seen,
		// specials included, and any different value ends the method. If no non-wall ball exists,
		// the clearing below still runs.
		for (int x=0; x<m_nGridSizeX; x++)
		for (int y=0; y<m_nGridSizeY; y++)
		{
			if
			(
					m_arrGrid[x][y] > (char)0 &&
					m_arrGrid[x][y] != e_wallColorIndex
			)			
			{
				if (i<0)
				{
					i = m_arrGrid[x][y];
				}
				else
				{
					if (m_arrGrid[x][y] != i)
					{
						return;
					}
				}
			}			
		}
					
		//rozwalamy wszystko				
		for (int x=0; x<m_nGridSizeX; x++)
		for (int y=0; y<m_nGridSizeY; y++)
		{
			// Walls are destroyed here too, since only emptiness is tested.
			if (m_arrGrid[x][y] > (char)0)
			{
				boardEventListener.Event_BallDestroyed(this, x, y, m_arrGrid[x][y], true);
				m_arrGrid[x][y] =  (char)0;	
			}
		}
	}
		
	//////////////////////////////////////////
	private void CheckSeparates()
	{
		//czyszczenie tabeli kolorow
		ClearTmpGridTable();

		//ustawienie kolorow
		m_OneColorCounter = 0;
		// Row 0 is the anchor: balls reachable from any occupied top-row cell through occupied
		// neighbours stay. m_OneColorCounter is reset here but not used by this fill.
		for (int i = 0; i<m_nGridSizeX;i++)
		{
		//kazda kula na linii Y=0 jest zacementowana ;)	
			SetColorRecursive(i, 0);
		}
		
		//sprawdzanie ktore kule nie sa polaczone z gorna linia
		int nCounter = 0;
		for (int i = 0; i<m_nGridSizeX;i++)
		{
			for (int j = 0; j<m_nGridSizeY;j++)
			{
				// Anything left unmarked is detached: it becomes a CGFallingBall at its current
				// screen position, is reported, then cleared.
				if
				(
						(m_arrGrid[i][j] > (char)0)	&&
						(m_arrTmpGrid[i][j] == (char)0) 
				)
				{
					//puszcza tego osobnika					
					nCounter++;
					GetRealPosition(i,j, VectorF2.g_Vec1);
					CGFallingBall.NewBall(VectorF2.g_Vec1.x,VectorF2.g_Vec1.y, m_arrGrid[i][j]);
					boardEventListener.Event_BallSeparated(this, i, j, m_arrGrid[i][j]);
					m_arrGrid[i][j] = 0;
				}
			}
		}
		
		if (nCounter > 0)
			boardEventListener.Event_CleaningSeparatedBallsFinished(this, nCounter);
				
	}
	
	//////////////////////////////////////////////////////////////
	public void Update(int nDeltatTimeinMs)
	{
		// At -1 no check is pending. With TIME_TO_CHECK 50 and 16 ms frames the timer goes 50, 34,
		// 18, 2, -14, so the checks run on the fourth update. Matching runs first so that balls
		// left hanging by a removed group fall in the same step.
		if (m_nTimeToCheck > 0)
		{
			m_nTimeToCheck -= nDeltatTimeinMs;
			if (m_nTimeToCheck <= 0)
			{
				CheckNeighbourInMyColor(m_nGridXToCheck, m_nGridYToCheck);
				CheckSeparates();
				m_nTimeToCheck = -1;
				m_nGridXToCheck = -1;
				m_nGridYToCheck = -1;
				
				if (CGEngine.m_nGameMode == CGEngine.eGameMode_Story)
					ClearAllIfOneColor();	
			}
		}		
		
		//obnizenie planszy
		if (CGEngine.m_nSurvivalLevel < 0)
		{
			// Scrolling starts only from rest (offset exactly 0) when fewer than 20 non-wall balls
			// and fewer than 6 occupied rows remain; 0.01 marks it as running and the counter
			// allows two passes.
			if (m_fOffset == 0.0f)
			{
				int nC = BallsSize();
				if ((  nC < 20 ) && (getNumRows() < 6) ) 
				{
					m_fOffset = 0.01f;
					m_nChangeOffsetCounter = 2;
				}
			}
		}
		else
		{
			if (m_fOffset == 0.0f)
			{
				int nC = BallsSize();
				if ((  nC < 20 ) && (getNumRows() < 6) ) 
				{
					m_fOffset = 0.01f;
					m_nChangeOffsetCounter = 2;
				}
			}				
		}
		
		if (CGEngine.m_nSurvivalLevel < 0)
		{
			if (m_fOffset > 0.0f)
			{
				if (m_LevelScenario != null)
				{
					if (m_LevelScenario.m_nOffset > 0)
					{
	
						float fAc = 1000.0f;
						// The offset grows by nDeltatTimeinMs units per update, i.e. 1000 per
						// second. Two rows are 2*eBallRadiusV = 93.528 tall, so adding two rows
						// and resetting to 0 keeps balls in about the same screen place; at 16 ms
						// frames that takes six updates. While the counter stays positive another
						// pass restarts at 0.01, so one trigger adds four rows. In story mode this
						// only advances while m_nOffset is above 0; otherwise the offset stays
						// where it is.
						m_fOffset  = m_fOffset + fAc*nDeltatTimeinMs / 1000.0f;
						if (m_fOffset >= 2*eBallRadiusV)
						{
							GenerateNewRow();
							GenerateNewRow();
							
							m_fOffset = 0.0f;
							
							m_nChangeOffsetCounter--;
							if  ( m_nChangeOffsetCounter > 0 )
							{
								m_fOffset = 0.01f;
							}
						}
					}
				}	
			}
		}
		else
		{
			if (CGEngine.IsZen())
			{
				// Once ZEN_NEW_ROW_GENERATION_INTERVAL (30000 ms) is reached, two rows are added
				// on this update without waiting for the offset to reach two row heights, and the
				// interval restarts.
				zenNewRowInterval += nDeltatTimeinMs;
				if (
						(m_fOffset > 0.0f)||
						(zenNewRowInterval >= ZEN_NEW_ROW_GENERATION_INTERVAL)
					)
					{
							float fAc = 1000.0f;
							m_fOffset  = m_fOffset + fAc*nDeltatTimeinMs / 1000.0f;
							if (
									(m_fOffset >= 2*eBallRadiusV)||
									(zenNewRowInterval >= ZEN_NEW_ROW_GENERATION_INTERVAL)
								)
							{
								zenNewRowInterval = 0;
								GenerateNewRow();
								GenerateNewRow();
								
								m_fOffset = 0.0f;
								
								m_nChangeOffsetCounter--;
								if  ( m_nChangeOffsetCounter > 0 )
								{
									m_fOffset = 0.01f;
								}
							}
				}
			}
			else
			{
				// Other survival games scroll like story mode but without the scenario check,
				// because GenerateNewRow swaps in a fresh scenario when one runs out.
				if (m_fOffset > 0.0f)
				{
							float fAc = 1000.0f;
							m_fOffset  = m_fOffset + fAc*nDeltatTimeinMs / 1000.0f;
							if (m_fOffset >= 2*eBallRadiusV)
							{
								zenNewRowInterval = 0;
								GenerateNewRow();
								GenerateNewRow();
								
								m_fOffset = 0.0f;
								
								m_nChangeOffsetCounter--;
								if  ( m_nChangeOffsetCounter > 0 )
								{
									m_fOffset = 0.01f;
								}
							}
				}
			}
		}
	}
	
	//////////////////////////////////////////////////////////////
	public int BallsSize()
	{
		// Counts occupied non-wall cells, specials included; Update compares it with 20.
		int nC = 0;
		for (int x=0 ;x<m_nGridSizeX;x++)
		for (int y=0 ;y<m_nGridSizeY;y++)
		{
			if 
			( 
					(m_arrGrid[x][y] > (char)0) &&
					(m_arrGrid[x][y] != e_wallColorIndex) 
			)
			{
		  		nC++;	
			}
		}		
		return nC;
	}
		
	////////////////////////////////////////////////////
	public boolean checkColorExists(int color) {
		
		// Special indices never count as existing. A cell equal to color returns true at once;
		// otherwise the scan notes whether specials are present and counts cells holding plain
		// colours 1 to m_nMaxColors. A board with specials but no plain-coloured cells reports
		// every plain colour as existing, while walls and items count toward neither.
		if
		(
				(color == e_bombColorIndex)||
				(color == e_timeColorIndex)||
				(color == e_colorColorIndex)||
				(color == e_fireColorIndex)				
		)
			return false;
				
		boolean anyColor = false;
		int nColors = 0;
		for (int i=0; i<m_nGridSizeX; i++)
		for (int j=0; j<m_nGridSizeY; j++)			
		{
			if (m_arrGrid[i][j] == color)
			{
				return true;
			}
			if
			(
					(m_arrGrid[i][j] == e_bombColorIndex) ||
					(m_arrGrid[i][j] == e_colorColorIndex) ||
					(m_arrGrid[i][j] == e_fireColorIndex)||
					(m_arrGrid[i][j] == e_timeColorIndex)
				
			)
			{
				anyColor = true;
			}
			else 
			{
				if
				(
						(m_arrGrid[i][j] > 0) &&
						(m_arrGrid[i][j] <= m_nMaxColors)
				)
				{
					nColors++;
				}
			}
		}
		
		if
		(
				(anyColor)&&
				(nColors == 0)
		)
			return true;
		
		return false;
	}
	
	/////////////////////////////////////////////
	private void RenderBall(int nGridX, int nGridY)
	{
		// Empty cells are skipped.
		if (m_arrGrid[nGridX][nGridY] > (char)0)
		{
			GetRealPosition(nGridX, nGridY, VectorF2.g_Vec1);
			CGEngineRenderer.RenderBall
			(
				m_arrGrid[nGridX][nGridY],
				VectorF2.g_Vec1.x,
				VectorF2.g_Vec1.y
		);

		}
	}
	
	////////////////////////////////////////////////////
	public void Render()
	{
		for (int x=0; x < m_nGridSizeX; x++)
			for  (int y=0; y < m_nGridSizeY; y++)			
				RenderBall(x,y);	
		
		// The dead line uses the row position stored at construction, scaled by the engine scale
		// and shifted by the renderer's screen offset, so it does not move with m_fOffset.
		int y = (int)CGEngineRenderer.m_fScreenOffsetY + 
			(int)(cuttOffLineOffsetY * CGEngine.m_fEngineScale);
		CGEngine.m_DeadLine.Draw( y );
		
	}
	
	
	//////////////////////////////////////////////////////
	public void AddScenario(LevelScenario ls)
	{
		// Rows are then read from the given scenario's current m_nOffset.
		m_LevelScenario = ls;
	}
	
    ////////////////////////////////////        
    public int checkGameIsOver()
    {
    	// Delegated entirely to the listener.
    	return boardEventListener.checkGameIsOver(this);
    }
    
	
	private static int zenNewRowInterval = 0;
	private static int ZEN_NEW_ROW_GENERATION_INTERVAL = 30000; // ms
	
	/////////////////    MEMBERS    /////////////////////////
	
	public char[][] m_arrGrid;
	public int[][] m_arrTmpGrid;
	public int m_OneColorCounter = 0;
	public int m_nGridSizeX;
	public int m_nGridSizeY;
	/**
	 * -1 means no match check pending; positive values count down in milliseconds.
	 */
	public int m_nTimeToCheck = -1;
	public int m_nGridXToCheck = -1;
	public int m_nGridYToCheck = -1;
	/**
	 * Downward scroll of every ball in board units; 0 means at rest and any positive value means a
	 * scroll is running.
	 */
	public float m_fOffset = 0.0f;
	/**
	 * Scroll passes left in the current trigger; each pass adds two rows.
	 */
	public int m_nChangeOffsetCounter = 2;
	
	public static int eNumInitialRows =  4; 
	public static int TIME_TO_CHECK = 50; 
	public static float eBallRadius =  27;
	public static float eBallDiameter =  eBallRadius*2.0f;
	/**
	 * Vertical row spacing for touching balls, diameter*sqrt(3)/2, here 46.764.
	 */
	public static float eBallRadiusV =  eBallDiameter*1.732f/2.0f;
	/**
	 * Centres ten ball widths plus the half-ball shift of odd rows within a 480-unit width,
	 * evaluating to -43.5.
	 */
	public static float eBoardMargin =  ((480.0f - 10.0f*eBallDiameter - eBallRadius)/2.0f);
	public static float eBoardMarginUp = 0.0f; 

	/**
	 * Static and set by each constructor from the row-10 position.
	 */
	public static int cuttOffLineOffsetY = 0;

	public static final int m_nMaxColors = 6;
	
	public static final int e_bombColorIndex = 7;
	public static final int e_timeColorIndex = 8;
	public static final int e_colorColorIndex = 9;
	public static final int e_fireColorIndex = 10;
	public static final int e_wallColorIndex = 11;
	public static final int e_itemColorIndex = 12;
	
    ///////////////////////////////////////////
    //Statics

    public final static int[] m_arrNeighboursGridXEven = {-1, 0, 1, 0, -1, -1};
	public final static int[] m_arrNeighboursGridXOdd = {0, 1, 1, 1, 0, -1};
	public final static int[] m_arrNeighboursGridY = {-1, -1, 0, 1, 1, 0};
	
	//scenario
	LevelScenario m_LevelScenario = null;
	
	//event listener
	IBoardListener boardEventListener;
}
