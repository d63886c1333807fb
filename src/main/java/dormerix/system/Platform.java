/*
 * Holds layout sizes, font resources, background kinds, soft-key codes and feature switches used
 * across the screens. Options, for example, reads the text box geometry here. Fields declared
 * without final can be reassigned at runtime, while the final ones are fixed constants.
 */
package dormerix.system;

/**
 * Contains platform dependent constants.
 */
public class Platform
{
	public static final boolean ENABLE_ACHIEVEMENTS   = false;
	
	public final static int BACKGROUND_NONE      = 0;
	public final static int BACKGROUND_SKYBOX3D  = 1;
	public final static int BACKGROUND_GRADIENT  = 2;
	public final static int BACKGROUND_MAP2D     = 3;
	public final static int BACKGROUND_2DIMAGE   = 4;
	/**
	 * This is an ARGB value whose top byte 0xff makes the color fully opaque.
	 */
	public final static int BACKGROUND_COLOR     = 0xff1b191b;
	
	public static final boolean BLACK_BERRY_PHONE = false;
	public static int TABLE_HEADER_OFFSET = 0;
	
	public static String  defaultFont        = "/speedway_font.fte";
	public static int	  defaultFontTopOffset = 0;
	public static int	  defaultFontBottomOffset = -16;
	public static int	  defaultFontVCenterOffset = -10;
	public static String  smallRedFont       = "/font_small_grey.fte";
	public static String  smallGreyFont      = "/alpineSkiBlueFont.fte";

	public static String	digitsFont				= "/speed_digits_240X320.fte";
	/**
	 * These give the reference display size of 176 by 220 pixels.
	 */
	public static final int	BASE_DISPLAY_WIDTH		= 176; 
	public static final int	BASE_DISPLAY_HEIGHT		= 220; 

	public static final int MENU_FOOTER_HEIGHT         = 30; // === Default layout 
	public static final int MENU_WINDOW_AREA_HEIGHT    = 120;
	public static final int UI_LIST_ITEMS_SPACING      = 23;
	public static final int CAREER_LIST_AREA_HEIGHT   = 90; 
	
	/**
	 * Options uses DEFAULT_TEXTBOX_X as a margin on both sides, so the text box width is the
	 * screen width minus twice this value.
	 */
	public static int	DEFAULT_TEXTBOX_X = 3;
	public static int	DEFAULT_TEXTBOX_Y = 42;
	public static int	DEFAULT_TEXTBOX_H = 140;

	public static int	WND_MARGIN_LEFT     = 0;
	public static int	WND_MARGIN_RIGHT    = 0;
	public static int	WND_MARGIN_TOP      = 0;
	public static int	WND_MARGIN_BOTTOM   = 0;

	public static int	WND_FRAME_MARGIN_LEFT     = 0;
	public static int	WND_FRAME_MARGIN_RIGHT    = 0;
	public static int	WND_FRAME_MARGIN_TOP      = 0;
	public static int	WND_FRAME_MARGIN_BOTTOM   = 0;
	
	// other
	public static final long STEP_DELTA_TIME_IN_MS = 0;

	public static final boolean VIBRATIONS_SUPPORTED  = true;
	public static final boolean INGAMESOUNDS_SUPPORTED  = true;
	
	/**
	 * These are the negative key codes compared against for the left and right soft keys.
	 */
	public static final int LEFT_SB  = -6;
	public static final int RIGHT_SB = -7;
	
	public static final int UI_ENGINE_SCALE_DIVIDE   = 1;
	
	public static int eBoardMarginUp                 = 65;
	public static final float ENGINE_SCALE  = 0.255f;
	public static final boolean ENGINE_ROTATE = true; // rotate the game screen, landscape mode for inhand devices
	
	/**
	 * Character literals give the key codes of the digit keys, so '1' is 49.
	 */
	public static int KEY_KILL_ALL   = '1';
	public static int KEY_SLOW_DOWN  = '3';
	public static int KEY_TIME_WARP  = '7';
	
}
