package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one looping MIDI track and short effects held in per-ID player slots. Effects need sound
 * on, SFX on and a mixing-capable device.
 */
public class SoundEngine
{
	// volume defines
	private static int MUSIC_DEFAULT_VOLUME   = 50;
	private static int DEFAULT_SFX_VOLUME   = 40;

	public static int SOUND_VOLUME_SILENCE = 0;
	/**
	 * LOW, MEDIUM and HIGH are all 100, so volume checks cannot tell them apart; the value goes to
	 * VolumeControl.setLevel, whose range is 0 to 100.
	 */
	public static int SOUND_VOLUME_LOW     = 100;
	public static int SOUND_VOLUME_MEDIUM  = 100;
	public static int SOUND_VOLUME_HIGH    = 100;
	/**
	 * Size of players; sound IDs index both players and soundNames, so an ID must be below both
	 * lengths.
	 */
	private final static int MAXIMUM_NUMBER_OF_SOUNDS = 15;

	/**
	* <b>  This flag indicates if the device supports synchronous or asynchronous media playback. </b>
	*/
	private boolean deviceIsMixCapable    = false;

	/**
	* <b>  This variable indicates the loudness of the sound.(0 to 100, 0 - Silence) </b>
	*/
	public static int soundVolume  = SOUND_VOLUME_LOW;

	/**
	* <b> This variable indicates whether the sound is on or off. </b>
	*/
	private boolean enableSound =  true;
	/**
	* <b> This variable indicates whether effects are on or off. </b>
	*/    
	private boolean enableSFX = true;

	// game event ids
	public static final int SOUND_MAIN_MENU_SHOW = 0;
	public static final int SOUND_MAIN_MENU_HIDE = 1;
	public static final int SOUND_LEVEL_LOADED = 2;
	public static final int SOUND_COUNT_DOWN_STARTED = 3;
	public static final int SOUND_RACE_STARTED = 4;
	public static final int SOUND_GAME_PAUSED = 5;
	public static final int SOUND_GAME_RESUMED = 6;
	public static final int SOUND_RACE_FINISHED = 7;
	public static final int SOUND_SKATE_1 = 8;
	public static final int SOUND_SKATE_2 = 9;
	public static final int SOUND_ITEM_CHANGED = 10;
	public static final int SOUND_ITEM_SELECTED = 11;
	public static final int SOUND_NITRO_AVAILABLE = 12;
	public static final int SOUND_NITRO_LAUNCHED = 13;
	public static final int SOUND_ENABLED = 14;
	public static final int SOUND_DISABLED = 15;
	public static final int SOUND_BEEP_1 = 16;
	public static final int SOUND_BEEP_2 = 17;
	public static final int SOUND_RABBIT = 18;
	public static final int SOUND_VOLUME_CHANGED = 19;

	/**
	* <b> This function gets the Mixing capability of the device. </b>
	*/
	public boolean isDeviceSupportMixing(){ return deviceIsMixCapable; }
	
	/**
	* <b> This function enables the playing of sounds. </b>
	*/
	public void enableSound(){
		enableSound = true;
	}

	/**
	* <b> This function disables the playing of sounds. </b>
	*/
	public void disableSound(){
		enableSound = false;
	}

	/**
	* <b> This function returns the status of the sound engine, if it is enabled or disabled. </b>
	*/
	public boolean isSoundEnabled(){
		return enableSound;
	}

	/**
	* <b> This function disables or enables the sound.If the sound was enabled prior to
	*       calling this function it disables it and vice versa.</b>
	*/
	public void turnOnOrOff(){enableSound=!enableSound;};

	// Objects of player.
	private Player[] players        = new Player[MAXIMUM_NUMBER_OF_SOUNDS];

	// used to prefetch only chosen sounds, default all
	private boolean[] preFetchable = {true, true, true, true};

	// Music names declared as static variables for easy changes
	public static String[] gameMusics = {"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
										,"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
										,"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
										,"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
										,"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
										,"/antigravity.mid" // Antigravity
										,"/breakneck.mid"  // Breakneck Piper
										,"/skiJump.mid"  // Ski Jump
									};
	//sound names
	public static final int CROWD = 0;
	public static final int SKATE_1 = 1;
	public static final int SKATE_2 = 2;
	public static final int START_1 = 3;
	public static final int START_2 = 4;

	/**
	 * Order matches the IDs CROWD to START_2.
	 */
	public static String[] soundNames      = {"/crowd_1.wav"
			                               ,"/snow_skate_1.wav"
			                               ,"/snow_skate_2.wav"
			                               ,"/beep_start_1.wav"
			                               ,"/beep_start_2.wav"
			                               };



