/*
 * Holds menu and softbar graphics in static fields that initializeMenuResources fills, loading
 * images through TextureManager and frame sequences through CGAnimation. Loading runs in one fixed
 * order inside a single try block. An exception leaves every field before the failing load set and
 * every later field as it was, and the method then returns false instead of true. Until the method
 * runs, the texture fields read as null.
 */
package dormerix.system;

import dormerix.graphic2d.CGAnimation;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

public class ObjectsCache 
{
    public static CGTexture topMenuBar = null;
    public static CGTexture menuListItem = null;
    public static CGTexture menuListItemSelect = null;
    public static CGTexture arrowLeft = null;
    public static CGTexture arrowRight = null;
    public static CGTexture arrowLeft_a = null;
    public static CGTexture arrowRight_a = null;
    public static CGTexture loadingBarBkg = null;
    public static CGTexture arrowUp = null;
    public static CGTexture arrowDown = null;
    public static CGTexture arrowUp_a = null;
    public static CGTexture arrowDown_a = null;
    public static CGTexture starEmpty = null;
    public static CGTexture starFull = null;
    public static CGTexture lockTexture = null;
    public static CGTexture menuBackground = null;
    /**
     * Array sizes are fixed here; the loader fills waveAnim slots 0 to 3 and each slot of the two
     * loading-bar arrays.
     */
    public static CGTexture[] waveAnim = new CGTexture[4];
    public static CGTexture[] loadingBar = new CGTexture[6];
    public static CGTexture[] loadingBarFull = new CGTexture[6];
    /**
     * star is set to null when its frames fail to load, so readers must check it for null; fish
     * and crab keep their object whatever init returns.
     */
    public static CGAnimation fish,crab,star;
    
    public static CGTexture gameLogo = null;

    //menu + softbar objects
    public static CGTexture menuSbBACK = null;
    public static CGTexture menuSbOK = null;
    public static CGTexture menuSbCANCEL = null;
    public static CGTexture menuSbPAUSE = null;
    public static CGTexture menuSbBUY = null;

    /**
     * Partners of the textures above, loaded from the same file names with an _s suffix.
     */
    public static CGTexture menuSbBACK_a = null;
    public static CGTexture menuSbOK_a = null;
    public static CGTexture menuSbCANCEL_a = null;
    public static CGTexture menuSbPAUSE_a = null;
    public static CGTexture menuSbBUY_a = null;

    public static CGTexture menuStarsGrey = null;
    public static CGTexture menuStarsGold = null;
    public static CGTexture menuStarsBackground = null;

    public static CGTexture highlightYesOdd = null;
    public static CGTexture highlightYesEven = null;
    public static CGTexture highlightNoOdd = null;
    public static CGTexture highlightNoEven = null;

    public static boolean initializeMenuResources()
    {
        try
        {
            topMenuBar = TextureManager.AddTexture("/menu/top_bar.png");
            menuListItem = TextureManager.AddTexture("/menu/menu_button_gray.png");
            menuListItemSelect = TextureManager.AddTexture("/menu/menu_button_select.png");

            // The loop bound comes from loadingBar, so loadingBarFull must be at least as long;
            // every slot receives the same two images, one per array.
            for(int i=0;i < loadingBar.length;i++)
            {
                loadingBarFull[i] = TextureManager.AddTexture("/gameplay/roll_ball5.png");
                loadingBar[i] = TextureManager.AddTexture("/gameplay/roll_ball3.png");
            }
            
            arrowLeft = TextureManager.AddTexture("/menu/arrow_l.png");
            arrowRight = TextureManager.AddTexture("/menu/arrow_r.png");
            arrowLeft_a = TextureManager.AddTexture("/menu/arrow_l_s.png");
            arrowRight_a = TextureManager.AddTexture("/menu/arrow_r_s.png");
            loadingBarBkg = TextureManager.AddTexture("/menu/null.png");
            arrowUp = TextureManager.AddTexture("/menu/arrow_u.png");
            arrowDown = TextureManager.AddTexture("/menu/arrow_d.png");
            arrowUp_a = TextureManager.AddTexture("/menu/arrow_u_s.png");
            arrowDown_a = TextureManager.AddTexture("/menu/arrow_d_s.png");
            menuBackground = TextureManager.AddTexture("/menu/a_menu_bg.png");
            
            gameLogo = TextureManager.AddTexture("/menu/game_logo.png");

            menuStarsGrey = TextureManager.AddTexture("/menu/score_star_off.png");
            menuStarsGold = TextureManager.AddTexture("/menu/score_star_on.png");
            menuStarsBackground = TextureManager.AddTexture("/menu/lvl_cleared_bg.png");
            
            waveAnim[0] = TextureManager.AddTexture("/menu/null.png");
            waveAnim[1] = TextureManager.AddTexture("/menu/null.png");
            waveAnim[2] = TextureManager.AddTexture("/menu/null.png");
            waveAnim[3] = TextureManager.AddTexture("/menu/null.png");

            // init takes a frame count, a second number and a file prefix; fish and crab ask for
            // one frame each.
            fish = new CGAnimation();
            fish.init(1,150,"/menu/null_");
            
            crab = new CGAnimation();
            crab.init(1,150,"/menu/null_");

            star = new CGAnimation();
            // The only init whose result is checked, asking for 15 frames under the score_star
            // prefix.
            if(!star.init(15,150,"/menu/score_star_"))
                    star = null;

            starEmpty = TextureManager.AddTexture("/menu/level_star_empty.png");
            starFull = TextureManager.AddTexture("/menu/level_star.png");
            lockTexture = TextureManager.AddTexture("/menu/null.png");

            //menu +softbar objects
            menuSbBACK = TextureManager.AddTexture("/menu/back.png");
            menuSbOK = TextureManager.AddTexture("/menu/ok.png");
            menuSbCANCEL = TextureManager.AddTexture("/menu/cancel.png");
            menuSbPAUSE = TextureManager.AddTexture("/menu/pause.png");
            menuSbBUY = TextureManager.AddTexture("/menu/e_shop.png");

            menuSbBACK_a = TextureManager.AddTexture("/menu/back_s.png");
            menuSbOK_a = TextureManager.AddTexture("/menu/ok_s.png");
            menuSbCANCEL_a = TextureManager.AddTexture("/menu/cancel_s.png");
            menuSbPAUSE_a = TextureManager.AddTexture("/menu/pause_s.png");
            menuSbBUY_a = TextureManager.AddTexture("/menu/e_shop_s.png");
            
            // Reached only after every load above ran without throwing.
            return true;
        }
        catch(Exception e)
        {
            // Errors print a stack trace and fall through to return false, leaving already loaded
            // fields in place.
            e.printStackTrace();
        }

        return false;
    }
}
