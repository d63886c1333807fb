package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/** class that handles the survival time bar logic	 */
public class SurvivalTimeBar
{
	/** Amount of points lost per second for the first minute */
	public static float m_fDeltaValuePerSecForStartTime = 2f;
	/** Amount of points more lost per second after every minute */
	public static float m_fDeltaValuePerSecForNextMinute = 1f;
	
	/** Constructor */
	public SurvivalTimeBar()
	{
	}
	
	/** Initializes time bar parameters */
	public void Start()
	{
		// The bar starts full; offset equal to the fill width draws it whole.
		m_fValue = 100;
		m_nRealTime = 0;
		
		survivalBarTex[0] = TextureManager.AddTexture("/menu/survival_bar_bg.png");
		survivalBarTex[1] = TextureManager.AddTexture("/menu/survival_bar_fill.png");
		
		offset = survivalBarTex[1].GetWidth();
	}

	/** 
	 * Updates the time bar value. 
	 * @param nDeltaTimeInMs - time since last update in MILLISECONDS ! */
	public void Update(int nDeltaTimeInMs)
	{
	    //update player real time
		m_nRealTime+=nDeltaTimeInMs;
		//Points lost per second, growing with elapsed time
		float fDeltaValue =
			m_fDeltaValuePerSecForStartTime +
				(m_nRealTime/60000f)*m_fDeltaValuePerSecForNextMinute;
		//Update lost points
		fDeltaValue = fDeltaValue*nDeltaTimeInMs/1000f;
		//Add to curent ammount
		m_fValue-=fDeltaValue;
		
		// Fill width in pixels, for example a value of 50 on a 120 px texture gives 60.
		offset = (int) ((m_fValue/100.0f)*survivalBarTex[1].GetWidth());
	}

	/** Ads a value to the time bar. Used to get time bonuses in survival mode 
	 * @param fValue - amount of value to be added
	 */
	public void AddValue(float fValue)
	{
		// Bonuses are capped at 100.
		m_fValue += fValue;
		if (m_fValue>100)
			m_fValue = 100;
	}

	/** Returns the current value of the time bar	 */
	public float GetValue()
	{
		return m_fValue;
	}
	
	/** Checks if time bar is over. When a time bar is over means that Survival Mode ended. */
	public boolean IsOver()
	{
		return	(m_fValue <= 0);
	}
	
	/**
	 * These statics are shared by every instance and read by MyGame.drawGamePlay. Index 0 is the
	 * background and index 1 the fill.
	 */
	public static CGTexture[] survivalBarTex = new CGTexture[2];
	/** Current value of the time bar (percent from 0-100) */
	protected float m_fValue;
	/** Current level time in miliseconds */
	protected int m_nRealTime;
	
	/**
	 * Holds the width set by whichever instance ran Start or Update last.
	 */
	public static int offset = 0;
	
}
