/*
 * Yes/no dialog about switching sound on. Creating it clears Options.SoundOnOff until the user
 * answers. Yes enables the engine and lifts a silent volume to low; no disables the engine and
 * forces silence. Both answers then move on to the splash screens.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.Options;
import dormerix.system.SoundEngine;

public class MasterSoundSwitch extends YesNoDialogBox{
	
	public MasterSoundSwitch(String caption, String main, int color, String imageName, int numFrames, long speed) {
		super(caption, main, color, imageName, numFrames, speed);
		// Sound stays flagged off while the question is pending.
		Options.SoundOnOff = false;
	}
	
	public MasterSoundSwitch(String caption, String main, int color, String imageName) {
		super(caption, main, color, imageName);
		Options.SoundOnOff = false;
	}
	
	public MasterSoundSwitch(String caption, String main, int color) {
		super(caption, main, color);
		Options.SoundOnOff = false;
	}
	
	public boolean leftSoftButton(){
		ApplicationData.soundEngine.enableSound();
		// Enabling sound at silence volume would still play nothing, so the volume is raised to
		// low. Any non-silent volume is kept.
		if( SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_SILENCE ){
			SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_LOW;
		}
		Options.SoundOnOff = true;
		
		continueGameStart();
		return true;
	}
	
	public boolean rightSoftButton(){
		ApplicationData.soundEngine.disableSound();
		if( SoundEngine.soundVolume != SoundEngine.SOUND_VOLUME_SILENCE ){
			SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_SILENCE;
		}
		Options.SoundOnOff = false;

		continueGameStart();
		return true;
	}

	public boolean selectFireAction() {
		// Fire on the selection goes through the superclass's leftSelectSoftButton, while a plain
		// fire action counts as yes.
		return leftSelectSoftButton();
	}
	
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	private void continueGameStart(){
		UIScreen.SetCurrentScreen( new SplashScreens() );
	}
};
