/*
 * Draws the gameplay scene from engine state held in CGEngine's static fields. Init loads the
 * ball, border, spaceship and aim-hint textures once. Each frame, the render methods then draw the
 * cannon, its shooters and next-ball preview, the aim hint line with one wall bounce, the galaxy
 * borders, single balls, hit effects and animated world objects. World coordinates become screen
 * pixels by multiplying by CGEngine.m_fEngineScale and adding m_fScreenOffsetX/Y, with
 * m_fBoardStartY added to board y values before scaling. RenderCannon also reads left/right input
 * and turns the cannon, so it changes game state as well as drawing. Init must run before any
 * render call, because the draws index the texture arrays it fills.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.VectorF2;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class CGEngineRenderer {
	/**
	 * Computed once when the class loads, so it keeps the screen height of that moment; it is the
	 * aim line length in screen pixels before any wall bounce.
	 */
	private static float LENGTH_OF_CAOON_LINE =  ApplicationData.screenHeight / 2; //around its half
	private static int NUM_CANNON_LINE_SEGMENTS = 5;
	/**
	 * cannonLineTime grows by stepDeltaTime / 200, and each whole unit of it shifts the aim
	 * textures by one slot, so the pattern advances once per 200 units of step time.
	 */
	private static float CANON_ANIM_SPEED_DIV = 200.f; //how fast the hint animation moves
	public static float m_fBoardStartY = 0.0f;
	public static float m_fScreenOffsetX = 0.0f;
	public static float m_fScreenOffsetY = 0.0f;
	
	/**
	 * Indexed by ball color minus one, so valid colors run from 1 to 12.
	 */
	public static CGTexture m_Textures[] = new CGTexture[12];
	/**
	 * First index is galaxy minus one; second index is 0 for the left border, 1 for the right and
	 * 2 for the top.
	 */
	public static CGTexture m_boundaries[][] = new CGTexture[3][3];
	public static CGTexture m_canonLine[] = new CGTexture[4];
	public static CGTexture m_SpaceShipTexture;
	public static CGTexture m_SpaceShipSpotTexture; 
	public static CGTexture markerForCanonLine; 
	
	public static float middleX=-1;
	
	// Init textures
	public static void Init() {
		markerForCanonLine = TextureManager.AddTexture("/gameplay/marker.png");
		
		// init textures
		m_Textures[0] = TextureManager.AddTexture("/gameplay/roll_ball1.png");
		m_Textures[1] = TextureManager.AddTexture("/gameplay/roll_ball2.png");
		m_Textures[2] = TextureManager.AddTexture("/gameplay/roll_ball3.png");
		m_Textures[3] = TextureManager.AddTexture("/gameplay/roll_ball4.png");
		m_Textures[4] = TextureManager.AddTexture("/gameplay/roll_ball5.png");
		m_Textures[5] = TextureManager.AddTexture("/gameplay/roll_ball6.png");
		
		m_Textures[6] = TextureManager.AddTexture("/gameplay/bomb_ball.png");
		m_Textures[7] = TextureManager.AddTexture("/gameplay/time_ball.png");
		m_Textures[8] = TextureManager.AddTexture("/gameplay/rainbow_ball.png");
		m_Textures[9] = TextureManager.AddTexture("/gameplay/fire_ball.png");
		m_Textures[10] = TextureManager.AddTexture("/gameplay/wall_ball.png");
		m_Textures[11] = TextureManager.AddTexture("/gameplay/item_ball.png");
		m_SpaceShipTexture = TextureManager.AddTexture("/gameplay/spaceship.png");
		
		for (int i=0; i<m_boundaries.length; i++) {
			// Border files are numbered from 1, so row i loads the set for galaxy i+1.
			m_boundaries[i][0] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/border").append(i+1).append("_left.png").toString());
			m_boundaries[i][1] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/border").append(i+1).append("_right.png").toString());
			m_boundaries[i][2] = TextureManager.AddTexture(new StringBuffer().append("/gameplay/border").append(i+1).append("_top.png").toString());
		}
		m_canonLine[0] = TextureManager.AddTexture("/gameplay/hud_aim_1.png");
		m_canonLine[1] = TextureManager.AddTexture("/gameplay/hud_aim_2.png");
		m_canonLine[2] = TextureManager.AddTexture("/gameplay/hud_aim_3.png");
		// Slot 3 reuses slot 1, so cycling indices 0..3 shows images 1, 2, 3, 2 and the hint runs
		// back and forth rather than jumping from the last image to the first.
		m_canonLine[3] = m_canonLine[1];
	}
	
	static VectorF2 vOut = new VectorF2();
	protected static VectorF2 vDir = new VectorF2();	
	
	// Render Cannon
	public static void RenderCannon(){
		// Nothing is drawn or turned until the engine has a cannon.
		if (CGEngine.m_BallCannon == null) return;
		Graphic2D.DrawCenter(m_SpaceShipTexture, (int)(CGEngine.m_BallCannon.m_fPosX * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)((CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
		
		if(ApplicationData.isLeftPressed()){
			// The turn step is 180 * stepDeltaTime / 2000, e.g. 1.8 for a step of 20. The limit is
			// tested before the step, so the angle can pass maxCannonAngle by at most one step.
			float fAdd  = 180.0f * ApplicationData.stepDeltaTime / 2000.0f;
			if(!(CGEngine.m_BallCannon.m_fCurrentAngle < -CGBallCannon.maxCannonAngle)) CGEngine.m_BallCannon.m_fCurrentAngle -= fAdd;
		}else if (ApplicationData.isRightPressed()){
			float fAdd  = 180.0f * ApplicationData.stepDeltaTime / 2000.0f;
			if(!(CGEngine.m_BallCannon.m_fCurrentAngle > CGBallCannon.maxCannonAngle)) CGEngine.m_BallCannon.m_fCurrentAngle += fAdd;
		}
		
		VectorF2.VectorFromAngle(CGEngine.m_BallCannon.m_fCurrentAngle,vDir);
		
		int x1 = (int) (CGEngine.m_BallCannon.m_fPosX * CGEngine.m_fEngineScale);
		int y1 = (int) ((CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY) * CGEngine.m_fEngineScale);
		// The end point lies LENGTH_OF_CAOON_LINE pixels from the cannon along the negative of
		// vDir. x1..y2 are scaled but unshifted; the screen offset is added only when they are
		// passed to DrawCanonBallLine.
		int x2 = (int) (x1 - LENGTH_OF_CAOON_LINE * vDir.x);
		int y2 = (int) (y1 - LENGTH_OF_CAOON_LINE * vDir.y);
		
		if(!ApplicationData.isTouchScreen) DrawCanonBallLine(x1+(int)m_fScreenOffsetX,y1+(int)m_fScreenOffsetY,x2+(int)m_fScreenOffsetX,y2+(int)m_fScreenOffsetY);
	
		// The loaded ball is drawn over the ship only while m_MenObject exists with a negative
		// m_nStartTime; the same condition gates the next-ball preview below.
		if (CGEngine.m_MenObject != null && CGEngine.m_MenObject.m_nStartTime<0) {
			Graphic2D.DrawCenter(m_Textures[CGEngine.m_BallCannon.m_nColor - 1], (int)(CGEngine.m_BallCannon.m_fPosX * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)((CGEngine.m_BallCannon.m_fPosY + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
		}
	
		 // Each shooter in the cannon's list is drawn at its own ball position, with the same
		 // world-to-screen mapping as the cannon.
		 for (int i=0; i<CGEngine.m_BallCannon.m_arrShooters.size(); i++) {
			 CGBallShooter pBS = (CGBallShooter)CGEngine.m_BallCannon.m_arrShooters.elementAt(i);
		 Graphic2D.DrawCenter(m_Textures[pBS.m_nColor - 1], (int)(pBS.m_fBallX * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)((pBS.m_fBallY + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
		 }
			
		// Next ball color at the ball object
		if (CGEngine.m_BallObject != null && CGEngine.m_MenObject != null && CGEngine.m_MenObject.m_nStartTime < 0) {
			// The preview is centered on m_BallObject's box and, unlike the cannon, gets no
			// m_fBoardStartY added.
			float xx  = CGEngine.m_BallObject.m_fX + CGEngine.m_BallObject.m_nW / 2;
			float yy  = CGEngine.m_BallObject.m_nY + CGEngine.m_BallObject.m_nH / 2;
			
			int nC = CGEngine.m_BallCannon.m_nNextColor;
			Graphic2D.DrawCenter(m_Textures[nC-1], (int)(xx * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(yy * CGEngine.m_fEngineScale)+ (int)m_fScreenOffsetY);		
			
		}
	}
	
	/**
	 * Grows without reset; only its integer part modulo 4 affects which texture is chosen.
	 */
	private static float cannonLineTime = 0;
	
	/**
	 * Draws the dotted aim hint from (x1,y1) toward (x2,y2). If the end lies beyond a side wall,
	 * it also draws a shorter reflected run starting at the wall; otherwise it returns after the
	 * first run.
	 */
	private static void DrawCanonBallLine(int x1, int y1, int x2, int y2){
		int X3=0, Y3=0;
		int add = 0;
		float dx, dy;
		
		
		dx = x2 - x1;
		dy = y2 - y1;
		float length = dx*dx + dy*dy;
		length = (float)Math.sqrt(length);
		
		dx /= length;
		dy /= length;
		
		Graphic2D.SetColor(0xffffff);
		
		//animate
		cannonLineTime += (float)ApplicationData.stepDeltaTime/CANON_ANIM_SPEED_DIV;
		
		// Five dots sit at fractions 0, 1/5 .. 4/5 of the line, so the end point itself is never
		// drawn. Dots outside the inner edges of the current galaxy's walls are skipped, and the
		// texture (i + time) % 4 shifts over time to animate the chain.
		for(int i=0; i<NUM_CANNON_LINE_SEGMENTS; ++i){
			int lx = (int) (x1 + dx*length*i/(NUM_CANNON_LINE_SEGMENTS));
			int ly = (int) (y1 + dy*length*i/(NUM_CANNON_LINE_SEGMENTS));
			if(lx > m_boundaries[CGEngine.m_nCurrentGalaxy - 1][0].GetWidth() && lx < (ApplicationData.screenWidth - m_boundaries[CGEngine.m_nCurrentGalaxy - 1][1].GetWidth()))
				Graphic2D.DrawImage(m_canonLine[(i+(int)cannonLineTime)%4], lx, ly, 3);
		}
		
		// Kolizja ze scianami
		if(x2 < 0+m_boundaries[CGEngine.m_nCurrentGalaxy - 1][0].GetWidth()){
			// Y3 is the line's height after it has moved x1 pixels sideways: y1 - (y1 - y2) * x1 /
			// (x1 - x2). E.g. x1=240, y1=700, x2=40, y2=300 gives f=480, Y3=220 and add=480, while
			// X3 is placed at the wall's inner edge.
			float a = x1;
			float b = y1 - y2;
			float c = x1 - x2;
			float f = b*a / c;
			Y3 = (int)(ApplicationData.screenHeight -(ApplicationData.screenHeight - y1 + f));
			X3 = m_boundaries[CGEngine.m_nCurrentGalaxy-1][0].GetWidth();
			add = y1 - Y3;
		} else{
			if(x2 > (ApplicationData.screenWidth - m_boundaries[CGEngine.m_nCurrentGalaxy - 1][1].GetWidth())){
				  // Same formula with the sideways distance taken as x2 - x1, so f stays positive
				  // for a line heading right.
				  float a = x1;
				  float b = y1 - y2;
				  float c = x2 - x1;
				  float f = b*a / c;
				  
				  	Y3 = (int)(ApplicationData.screenHeight -(ApplicationData.screenHeight - y1 + f));
				  	X3 = (ApplicationData.screenWidth - m_boundaries[CGEngine.m_nCurrentGalaxy-1][1].GetWidth());
				  	add = y1 - Y3;
			}else{
				return;
			}
          }
		
		// reflected part of the line, starting at the wall hit point
		dx = x1 - X3;
		// This works out to -add, so the reflected run points from (X3,Y3) toward (x1, Y3 - add):
		// it keeps rising while heading back toward the cannon's side. With X3=20 in the example
		// above, dx=220 and dy=-480.
		dy = Y3 - add - Y3;
		length = dx*dx + dy*dy;
		length = (float)Math.sqrt(length);
		
		dx /= length;
		dy /= length;

		// NUM_CANNON_LINE_SEGMENTS/4*3 is integer math, 5/4*3 = 3 dots. They are spaced at 0.15 of
		// the reflected length (1/5 * 3/4), drawn centered and with no wall test.
		for(int i=0; i<(NUM_CANNON_LINE_SEGMENTS/4*3); ++i){
			int lx = (int) (X3 + dx*length*i/(NUM_CANNON_LINE_SEGMENTS)/4.0f*3.0f);
			int ly = (int) (Y3 + dy*length*i/(NUM_CANNON_LINE_SEGMENTS)/4.0f*3.0f);
		Graphic2D.DrawCenter(m_canonLine[(i+(int)cannonLineTime)%4], lx, ly);
		}
	}
	
	// Render boundaries
	public static void RenderBoundaries() {
		// The top border is placed at the top-center point and the side borders at the bottom-left
		// and bottom-right corners, chosen by the current galaxy.
		Graphic2D.DrawImage(m_boundaries[CGEngine.m_nCurrentGalaxy - 1][2],ApplicationData.screenWidth/2,0, 17);
		Graphic2D.DrawImage(m_boundaries[CGEngine.m_nCurrentGalaxy - 1][0],0,ApplicationData.screenHeight, 36);
		Graphic2D.DrawImage(m_boundaries[CGEngine.m_nCurrentGalaxy - 1][1],ApplicationData.screenWidth,ApplicationData.screenHeight, 40);
	}
	
	// Render  Ball
	public static void RenderBall(char nColor,float x,float y){
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel; nColor
		// must be 1..12 to index m_Textures.
		Graphic2D.DrawCenter(m_Textures[nColor - 1], (int)(0.5f + x * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(0.5f + (y + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
	}
	
	// Render  Hit
	public static void RenderHit(CGHit hit,float x, float y){
		// The frame comes from CGHit.m_HitTextures by type and current frame; a null slot skips
		// drawing.
		CGTexture frame = CGHit.m_HitTextures[hit.m_nType][hit.m_nCurrentFrame];
		if(frame != null) {
			int xx = (int)(0.5f + (x) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX;
			int yy = (int)(0.5f + (y + m_fBoardStartY) * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY;
			// Types 4 to 7 are the combo labels. Their x is clamped so the whole image stays on
			// screen, e.g. a width of 100 and xx of 20 becomes 50.
			if (hit.m_nType>=CGHit.eType_Combo && hit.m_nType<=7) {
				if (xx < frame.GetWidth()/2) xx = frame.GetWidth()/2;
				else if (xx > ApplicationData.screenWidth - frame.GetWidth()/2) xx = ApplicationData.screenWidth - frame.GetWidth()/2;
				Graphic2D.DrawCenter(frame, xx, yy);
			} else {
				Graphic2D.DrawCenter(frame, xx, yy);
			}
		}
		
	}
	
	//Render World Object
	public static void RenderWorldObject(WorldObject w) {
		if (!w.m_bVisible) return;
		// m_nAnimSize 1 means one image drawn whole; any other value picks a cell from a sprite
		// grid.
		if(w.m_nAnimSize == 1) {
			if (CGEngine.m_bEngineChangeAxis) {
				float xx = w.m_fX + w.m_nW / 2;
				float yy = w.m_nY + w.m_nH / 2;
				// The axis change maps the box center (x, y) to (480 - y, x), e.g. (100, 30)
				// becomes (450, 100), and the texture is drawn rotated.
				float fTmp = yy;
				yy = xx;
				xx = 480 - fTmp;			
				Graphic2D.DrawCenterRotate(w.m_Texture[0], (int)(xx * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(yy * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
			} else {
				if (w.m_Texture[0] != null){
					float xx = w.m_fX + w.m_nW / 2;
					float yy = w.m_nY + w.m_nH / 2;			
					Graphic2D.DrawCenter(w.m_Texture[0], (int)(xx * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(yy * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY);
				}
			}
		}else {
			// Cells are read row by row: with m_nAnimGridX 4, frame 6 is column 2, row 1, so the
			// source corner is (2 * frame width, 1 * frame height).
			int nSourceX = (w.m_nCurrentFrame % w.m_nAnimGridX) * w.m_nTextureFrameWidth;
			int nSourceY = (w.m_nCurrentFrame / w.m_nAnimGridX) * w.m_nTextureFrameHeight;
			if (CGEngine.m_bEngineChangeAxis) {
				float xx = w.m_fX + w.m_nW / 2;
				float yy = w.m_nY + w.m_nH / 2;
				float fTmp = yy;
				yy = xx;
				xx = 480 - fTmp;
				// Same axis swap as the single-image case; the 4 here versus 0 below is the only
				// other difference passed to DrawRegion.
				Graphic2D.DrawRegion(w.m_Texture[0], nSourceX, nSourceY, w.m_nTextureFrameWidth, w.m_nTextureFrameHeight, 4, (int)(xx * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(yy * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY, 3);
			} else {
				float xx = w.m_fX + w.m_nW / 2;
				float yy = w.m_nY + w.m_nH / 2;
				Graphic2D.DrawRegion(w.m_Texture[0], nSourceX, nSourceY, w.m_nTextureFrameWidth, w.m_nTextureFrameHeight, 0, (int)(xx * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetX, (int)(yy * CGEngine.m_fEngineScale) + (int)m_fScreenOffsetY, 3);
			}
		}
	}
}
