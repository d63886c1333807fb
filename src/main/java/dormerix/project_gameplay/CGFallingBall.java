/*
 * Runs falling-ball effects with simple gravity, reusing objects from a pool: m_TmpVector holds
 * idle balls and m_Vector the active ones. Init must run first to create both lists and 64 idle
 * balls. NewBall moves a ball to the active list, and UpdateAll moves it back once it drops past y
 * 1000.
 */
package dormerix.project_gameplay;

import java.util.Vector;

public class CGFallingBall {
	public static float eStartSpeed = 800.f;
	public static float eGravitySpeed = 3500.f;
	public float m_fBallX;
	public float m_fBallY;
	public char m_nColor;
	public float m_fCurrentSpeed;
	
	public static void Init() {
		m_Vector = new Vector();
		m_TmpVector = new Vector();
		for(int i = 0; i < 64; i++) {
			CGFallingBall fb = new CGFallingBall();
			m_TmpVector.addElement(fb);
		}
	}
	
	public static void UpdateAll(int nDeltaTimeInMs) {
		int nS = m_Vector.size();
		// Walking backward lets removeElementAt run without skipping the next ball.
		for(int i = nS - 1; i>=0; i--) {
			CGFallingBall fb = (CGFallingBall)m_Vector.elementAt(i);
			fb.Update(nDeltaTimeInMs);
			if(fb.m_fBallY > 1000) {
				m_TmpVector.addElement(fb);
				m_Vector.removeElementAt(i);
			}
		}
	}
	
	public static void RenderAll() {
		int nS = m_Vector.size();
		for(int i = nS - 1; i>=0; i--) {
			CGFallingBall fb = (CGFallingBall)m_Vector.elementAt(i);
			fb.Render();
		}
	}		
	
	public static void NewBall(float x, float y, char color) {
		CGFallingBall fb = null;
		int nS = m_TmpVector.size();
		if(nS>0) {
			fb = (CGFallingBall)m_TmpVector.elementAt(0);
			m_TmpVector.removeElementAt(0);
		}else {
			// An empty pool grows by one new ball instead of dropping the request.
			fb = new CGFallingBall();
		}
		fb.Start(x,y, color);
		m_Vector.addElement(fb);
	}
	
	public void Destroy() {
	}
	
	public void Start(float x, float y, char color) {
		m_fBallX = x;
		m_fBallY = y;
		m_nColor = color;
		m_fCurrentSpeed = eStartSpeed;
	}
	
	public void Update(int nDeltaTimeInMs) {
		float t = nDeltaTimeInMs / 1000.0f;
		// Speed rises before the move; a 16 ms step from 800 gives speed 856 and a drop of about
		// 13.7.
		m_fCurrentSpeed += eGravitySpeed * t; 
		m_fBallY += m_fCurrentSpeed * t; 
	}
	
	public void Render() {
		CGEngineRenderer.RenderBall(m_nColor, m_fBallX, m_fBallY);
	}
	
	public static Vector m_Vector = null;
	public static Vector m_TmpVector= null;
}
