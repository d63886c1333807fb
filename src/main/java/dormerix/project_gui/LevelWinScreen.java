/*
 * Shows the level-complete screen, and each time it is constructed it records the win in the
 * career. The constructor stores this level's time and score, adds the score to total points,
 * raises the unlocked adventure level and runs the achievement checks. It then picks the soft
 * buttons by whether this is the final level (galaxy 3, level 15). draw renders the background,
 * the hit texture and three star slots, and reveals gold stars one per two-second window of
 * lifeTime when an animated star is cached. The soft buttons lead to the next level's planet
 * selection, a galaxy unlock screen, the planet list or the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGHit;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class LevelWinScreen extends MainScreen
{
    /**
     * Created lazily by updateInfo; onUpdate and draw call it without a null check, so the
     * constructor must run updateInfo first.
     */
    private UIFloatingTextBox infoBox;
    public LevelWinScreen()
    {
        drawTop=true;
        drawTitle=true;
        setCaption("");
        // Runs before anything else so infoBox exists before the first onUpdate or draw.
        updateInfo();
        // Flattens the 1-based galaxy and level into a 0-based career slot with 15 levels per
        // galaxy, e.g. galaxy 2, level 3 gives 1*15+2 = 17.
        int nLevel = (CGEngine.m_nCurrentGalaxy- 1)*15+(CGEngine.m_nCurrentLevel-1);

        // Time and score come from the static values in CGLevelStats and are stored at the slot
        // computed above.
        CGUserCareer.SetLevelTime(nLevel, CGLevelStats.m_nTimeStatsInMs);                

        CGUserCareer.SetLevelScore(nLevel, CGLevelStats.m_nScore);
        // Points are added every time this screen is built, so replaying a level adds its score
        // again.
        CGUserCareer.AddPoints(CGLevelStats.m_nScore);
        int nL = (CGEngine.m_nCurrentGalaxy - 1) * 15 + (CGEngine.m_nCurrentLevel - 1);

        // Moves to the slot after the won level, e.g. galaxy 1, level 15 gives 14+1 = 15, the
        // first slot of galaxy 2.
        nL++;
        // Progress is only ever raised, so winning an earlier level again never lowers the
        // unlocked level.
        if(CGUserCareer.GetAdventureLevel()<nL)
        {
            CGUserCareer.SetAdventureLevel(nL);
        }
        // The galaxy checks run after the career has been updated, so they see this level's
        // result.
        CGAchievements.completeAchievement(0);

        CGAchievements.CheckGalaxy1Completed();
        CGAchievements.CheckGalaxy2Completed();
        CGAchievements.CheckGalaxy3Completed();
        // On the final level the left button gets null images, matching leftSoftButton, which
        // returns false there.
        if(CGEngine.m_nCurrentGalaxy == 3 && CGEngine.m_nCurrentLevel == 15)
        {
            setSoftButtonImage(null,null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        }
        else
        {
            setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        }
        ApplicationData.generalGameMode = ApplicationData.MODE_MENU;
    }

    /**
     * Client area is the full screen size minus the platform margins on each side.
     */
    public void autoSize() {
        clientAreaX = Platform.WND_MARGIN_LEFT;
        clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        clientAreaY = Platform.WND_MARGIN_TOP;
        clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
    }

    /**
     * Places the box across the full width, starting one hit-texture height below mid-screen and
     * three font lines tall; the text is reset on every call, but the box is only built once.
     */
    private void updateInfo() {
        if (infoBox == null) {
            infoBox = new UIFloatingTextBox(
                true, 0,
                ApplicationData.screenHeight / 2 + CGHit.m_HitTextures[8][0].GetHeight(),
                ApplicationData.screenWidth,
                ApplicationData.defaultFont.getFontHeight() * 3);      
            
        }

        infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_IMPROVE_SCORE_1"));
    }

  
    /**
     * Forwards the frame time so the info box advances together with the screen.
     */
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        infoBox.onUpdate(deltaTime);
    }

    public void draw()
    {
        System.out.println("1111");

        Graphic2D.DrawImage(ObjectsCache.menuStarsBackground,
                ApplicationData.screenWidth / 2,
                ApplicationData.screenHeight / 2,
                3);
        System.out.println("1111");

        // Same 0-based slot as in the constructor; the star count is read from the career for that
        // slot on every frame.
        int nLevel=(CGEngine.m_nCurrentGalaxy-1)*15+(CGEngine.m_nCurrentLevel-1);
        int numStars=CGUserCareer.arrLevelStats[nLevel].m_nStars;
        Graphic2D.DrawImage(CGHit.m_HitTextures[8][0],
                ApplicationData.screenWidth/2,
                ApplicationData.screenHeight/4,
               3);
        System.out.println("1111");
        // Without an animated star, slot i sits at i quarters of the width and is gold when
        // numStars >= i, e.g. numStars 2 gives gold, gold, grey.
        if(ObjectsCache.star==null)
        {
            System.out.println("2222");
        for(int i=1; i<=3; i++)
        {
          Graphic2D.DrawImage(numStars<i?ObjectsCache.menuStarsGrey:ObjectsCache.menuStarsGold,
            i*ApplicationData.screenWidth/4,
            ApplicationData.screenHeight/2,
            3);
        }
        }
        else
        {
            System.out.println("33333");

            // stars appear one after another, two seconds each
            if(lifeTime<2.0f)
            {
                System.out.println("4444");

                // In the first window only slot 1 is drawn; its animation time is the elapsed ms,
                // e.g. lifeTime 1.25 gives setTime(1250), and slots 2 and 3 are not drawn yet.
                if(numStars>=1)
                {
                  ObjectsCache.star.setTime((int)(lifeTime*1000));
                  ObjectsCache.star.renderV(ApplicationData.screenWidth/4,
                  ApplicationData.screenHeight/2);
                }
                else
                {
                  Graphic2D.DrawImage(ObjectsCache.menuStarsGrey,
                  ApplicationData.screenWidth/4,
                  ApplicationData.screenHeight/2,
                  3);
                }
            }
            else if(lifeTime<4.0f)
            {
                System.out.println("5555");

                // From 2 to 4 s, slot 1 is static gold and slot 2 animates from lifeTime-2 (3.5
                // gives 1500 ms); with fewer than two stars, slot 2 is grey and slot 1 follows the
                // count. Slot 3 is still not drawn.
                if(numStars>=2)
                {
                    System.out.println("666");

                Graphic2D.DrawImage(ObjectsCache.menuStarsGold,
                ApplicationData.screenWidth/4,
                ApplicationData.screenHeight/2,
                3);
                ObjectsCache.star.setTime((int)((lifeTime-2.0f)*1000));
                ObjectsCache.star.renderV(2*ApplicationData.screenWidth/4,
                ApplicationData.screenHeight/2);
                }
                else
                {
                    System.out.println("7777");

                    Graphic2D.DrawImage(ObjectsCache.menuStarsGrey,
                    2*ApplicationData.screenWidth/4,
                    ApplicationData.screenHeight/2,
                    3);

                    Graphic2D.DrawImage(numStars>=1?ObjectsCache.menuStarsGold:ObjectsCache.menuStarsGrey,
                    ApplicationData.screenWidth/4,
                    ApplicationData.screenHeight/2,
                   3);
                }
            }
            else if(lifeTime<6.0f)
            {
                System.out.println("8888");

                // From 4 to 6 s, slot 3 animates from lifeTime-4 when all three stars were earned;
                // otherwise slot 3 is grey and slots 1 and 2 follow the count.
                if(numStars>=3)
                {
                    System.out.println("9999");

                Graphic2D.DrawImage(ObjectsCache.menuStarsGold,
                ApplicationData.screenWidth/4,
                ApplicationData.screenHeight/2,
                3);

                Graphic2D.DrawImage(ObjectsCache.menuStarsGold,
                2*ApplicationData.screenWidth/4,
                ApplicationData.screenHeight/2,
                3);
                ObjectsCache.star.setTime((int)((lifeTime-4.0f)*1000));
                ObjectsCache.star.renderV(3*ApplicationData.screenWidth/4,
                ApplicationData.screenHeight/2);
                }
                else
                {
                    System.out.println("aaaa");

                    Graphic2D.DrawImage(ObjectsCache.menuStarsGrey,
                    3*ApplicationData.screenWidth/4,
                    ApplicationData.screenHeight/2,
                    3);

                    Graphic2D.DrawImage(numStars>=1?ObjectsCache.menuStarsGold:ObjectsCache.menuStarsGrey,
                    ApplicationData.screenWidth/4,
                    ApplicationData.screenHeight/2,
                    3);

                    Graphic2D.DrawImage(numStars>=2?ObjectsCache.menuStarsGold:ObjectsCache.menuStarsGrey,
                    2*ApplicationData.screenWidth/4,
                    ApplicationData.screenHeight/2,
                    3);
                }
            }
            else
            {
                System.out.println("bbbb");

                // After 6 s all three slots are static, the same as the non-animated path.
                for(int i=1; i<=3; i++)
                {
                  Graphic2D.DrawImage(numStars<i?ObjectsCache.menuStarsGrey:ObjectsCache.menuStarsGold,
                  i*ApplicationData.screenWidth/4,
                  ApplicationData.screenHeight/2,
                  3);
                }
            }
        }
        // Drawn last so the hint text lies on top of the stars.
        infoBox.draw();
    }

    /**
     * The final level exits to the main menu; any other level returns to the planet list of the
     * current galaxy, passed 0-based. Music is reset after the switch, and the key is always
     * consumed.
     */
    public boolean rightSoftButton() {
        if(CGEngine.m_nCurrentGalaxy == 3 && CGEngine.m_nCurrentLevel == 15)
        {
            ApplicationData.generalGameMode = ApplicationData.MODE_MENU;
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        else
        {
            UIScreen.SetCurrentScreen(new SelectPlanet(CGEngine.m_nCurrentGalaxy-1));
        }
       
        ApplicationData.SetMusic();

        return true;
    }

    /**
     * Returns false on the final level so the hidden left button does nothing. Otherwise, a
     * positive showUnlockScreen opens the unlock screen; if not, the level is advanced first and
     * SelectPlanet receives the updated galaxy and level, 0-based.
     */
    public boolean leftSoftButton() {
     if(CGEngine.m_nCurrentGalaxy == 3 && CGEngine.m_nCurrentLevel == 15)
        {
          return false;
        }
      else if (showUnlockScreen > 0) {
          UIScreen.SetCurrentScreen(new ShowGalaxyUnlock(showUnlockScreen));
      } else {
          CGEngine.IncCurrentLevel();
          UIScreen.SetCurrentScreen(new SelectPlanet(CGEngine.m_nCurrentGalaxy-1, CGEngine.m_nCurrentLevel-1));
      }

        return true;
    }
    /**
     * The fire key acts the same as the OK soft button.
     */
    public boolean onFireAction()
    {
         return leftSoftButton();
    }
    /**
     * Static and shared by all instances; this class only reads it, and any value above 0 is
     * passed to ShowGalaxyUnlock.
     */
    public static int showUnlockScreen = 0;
}
