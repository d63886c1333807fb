/*
 * Keeps a fixed table of 24 hints, where each ID constant indexes three parallel arrays: a
 * translation key, a flag saying whether the hint may be switched off, and a per-hint shown flag.
 * The shown flags are saved and loaded as a fixed block of booleans by serialize and deSerialize.
 * showHintedScreen is the static entry point; it puts the translated hint into a MainHintTextBox
 * that returns to a given screen. The private constructor lays out a HintScreen: it splits the
 * optional repeat question and the hint text into lines, sizes the question area and decides
 * whether to scroll. onUpdate then moves the text with the up and down keys.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/** El parent es: lo que se pasa*/

public class HintScreen extends MainScreen
{
	/**
	 * Each ID is used directly as an index, so it must stay within 0..MAX_NUM_HINTS-1, and the
	 * array entries must stay in this order.
	 */
	public static int ID_HINT_HOTSEAT						= 0;
	public static int ID_HINT_ENTER_CHAMPIONSHIPS			= 1;
	public static int ID_HINT_ENTER_CAREER_SCREEN			= 2;
	public static int ID_HINT_ENTER_GARAGE					= 3;
	public static int ID_HINT_MULTIPLAYER					= 4;
	public static int ID_HINT_ENTER_QUICK_RACE				= 5;
	public static int ID_HINT_ENTER_TIME_ATTACK				= 6;
	public static int ID_HINT_LOCAL_RESULTS					= 7;
	public static int ID_HINT_WORLD_RESULTS					= 8;
	public static int ID_HINT_ENTER_SYNCHRONIZATION			= 9;
	public static int ID_HINT_END_OF_CHAMPIONSHIPS			= 10;
	public static int ID_GAME_OVER							= 11;
	public static int ID_HINT_START_LEAGUE1					= 12;
	public static int ID_HINT_START_LEAGUE2					= 13;
	public static int ID_HINT_START_LEAGUE3					= 14;
	/**
	 * IDs 15, 16, 18 and 19 map to translation keys named PROMOTED_TO_NEXT_LEAGUE..., not to their
	 * own constant names.
	 */
	public static int ID_HINT_PROMOTED_TO_ADV_LEAGUE		= 15;
	public static int ID_HINT_PROMOTED_TO_MAS_LEAGUE		= 16;
	public static int ID_HINT_FAILED_TO_PROMOTE				= 17;
	public static int ID_HINT_PROMOTED_TO_ADV_LEAGUEB		= 18;
	public static int ID_HINT_PROMOTED_TO_MAS_LEAGUEB		= 19;
	public static int ID_HINT_FAILED_CHAMPIONSHIPS			= 20;
	public static int ID_HINT_GOLD_IN_CHAMPIONSHIPS			= 21;
	public static int ID_HINT_NOT_IN_DEMO					= 22;
	public static int ID_HINT_QUALIFICATIONS				= 23;
	
	/**
	 * Sizes hintsShown and the loops in both serialize methods; hintsTexts and hintsSwitchable
	 * each list exactly this many entries.
	 */
	private static final int MAX_NUM_HINTS			= 24;

	/**
	 * This flag array is private, so only serialize and deSerialize, as block writes and reads,
	 * touch it in this class.
	 */
	private static boolean[] hintsShown					= new boolean[MAX_NUM_HINTS];
	
	// strings de texto. atencion al orden de estas definiciones, que tiene que coincidir con el orden de las ids de arriba
	private static String[] hintsTexts = {
		"ID_HINT_HOTSEAT",
				"ID_HINT_ENTER_CHAMPIONSHIPS",
				"ID_HINT_ENTER_CAREER_SCREEN",
				"ID_HINT_ENTER_GARAGE",
				"ID_HINT_MULTIPLAYER",
				"ID_HINT_ENTER_QUICK_RACE",
				"ID_HINT_ENTER_TIME_ATTACK",
				"ID_HINT_LOCAL_RESULTS",
				"ID_HINT_WORLD_RESULTS",
				"ID_HINT_ENTER_SYNCHRONIZATION",
				"ID_HINT_END_OF_CHAMPIONSHIPS",
				"ID_GAME_OVER",
				"ID_HINT_START_LEAGUE1",
				"ID_HINT_START_LEAGUE2",
				"ID_HINT_START_LEAGUE3",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
				"ID_HINT_FAILED_TO_PROMOTE",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
				"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
				"ID_HINT_FAILED_CHAMPIONSHIPS",
				"ID_HINT_GOLD_IN_CHAMPIONSHIPS",
				"ID_HINT_NOT_IN_DEMO",
				"ID_HINT_QUALIFICATIONS"
	};
	
	
	//indica que hints son cancelables y cuales no
	private static boolean[] hintsSwitchable = {
		true,
				true,
				true,
				true,
				true,
				true,
				true,
				true,
				true,
				true,
				false, //ID_HINT_END_OF_CHAMPIONSHIPS,
				false, //ID_GAME_OVER,
				true, //ID_HINT_START_LEAGUE1,
				true, //ID_HINT_START_LEAGUE2,
				true, //ID_HINT_START_LEAGUE3,
				false, //ID_HINT_PROMOTED_TO_NEXT_LEAGUE1
				false, //ID_HINT_PROMOTED_TO_NEXT_LEAGUE2,
				false, //ID_HINT_FAILED_TO_PROMOTE,
				false, //ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B,
				false, //ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B,
				false, //ID_HINT_FAILED_CHAMPIONSHIPS,
				false, //ID_HINT_GOLD_IN_CHAMPIONSHIPS,
				false,
				true
	};
	
	int hintID;
	int hintFontID		= 2;
	
	/**
	 * Both hold lines from Utils.splitText; askText is null for hints that cannot be switched off.
	 */
	Vector askText, mainText;

