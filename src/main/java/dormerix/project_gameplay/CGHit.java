/*
 * Plays short frame animations for hits, combo labels and level results from a fixed pool of 32
 * objects. Initialize loads the frame rows per type into m_HitTextures and fills m_TmpVector with
 * idle hits. NewHit moves one into m_Vector, StepAll advances each and returns finished ones, and
 * RenderAll draws them through CGEngineRenderer.RenderHit. A negative m_nTime marks a hit as idle,
 * and Active sets it to 1 to start it.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

public class CGHit{
	public final static int eType_Normal = 0;
	public final static int eType_Bomb = 1;
	public final static int eType_Fire  = 2;
	public final static int eType_Color = 3;
	public final static int eType_Combo = 4;	
	public final static int eType_LevelCleared = 8;	
	public final static int eType_LevelFailed = 9;	
	
	private final static int NUM_HIT_FRAMES 	= 16;
	public final static int NORMAL_HIT_LENGTH 	= 800;

	
	private final static int NUM_BOMB_FRAMES 	= 16;
	public final static int BOMB_LENGTH 		= 800;
	
	private final static int NUM_COLOR_FRAMES 	= 16;
	public final static int COLOR_LENGTH 		= 800;
	
	private final static int NUM_FIRE_FRAMES 	= 16;
	public final static int FIRE_LENGTH 		= 800;
	
	private final static int NUM_LVL_CLEARED 	= 1;
	public final static int LVL_CLEARED_LENGTH 		= 1400;
	
	private final static int NUM_LVL_FAILED 	= 1;
	public final static int LVL_FAILED_LENGTH 		= 1400;
	
	public static void Initialize() {
		// Ten rows, one per type 0 to 9: types 0 to 3 have 16 frames, while combo types 4 to 7 and
		// types 8 and 9 have a single image.
		m_HitTextures = new CGTexture[10][];
		m_HitTextures[eType_Normal] = new CGTexture[NUM_HIT_FRAMES];
		for(int i = 0; i < NUM_HIT_FRAMES; i++) {
			m_HitTextures[eType_Normal][i] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/NORMALOBJECTS/HIT/bug_hit_").append(i+1).append(".png").toString());
		}
		
		m_HitTextures[eType_Bomb] = new CGTexture[NUM_BOMB_FRAMES];
		for(int i = 0; i < NUM_BOMB_FRAMES; i++) {
			m_HitTextures[eType_Bomb][i] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/NORMALOBJECTS/HIT/bomb_").append(i+1).append(".png").toString());
		}
 
		m_HitTextures[eType_Fire] = new CGTexture[NUM_FIRE_FRAMES];
		for(int i = 0; i < NUM_FIRE_FRAMES; i++) {
			m_HitTextures[eType_Fire][i] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/NORMALOBJECTS/HIT/fire_").append(i+1).append(".png").toString());
		}
 
		m_HitTextures[eType_Color] = new CGTexture[NUM_COLOR_FRAMES];
		for(int i = 0; i < NUM_COLOR_FRAMES; i++) {
			m_HitTextures[eType_Color][i] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/NORMALOBJECTS/HIT/color_").append(i+1).append(".png").toString());
		}
		
		m_HitTextures[4] = new CGTexture[1];
		m_HitTextures[4][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x2.png");

		m_HitTextures[5] = new CGTexture[1];
		m_HitTextures[5][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x3.png");
		
		m_HitTextures[6] = new CGTexture[1];
		m_HitTextures[6][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x4.png");

		m_HitTextures[7] = new CGTexture[1];
		m_HitTextures[7][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/hud_combo_x5.png");

		m_HitTextures[eType_LevelCleared] = new CGTexture[1];
		m_HitTextures[eType_LevelCleared][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/lvl_cleared.png");
		
		m_HitTextures[eType_LevelFailed] = new CGTexture[1];
		m_HitTextures[eType_LevelFailed][0] = TextureManager.AddTexture("/gameplay/NORMALOBJECTS/HIT/lvl_failed.png");
	
		m_TmpVector = new Vector();
		m_Vector = new Vector();
		for(int i = 0; i < 32; i++) {
			CGHit pH = new CGHit();
			m_TmpVector.addElement(pH);
		}
	}
	
	/**
	 * Returns every active hit to the idle list at once; the hit objects are kept, not recreated.
	 */
	public static void Reset() {
		int nS = m_Vector.size();
		if(nS > 0) {
			for(int i = nS - 1; i>=0; i--) {
				m_TmpVector.addElement(m_Vector.elementAt(i));
			}
			m_Vector.removeAllElements();
		}
	}
	
	public static void NewHit(int nType, float x, float y, long miliseconds) {
		int nS = m_TmpVector.size();
		// With no idle hit left, the request is dropped and the pool never grows. The last idle
		// entry is taken, so its removal needs no shifting.
		if(nS > 0) {
			CGHit pH = (CGHit)m_TmpVector.elementAt(nS - 1);
			m_TmpVector.removeElementAt(nS - 1);
			pH.Active(nType, x, y, miliseconds);
			m_Vector.addElement(pH);
		}
	}
	
	public static void StepAll(int nDeltaTimeInMs) {
		int nS = m_Vector.size();
		// The backward walk keeps removeElementAt from skipping an element. A hit whose Step set
		// m_nTime to -1 goes back to the idle list in the same pass.
		for(int i = nS - 1; i>=0; i--) {
			CGHit pH = (CGHit)m_Vector.elementAt(i);
			pH.Step(nDeltaTimeInMs);
			if(pH.m_nTime < 0) {
				m_Vector.removeElementAt(i);
				m_TmpVector.addElement(pH);
			}
		}
	}
	
	public static void RenderAll() {
		int nS = m_Vector.size();
		for(int i = nS - 1; i>=0; i--) {
			CGHit pH = (CGHit)m_Vector.elementAt(i);
			pH.Render();
		}
	}
	
	/////////////////////////////////////////////////// ONE HIT
	
	public void Init() {
		m_nTime = -1;
	}
	

	public void Active(int nType, float x, float y, long miliseconds) {
		m_nType = nType;
		// Starts at 1 rather than 0, since any non-negative time means active; the duration comes
		// from the caller's milliseconds.
		m_nTime = 1;			
		m_nFullTime = (int)miliseconds;
		m_nCurrentFrame = 0;
		m_fRealX = x;
		m_fRealY = y;
	}
	
	public void Disactive() {
		m_nTime = -1;
	}
	
	
	public void Step(int nDeltaTimeInMs) {
		m_nTime += nDeltaTimeInMs;
		// After deactivation the frame math below still runs once with time -1, which gives frame
		// 0; StepAll then retires the hit.
		if(m_nTime > m_nFullTime) {
			Disactive();
		}
		
		// Eases out with 1 - (1 - t)^4 so frames advance fast at first: at t = 0.25 of an 800 ms
		// run, 1 - 0.75^4 is about 0.68, which selects frame 10 of 16.
		float fT = (float)m_nTime / (float)m_nFullTime;
		fT = 1.0f - fT;
		fT *= fT; 
		fT *= fT; 
		fT = 1.0f - fT;
		int numFrames = m_HitTextures[m_nType].length;
		m_nCurrentFrame = (int)(numFrames * fT);
		// Catches t = 1 exactly, which would otherwise index one past the last frame.
		if (m_nCurrentFrame >= numFrames) m_nCurrentFrame = numFrames - 1; 
	}

	public void Render() {
		if(m_nTime < 0) return;
		CGEngineRenderer.RenderHit(this, m_fRealX ,m_fRealY);
	}
	
	public float m_fRealX;
	public float m_fRealY;
	public int m_nTime = -1;
	/**
	 * Default duration until Active replaces it with the caller's value.
	 */
	public int m_nFullTime = 500;
	int m_nCurrentFrame;
	int m_nType = -1;
	public static CGTexture[][] m_HitTextures = null;
	static Vector m_TmpVector = null;
	static Vector m_Vector = null;

}
