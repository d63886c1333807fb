/*
 * Scrollable list of twenty "Level n" entries, with a caption taken from the ID_PAUSE_MENU key and
 * arrows added. Selection is sent to empty hooks meant to be overridden.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectLevelScreen extends MainListAnimated
{
	public SelectLevelScreen()
	{
        for(int i = 0; i < 20; i++)
            this.append(ApplicationData.defaultFont.encodeDynamicString(("Level " + (i + 1))));
            
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PAUSE_MENU"));
        AddArrows();
	}
	
	public void onFocusBack()
	{
		super.onFocusBack();
		// Each time focus comes back, the list restarts at the first entry.
		currentItem = 0;
	}
	
	public void currentItemChanged(int oldId, int currentItemId)
	{
		
	}
	
	//	please overwrite me
	public void currentItemSelected(int currentItemId)
	{
		
	}
	
	public boolean actionSoftButton(int nID, boolean pressed)
	{		
		// Presses go to the base list. Every release is mapped to an item index and passed to
		// currentItemSelected.
		if(pressed)
        {
			return super.actionSoftButton(nID, pressed);
        }

		// item button ids start at 1000
		currentItemSelected(nID - START_ITEM_ID);
		
		return true;
	}
	
	public boolean leftSoftButton()			
	{
		// OK selects the item currently highlighted.
		currentItemSelected(currentItem);		
		return true;
	}

}