	/**
	 * hintsTexts[hintID] is indexed without a check, so an ID outside 0..23 throws
	 * ArrayIndexOutOfBoundsException before any screen changes.
	 */
	public static void showHintedScreen(UIScreen comeBackScreen, int hintID)
	{
		MainHintTextBox hint;
		hint = new MainHintTextBox(true, 0, false, comeBackScreen);
		hint.SetHintID(hintID);
		hint.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		hint.autoSize();
		hint.setText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]));
		UIScreen.SetCurrentScreen(hint);
	}
	
	
	private boolean scrollable		= false;
	
	/**
	 * While an arrow key is held, each update moves scrollOffset by fTimeStep * 30.
	 */
	private final float SCROLL_SPEED	= 30.0f;
	private float	scrollOffset		= 0.0f ;
	
	// Sistema de scroll de texto.
	private int	textHeight;
	private int askAreaHeight		= 0;
	
	private int mainTextArea;

	private HintScreen(UIScreen comeBackScreen, int hint)
	{
		super();
		parentScreen = comeBackScreen;
		hintID = hint;
		
		// solo se muestra el boton de cancelar para los hints que determiné que sean apagables.
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, (hintsSwitchable[hintID]) ? ObjectsCache.menuSbCANCEL : null, (hintsSwitchable[hintID]) ? ObjectsCache.menuSbCANCEL_a : null);
		
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HINT_HEADER"));
		
		// si este hint se puede apagar, divide el texto de la pregunta.
		if (hintsSwitchable[hintID])
		{
			// Existe div para marcar para saltar tips.
			askText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HINT_REPEAT"), "+", ApplicationData.screenWidth, hintFontID);
		} else
		{
			// No hay div para marcar para saltar tips.
			askText = null;
		}
			
		// si existe el div se usa para calcular el cuadro
		if (askText != null)
		{
			// Font 2 is named directly here, while the text below uses hintFontID (also 2 by
			// default). With a font height of 12, offset is 6; a two-line question gives
			// askAreaHeight = 6*4 + 12 = 36 and YScrollOffset = -18.
			int offset	= (ApplicationData.getFontByID(2).getFontHeight()) >> 1;
			askAreaHeight = (offset * ((2 * askText.size()	)) + (2 * offset )); 
			YScrollOffset = - askAreaHeight / 2;
		}


		// The layout is sized before the text is measured against it.
		autoSize();
		
		mainText	= Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]), "+", ApplicationData.screenWidth, hintFontID);
		// This height counts one extra line. With 5 lines at height 12 it gives 72, and that is
		// the value the scroll check right after it uses.
		textHeight = (mainText.size() + 1) * (ApplicationData.getFontByID(hintFontID).getFontHeight() );
		checkIfScrollsAreNeeded();
		
		mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, hintsTexts[hintID]), "+", ApplicationData.screenWidth, hintFontID);
		// This recomputation comes after the scroll check, so scrollable keeps the earlier value.
		// Here the font spacing is subtracted: with spacing 2 it gives 70.
		textHeight = (mainText.size() + 1) * (ApplicationData.getFontByID(hintFontID).getFontHeight() ) - ApplicationData.getFontByID(hintFontID).getFontSpacing();
	}
	
	public void draw()
	{
	}

	/** Devuelve true si hace falta scroll (tiene mas texto del que cabe en la pantalla). */
	private boolean checkIfScrollsAreNeeded()
	{
		// Scrollbars are shown exactly when scrolling is enabled.
		scrollable = ( textHeight > mainTextArea );
		showScrollbars = scrollable;
		return scrollable;
	}


	private void drawMainText(int mainTopY)
	{
	}
	 
	/*
	 * Vuelve a la pantalla original.
	 */
	private void showOriginalScreen()
	{
		UIScreen.SetCurrentScreen(parentScreen);
	}

	public boolean rightSoftButton()
	{
		// Takes no action and returns false, even when a Cancel button is drawn.
		return false;
	}

	/**
	 * OK returns to the screen passed in at construction.
	 */
	public boolean leftSoftButton()
	{		
		// OK seleccionado
		showOriginalScreen();
			return true;
	}
	
    public static void serialize(DataOutputStream dos) throws IOException
    {
    	// Writes one boolean per hint in ID order; deSerialize must read the same count in the
    	// same order, so changing MAX_NUM_HINTS changes the stream layout.
    	for (int i = 0; i < MAX_NUM_HINTS; i++)
    	    dos.writeBoolean(hintsShown[i]);
    }
    
    public static void deSerialize(DataInputStream inputStream) throws IOException
    {
    	for (int i = 0; i < MAX_NUM_HINTS; i++)
	    	hintsShown[i] = inputStream.readBoolean();
    }
    
	public void onUpdate(float fTimeStep)
	{
		super.onUpdate(fTimeStep);
		
		if ( scrollable )
		{
			// control de scroll por flechas
			if ( ApplicationData.isUpPressed() && scrollOffset < 0.0 )
				scrollOffset += (fTimeStep *  SCROLL_SPEED );
			if ( ApplicationData.isDownPressed() )
			{
				int fontHeight = ApplicationData.getFontByID(hintFontID).getFontHeight();
				// With font height 12, 10 lines and an area of 60, this gives -12*(11-5) = -72.
				// Down stops moving once the offset reaches that value.
				int maxScrollValue = ( -fontHeight * ( mainText.size() + 1 - (mainTextArea /  fontHeight)));
				
			    if (scrollOffset > maxScrollValue)
			    {
			    	scrollOffset -= ((fTimeStep * SCROLL_SPEED) ) ; 
			    }
			}
		}		
	}	
	
	
}
