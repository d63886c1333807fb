/*
 * Builds the options list with rows for the sound toggle, help and credits, plus a reset row
 * outside gameplay, and saves and loads settings in the "Configuration" store. The constructor
 * sets the caption and fills the list through refreshList. Choosing a row, either with the left
 * soft button or by releasing an item button, goes through currentItemSelected, which opens a
 * screen or toggles sound and then rebuilds the list. The static fields are shared with
 * SoundEngine.soundVolume and ApplicationData. The read and write methods must keep the same field
 * order.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UITextBox;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gui.AboutTB;
import dormerix.project_gui.HintScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.MainListAnimated;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.MainTextBox;
import dormerix.project_gui.ResetAppDataTB;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Options extends MainListAnimated {
		// the number in the options menu
		public static int OPTION_MUSIC = 0;
		/**
		 * These indices match the order in which refreshList appends rows: sound, help, credits,
		 * then reset.
		 */
		public static int OPTION_HELP = 1;
		public static int OPTION_CREDITS = 2;
		/**
		 * The reset row is appended only outside gameplay, so index 3 exists only then.
		 */
		public static int OPTION_RESETAPP = 3;

		
		public static boolean SoundOnOff;

		public static int languageID;

		public static String netResultsURL = new String();

		// strings for language choice
		private static String[] languageNames = { 
												"TID_ENGLISH", "TID_GERMAN", "TID_SPANISH", "TID_ITALIAN", "TID_FRENCH", "TID_PORTUGUESE" 
												};
		static {
			SoundOnOff = false;
			languageID = 0;
		}

		public Options() {
			drawTop = true; 
			drawTitle = true; 
			
			setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS"));
			
			refreshList();
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);	
		}

		// resets the settings
		public static void reset() {
			// The language is saved first so that the language pack is rebuilt only when
			// readDefaults actually changes languageID.
			int currlanguage = languageID;
			readDefaults();
			if (currlanguage != languageID)
				ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);

		}

		// reads the defaults from source
		public static void readDefaults() {
		}

		// loads the settings from the store
		public static boolean readConfigurationFromStore() {
			BGStore store = BGStore.openStoreToRead("Configuration");

			try {
				DataInputStream inputStream = store.getInStream();

				if (inputStream != null) {
					// An empty store leaves every field as it is, and the method still returns
					// true.
					if (inputStream.available() > 0) {
						// the stored sound flag is skipped
						inputStream.readBoolean();
						// Fields are read in the same order writeConfigurationToStore writes them:
						// flag, volume, URL, hint data, demo time, demo levels. Changing one side
						// means changing the other.
						SoundEngine.soundVolume = inputStream.readInt();
					    netResultsURL = inputStream.readUTF();
					    HintScreen.deSerialize(inputStream);
					    ApplicationData.demoTimeLeft = inputStream.readInt();
						ApplicationData.demoLevelsLeft = inputStream.readInt();
					}
				}

				store.close();
				return true; // read all good
			} catch (Exception ioe) {
				store.close();
				// reading failed, read defaults.
				readDefaults();
				return false;
			}
		}

		// saves the settings to store
		public static void writeConfigurationToStore() {
			BGStore store = BGStore.openStoreToWrite("Configuration");

			try {
				DataOutputStream outputStream = store.getOutStream();

				// Field order here defines the record layout that readConfigurationFromStore
				// expects.
				outputStream.writeBoolean(SoundOnOff);
				outputStream.writeInt(SoundEngine.soundVolume);
				outputStream.writeUTF(Options.netResultsURL);
				HintScreen.serialize(outputStream);
				outputStream.writeInt(ApplicationData.demoTimeLeft);
				outputStream.writeInt(ApplicationData.demoLevelsLeft);

				store.close();
			} catch (IOException ioe) {
			}
		}

		private void refreshList() {
			clearList();

			// When the chosen language differs from the loaded pack, the pack is rebuilt. The
			// caption and soft buttons are then set again so they use the new pack.
			if (languageID != LanguagePack.currentLanguageID) {
				ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", languageID);
				setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_SETTINGS"));
				setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
			}
			// The low, medium and high volume levels all show the same "on" label.
			if (ApplicationData.soundEngine.isSoundEnabled()) {
				if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_LOW )
					append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
				else if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_MEDIUM )
					append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
				else if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_HIGH )
					append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_ON"));
			} else
				append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_SOUND_OFF"));

			append(ApplicationData.lp.getTranslatedString(languageID, "TID_HELP"));
			append(ApplicationData.lp.getTranslatedString(languageID, "TID_CREDITS"));
			
			// This row is missing during gameplay, so there the list ends at credits.
			if(ApplicationData.generalGameMode != ApplicationData.MODE_GAMEPLAY)
				append(ApplicationData.lp.getTranslatedString(languageID, "TID_OPTIONS_RESETAPP_DATA"));

		}

		public void currentItemSelected(int currentItemId) {

			if (currentItemId == OPTION_MUSIC) {
				// The prior state is recorded so that music restarts only when sound goes from off
				// to on, not when it was already playing.
				boolean currentState = ApplicationData.soundEngine.isSoundEnabled();

				// The volume event toggles sound. For example, volume 0 becomes
				// SOUND_VOLUME_MEDIUM (100) with sound enabled, and volume 100 stops all sounds,
				// disables sound and sets the volume to 0.
				ApplicationData.soundEngine.onGameEvent(SoundEngine.SOUND_VOLUME_CHANGED, null);
				if (ApplicationData.soundEngine.isSoundEnabled()) {
					SoundOnOff = true;
					if (!currentState)
						if(ApplicationData.isMainMenuMode())
							CGSoundSystem.PlayMusic("/mainmenu.mid");
						else
							// what is the current gallaxy?
							switch (CGEngine.m_nCurrentGalaxy) {
							// Galaxies 1 to 3 each have their own track. Any other galaxy number
							// starts no music.
							case 1:
								CGSoundSystem.PlayMusic("/galaxy_1.mid");
								break;
							case 2:
								CGSoundSystem.PlayMusic("/galaxy_2.mid");
								break;
							case 3:
								CGSoundSystem.PlayMusic("/galaxy_3.mid");
								break;
							default:
								break;
							}
				} else
					SoundOnOff = false;

			} else if (currentItemId == OPTION_RESETAPP) {
				// show the MsgBox reseting app
				UIScreen.SetCurrentScreen(new ResetAppDataTB());
				// Returning here skips the language wrap and the refreshList call, because the
				// reset screen replaces this one.
				return;
			} else if (currentItemId == OPTION_CREDITS) {
				// show the MsgBox with credits
				UIScreen.SetCurrentScreen(new AboutTB(true, 0, false, this));

			} else if (currentItemId == OPTION_HELP) {
				// show the MsgBox with help
            	String helpText = "";
            	// The box is inset by DEFAULT_TEXTBOX_X on both sides. For example, a 240-pixel
            	// screen with X=3 gives a width of 234.
            	UITextBox help = new MainTextBox(
							Platform.DEFAULT_TEXTBOX_X,
							Platform.DEFAULT_TEXTBOX_Y,
							ApplicationData.screenWidth - 2*Platform.DEFAULT_TEXTBOX_X,
							Platform.DEFAULT_TEXTBOX_H,
							true,
							this
							);
            	help.setCaption(ApplicationData.lp.getTranslatedString(languageID, "TID_HELP"));

                // The controls text depends on whether the device has a touch screen. The general
                // help text is always appended after it.
                if (ApplicationData.isTouchScreen) 
                	helpText += ApplicationData.lp.getTranslatedString(languageID, "TID_HELP_CONTROLS_TS");
                else 
                	helpText += ApplicationData.lp.getTranslatedString(languageID, "TID_HELP_CONTROLS");
                
                helpText += ApplicationData.lp.getTranslatedString(languageID, "TID_HELP_TEXT");

    			help.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
                help.autoSize();
                help.setText(helpText, "\r\n");

    			UIScreen.SetCurrentScreen(help);

			}

			// languageID is wrapped into the range 0 to numLanguages-1: -1 becomes the last
			// language, and numLanguages becomes 0.
			if (languageID < 0)
				languageID = ApplicationData.lp.getNumLanguages() - 1;

			if (languageID >= ApplicationData.lp.getNumLanguages())
				languageID = 0;

			// The list is rebuilt so that labels reflect any sound or language change made above.
			refreshList();
		}

	    public boolean rightSoftButton() 
	    {
	    	// Back goes to the in-game menu in any mode other than the menu mode, and to the main
	    	// menu otherwise.
	    	if(ApplicationData.generalGameMode != ApplicationData.MODE_MENU)
	    		UIScreen.SetCurrentScreen(new InGameMainMenu());
	    	else
	    		UIScreen.SetCurrentScreen(new MainMenu());
	    	return  true;
	    }
	    public boolean leftSoftButton() 
	    {
	    	// OK runs the same selection logic on the highlighted row.
	    	currentItemSelected(currentItem);
	    	return  true;
	    }
		public boolean actionSoftButton(int nID, boolean pressed) 
		{
			// Presses are left to the superclass. On release, the button id is turned into a row
			// index by subtracting START_ITEM_ID.
			if(pressed)
				return  super.actionSoftButton(nID, pressed);
			currentItemSelected(nID-START_ITEM_ID);
			return true;
		}
	}
