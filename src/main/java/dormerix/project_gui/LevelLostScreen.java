/*
 * Screen shown after a level is lost. It switches the game into menu mode, shows a lost caption
 * and a floating box asking whether to repeat the mission. OK or the fire key reloads the level
 * through LoadingLevelScreen. Cancel resets the music and opens SelectPlanet with m_nCurrentGalaxy
 * - 1.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class LevelLostScreen extends MainScreen
{
	private UIFloatingTextBox infoBox;

	public LevelLostScreen()
	{
		super();
		drawTop = true;
		drawTitle = true;

		setCaption(
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RESULT_LOST"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
				ObjectsCache.menuSbCANCEL, ObjectsCache.menuSbCANCEL_a);
		// The box is four font lines tall and full width, with its bottom two soft-button heights
		// above the screen bottom. With a screen height of 320, a button height of 20 and a font
		// height of 15, it gets y = 320 - 40 - 60 = 220 and height 60.
		infoBox = new UIFloatingTextBox(true, 0, ApplicationData.screenHeight
				- 2 * ObjectsCache.menuSbOK.GetHeight() - 4
				* ApplicationData.defaultFont.getFontHeight(), ApplicationData.screenWidth,
				4 * ApplicationData.defaultFont.getFontHeight());
		ApplicationData.generalGameMode = ApplicationData.MODE_MENU;

		updateInfo();
	}

	public void autoSize()
	{
		// The client area is the whole screen minus the platform margins on each side.
		clientAreaX = Platform.WND_MARGIN_LEFT;
		clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
		clientAreaY = Platform.WND_MARGIN_TOP;
		clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
	}

	private void updateInfo()
	{
		infoBox.setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "TID_REPEAT_MISSION"));

	}

	public void onUpdate(float fTimeStep)
	{
		super.onUpdate(fTimeStep);
		infoBox.onUpdate(fTimeStep);
	}

	public void draw()
	{
		// Only the info box is drawn here; the superclass draw is not called.
		infoBox.draw();
	}

	public boolean rightSoftButton()
	{
		// Back a planeta
		ApplicationData.SetMusic();
		UIScreen.SetCurrentScreen(new SelectPlanet(CGEngine.m_nCurrentGalaxy-1));
		return true;
	}

	public boolean leftSoftButton()
	{
		// Ok: volver a empezar la misión
		UIScreen.SetCurrentScreen(new LoadingLevelScreen());
		return true;
	}

	public boolean onFireAction()
	{
		// Ok: volver a empezar la misión
		return leftSoftButton();
	}

}