	/**
	* <b> This is used to play the music, declares a Player class and assigns value(music).
	* 	  controls the music when playing, such as seting structure of the player,
	* 	  state of the player before and after playing.</b>
	*
	* <p> <b> Parameters: </b></p>
	* 		midName - the music name.
	*/
	public void startMID(String midName)
	{
		// Disabled sound leaves any current track running; it only keeps a new one from starting.
		if(!enableSound) return;

		try 
		{
			// Release the old player first so only one music player exists.
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.close();
				musicPlayer = null;
			}

			musicPlayer = javax.microedition.media.Manager.createPlayer(getClass().getResourceAsStream(midName), "audio/midi");
			// -1 loops the track until it is stopped.
			musicPlayer.setLoopCount(-1);
			
			musicPlayer.start();
			VolumeControl vc;
			// Volume is set after start; if the control is absent the device level stays.
			if ((vc = (VolumeControl) musicPlayer.getControl("VolumeControl")) != null)
				vc.setLevel(soundVolume);
		} catch (Exception e) 
		{
			e.printStackTrace();
			Log.DEBUG_LOG(Log.LOG_ALL_METHODS, "Playing mid failed");
		}
	}
	
	public void setVolume(){
	}

	/**
	* <b> This function is used to pause the music.</b>
	*/
	public void pauseMID() 
	{
		try {
			if (musicPlayer != null)
				musicPlayer.stop();
		} catch( Exception e) 
		{
		}
	}

	/**
	 * <b> This function resumes the music. </b>
	 */
	public void resumeMID() 
	{
		// Resume is ignored while sound is disabled, so a paused track stays paused.
		if(!enableSound) return;

		try {
			if (musicPlayer != null) 
				musicPlayer.start();
		} catch(Exception e) 
		{
		}
	}

	/**
	 * <b> This function stops the music. </b>
	 */
	public void stopMID() 
	{
		try {
			if (musicPlayer != null) 
			{
				musicPlayer.stop();
				musicPlayer.close();
				// Null marks no track, which pauseMID, resumeMID and startMID check.
				musicPlayer = null;
			}
		} catch(Exception e){
		}
	}

	private Player musicPlayer;
	/**
	* <b> This function stops the sound from the sound list field.</b>
	*
	* <p> <b> Parameters: </b>
	* @param i used as index to stop a specific sound.</p>
	*/
	public void stopSound(int i) 
	{
		try 
		{
			// An empty slot is skipped. If stop throws, close is skipped and the slot keeps its
			// player.
			if (players[i] != null) 
			{
				players[i].stop();
				players[i].close();
				players[i] = null;
			}
		} catch(Exception e) {
		}
	}

	/**
	* <b> This function is used to pause a specific sound.</b>
	*
	* <p> <b> Parameters: </b>
	* @param i used as index to stop a specific sound.</p>
	*/
	public void pauseSound(int i) 
	{
		try {
			if (players[i] != null) 
			{
				players[i].stop();
			}
		} catch(Exception e) 
		{
		}
	}

	/**
	* <b> This function stops the music and all the sounds.</b>
	*/
	public void stopAllSounds() 
	{
		stopMID();
		for (int i = 0 ; i < MAXIMUM_NUMBER_OF_SOUNDS ; i++) {
			stopSound(i);
		}	   
	}

	/**
	* <b> This function starts to cache the sound and is controlled by
	* <i> boolean[] preFetchable </i> .</b>
	*/
	private void preCacheSounds() 
	{
		for (int i = 0 ; i < soundNames.length ; i++) 
		{
			// sounds without a preFetchable entry are prefetched by default
			if (i >= preFetchable.length || preFetchable[i])
			{
				prefechSound(i);
			}
		}
	}

	/**
	* <b> This function initializes the sound engine.</b>
	*
	* @return <code> true </code>, if initialization was successful.<br>
	*		  <code> false </code>, if initialization failed.
	*
	*/
	public boolean initialize() 
	{
		try 
		{
			// A missing property gives null and the NullPointerException is caught, so the method
			// returns false and mixing stays off.
			deviceIsMixCapable = (System.getProperty("supports.mixing").compareTo("true")==0);

			return true;
		} catch (Exception e) {
			return false;			
		}
	}

	/**
	* <b> This function prefetches a specific sound to the sound list field.</b>
	*
	* <p> <b> Parameters: </b>
	* @param id <code> int </code> which indicates the sound to cache.</p>
	*/
	public void prefechSound(int id) 
	{
		// Nothing is loaded unless sound, SFX and mixing are all available.
		if (enableSound
			&& enableSFX
			&& deviceIsMixCapable) 
		{
			try 
			{
				//First try to load a wav file
				if(players[id]==null){
					// An existing player in the slot is reused.
					players[id] = Manager.createPlayer(getClass().getResourceAsStream
													  (soundNames[id]),
													  "audio/x-wav");
				}
				// Realize must come before prefetch; either may throw and lead to the mpeg
				// attempt.
				players[id].realize();
				players[id].prefetch();
				return;
			}catch(Exception e)
			{
				try 
				{					
					//Failed to load a wav, try an mp3!
					if(players[id]!=null){
						// Close the failed wav player before the slot is replaced.
						players[id].close();
					}
					players[id] = Manager.createPlayer(getClass().getResourceAsStream
													   (soundNames[id]),
													   "audio/mpeg");

					players[id].realize();
					players[id].prefetch();
					return;
				}catch(Exception e1)
				{
					//Having failed, return!
				}
			}
		}
	}

	/**
	* <b> This function plays the sound.</b>
	*
	* <p> <b> Parameters: </b>
	* @param id <code> int </code> which indicates the sound to play.</p>
	*
	*/
	private void playSound(int id) 
	{
		_playSound(id, false);
	}

	/**
	 * Creates a wav player on demand when the slot was not prefetched; there is no mpeg attempt
	 * here.
	 */
	private void _playSound( int id, boolean looped ) 
	{
		// save resources when sound is disabled
		if (enableSound
			&& enableSFX
			&& deviceIsMixCapable) 
		{
			try 
			{
				if(players[id]==null){
					players[id] = Manager.createPlayer(getClass().getResourceAsStream
													  (soundNames[id]),
													  "audio/x-wav");
				}
				// A sound still playing is not restarted, so repeats of the same event are
				// dropped.
				if (players[id].getState() != Player.STARTED) 
				{
					// Loop count is set while the player is not started, as the player requires.
					if (looped) 
						players[id].setLoopCount(-1);

					players[id].start();
					VolumeControl vc;
					if ((vc = (VolumeControl) players[id].getControl("VolumeControl")) != null)
						vc.setLevel(soundVolume);
				}

			} catch (Exception e) { }
		}
	}

	/**
	 * <b> This function is listening for the events occurred during the game.</b>
	 *
	 * @param eventID the id of the occurred event.
	 * @param data the data of the occurred event.
	 */
	public void onGameEvent(int eventID, Object data){
		// Event IDs not listed here, such as SOUND_MAIN_MENU_SHOW, do nothing.
		switch(eventID){
		
			case SoundEngine.SOUND_LEVEL_LOADED:
				// Stop music before loading the level's effects.
				stopMID();
				preCacheSounds();
				break;

			case SoundEngine.SOUND_RACE_FINISHED:
				playSound(CROWD);
				break;
			case SoundEngine.SOUND_SKATE_1:
				playSound(SKATE_1);
				break;
			case SoundEngine.SOUND_SKATE_2:
				playSound(SKATE_2);
				break;
			//enables the sound
			case SoundEngine.SOUND_ENABLED: 
				enableSound = true;
				break;
			//disables the sound
			case SoundEngine.SOUND_DISABLED: 
				//turn off all sounds
				ApplicationData.soundEngine.stopAllSounds();
				enableSound = false;
				break;
			case SoundEngine.SOUND_BEEP_1: 
				playSound(START_1);
				break;
			case SoundEngine.SOUND_BEEP_2: 
				playSound(START_2);
				break;
			case SoundEngine.SOUND_VOLUME_CHANGED:
				// Toggles between 0 and 100: silence turns sound on at medium, 100 turns it off.
				// Any other stored volume changes nothing.
				if(SOUND_VOLUME_SILENCE == soundVolume)
				{
					enableSound = true;
					soundVolume = SOUND_VOLUME_MEDIUM;
					setVolume();
					break;
				}
				if( SOUND_VOLUME_MEDIUM == soundVolume){
					// Everything is stopped first so nothing keeps playing once sound is off.
					ApplicationData.soundEngine.stopAllSounds(); 
					enableSound = false;
					soundVolume = SOUND_VOLUME_SILENCE;
					break;
				}					
				break;
		} 
	}  
    
	void playerUpdate(Player player, String event, Object eventData) {
	}
}
