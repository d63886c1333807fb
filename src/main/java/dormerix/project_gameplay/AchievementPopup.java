/*
 * Shows one achievement banner at a time for 2000 ms and queues any that arrive meanwhile.
 * NewAchievement either starts a banner at once or appends its index to the queue. Step is called
 * each frame, measures time since startTime, renders while under 2000 ms, and then starts the next
 * queued banner or goes idle. All state is static and shared, and Init must run before the first
 * banner is drawn because Render reads backTexture.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

public class AchievementPopup {
	/**
	 * FIFO of pending achievement indices wrapped in ListInt; it is only filled while a banner is
	 * already showing.
	 */
	private static Vector infoList = new Vector();
	/**
	 * App time when the current banner started; 0 means no banner, which both IsEnabled and
	 * NewAchievement test.
	 */
	private static long startTime = 0;
	private static float m_xpos, m_ypos;
	private static float m_width, m_height;
	private static CGTexture backTexture = null;
	/**
	 * Header lines produced by splitting the translated text; Render draws at most the first two.
	 */
	private static Vector headerText = null;
	
	public static void Init() {
		//init achievement popup and its related variables
		startTime = 0;
		backTexture = TextureManager.CreateFilteredTexture("/menu/achieve_popup_bg.png");
		m_width = backTexture.GetWidth();
		m_height = backTexture.GetHeight();
	}
	
	public static boolean IsEnabled() {
		return startTime > 0;
	}
	
	public static void Step(){
		if ( startTime > 0){
			long lDeltaTime = 0;
			lDeltaTime = ApplicationData.getAppTime()-startTime;
			
			// Starting the next queued banner resets startTime, so each banner gets its own full
			// 2000 ms; Render is skipped on the frame where that switch happens.
			if (lDeltaTime > 2000){
				if (infoList.size() > 0){
					int nCurrentID = ((ListInt)infoList.elementAt(0)).nValue;
					infoList.removeElementAt(0);
					NewAchievementInfoInternal(nCurrentID);
				}
				else 
					startTime = 0;
			}
			else
				Render(lDeltaTime);
		}
	}
	
	public static void NewAchievement(int nIndex){
		// While a banner is active the new index waits in the queue instead of replacing the text
		// on screen.
		if (startTime > 0){
			ListInt obj = new ListInt();
			obj.nValue = nIndex;
			infoList.addElement(obj);
		}
		else
			NewAchievementInfoInternal(nIndex);
	}
	
	private static void NewAchievementInfoInternal(int nIndex){
		startTime = ApplicationData.getAppTime();
			// Indices below 100 select an achievement header text by number; 100 and above all
			// show the shared survival-map message. In both cases the text is split on the
			// font-encoded "+".
			if (nIndex < 100) 
				headerText = Utils.splitText(ApplicationData.lp.getTranslatedString( Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nIndex ) , ApplicationData.defaultFont.encodeDynamicString("+"));
			else 
				headerText = Utils.splitText(ApplicationData.lp.getTranslatedString( Options.languageID, "TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE") , ApplicationData.defaultFont.encodeDynamicString("+"));
	}
	
	private static void Render(long lDeltaTime){
		float fAlpha = 0;
		
		// Fade in over 0 to 300 ms, full from 300 to 1500 ms, fade out over 1500 to 1800 ms, then
		// 0 until 2000 ms; for example, 150 ms gives 150/300 = 0.5.
		if ( lDeltaTime <= 300 )
			fAlpha = (float) lDeltaTime/300;
		else if ( lDeltaTime <= 1500 )
			fAlpha = 1;
		else if ( lDeltaTime <= 1800 )
			fAlpha = 1 - (float) (lDeltaTime-1500) / 300;
		else if (lDeltaTime <= 2000)
			fAlpha = 0;
		
		// Drawing happens only when fAlpha is exactly 1, which holds from 300 to 1500 ms
		// inclusive.
		if (fAlpha == 1) {
			int nX, nY;
			nX = ApplicationData.screenWidth / 2;
			// The image's bottom edge sits a third of its height above the screen bottom.
			nY = ApplicationData.screenHeight - (backTexture.GetHeight()/3);
			// anchor 33: horizontal center, bottom
			Graphic2D.DrawImage(backTexture, nX, nY, 33 );
			
				// For texture height h and screen height H, nY becomes H - h/3 - 2h/3 = H - h,
				// which is a third of the image height below its top edge (H - 4h/3).
				nY -= 2 * backTexture.GetHeight() / 3;
		
				// A single line is pushed down half a font height so it sits centred in the space
				// meant for two lines.
				if (headerText.size() == 1)
					nY += ApplicationData.defaultFont.getFontHeight()/2;
							
				// anchor 17: horizontal center, top
				Utils.drawString((String)headerText.elementAt(0), nX, nY, 17, 0);
				nY += ApplicationData.defaultFont.getFontHeight();
				// Split pieces beyond the second are never drawn.
				if (headerText.size() > 1 )
					Utils.drawString((String)headerText.elementAt(1), nX, nY, 17, 0);
		}
	}
	

}
