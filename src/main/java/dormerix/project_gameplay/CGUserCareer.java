/*
 * Keeps the player's persistent career as static state: points, special powerup counts, upgrade
 * levels for ten powerups, records for 45 levels, best results per mode, nick, platform and
 * survival unlock flags. Reset rebuilds all defaults and fills arrLevelStats; it must run before
 * Load or any per-level getter, because the array starts with null entries. Load and Save move the
 * same fields in the same order through the store named UserCareer. LoadGlobalParams overwrites
 * the price, duration and point tables from a resource file. The unlock checks compare star totals
 * and best results against the requirement tables.
 */
package dormerix.project_gameplay;

import dormerix.core.VectorF2;
import dormerix.system.BGStore;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CGUserCareer {


    // FIXME Remove hardcoded variables.
    public static final int eNumStarsToUnlockEnv2 = 20;
    /**
     * Star total needed for environment index 2; environment 1 uses the constant above.
     */
    public static final int eNumStarsToUnlockEnv3 = 65;

    public static final int arrSurvivalStars[] = {2, 2, 3, 3, 4, 4, 5, 6, 7};

    // Special Powerups
    public static final int ePowerup_Freeze = 0;
    /**
     * Indices 0 to 2 address the three-slot arrays m_nSpecialPowerups and
     * m_arrSpecialPowerupsPrice, and Reset and Load handle exactly these three.
     */
    public static final int ePowerup_Reverse = 1;
    public static final int ePowerup_Bomb = 2;

    // classic
    public static final int ePowerup_Color = 3;
    public static final int ePowerup_Swap = 4;

    //speedster
    public static final int ePowerup_LaserBall = 5;
    public static final int ePowerup_UniBall = 6;

    // double cash
    public static final int ePowerup_Money = 7;

    //multishoot
    public static final int ePowerup_Multi = 8;

    /**
     * Three environments of 15 levels each; a flat index i maps to environment i / 15 and level i
     * % 15.
     */
    public static final int eMaxLevels = 45;
    public static final int eMaxSurvivalLevels = 3;

    /**
     * Indexed by the level argument of IsLevelUnlocked, so only levels 0 to 2 are valid there.
     */
    public static final int survivalLevelReq[] = {0, 10, 20};
    public static final int timedLevelReq[] = {0, 100, 200};
    public static final int zenLevelReq[] = {0, 200, 400};

    /**
     * Rows are powerup indices and columns are upgrade levels 0 to 4. LoadGlobalParams replaces
     * both the price and time tables, and Reset sets every best-result entry to zero.
     */
    public static int[][] m_arrPowerupPrice = {
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},
            {0, 2, 3, 5, 8},},
            m_arrPowerupTime = {
                    {5, 7, 9, 11, 13},
                    {5, 7, 9, 11, 13},
                    {8, 10, 12, 14, 16},
                    {5, 7, 9, 11, 13},
                    {8, 10, 12, 14, 16},
                    {5, 7, 9, 11, 13},
                    {5, 7, 9, 11, 13},
                    {5, 7, 9, 11, 13},
                    {5, 7, 9, 11, 13},
                    {5, 7, 9, 11, 13},},
            m_arrBestForSurvival = {
                    {1, 2},
                    {3, 4},
                    {5, 6}
            },
            m_arrBestForTimed = {
                    {1, 2},
                    {3, 4},
                    {5, 6}
            },
            m_arrBestForZen = {
                    {1, 2},
                    {3, 4},
                    {5, 6}
            };
    /**
     * Entries start as null and are created by Reset, so per-level reads before Reset throw.
     */
    public static CGUserLevelStats arrLevelStats[] = new CGUserLevelStats[eMaxLevels];

    /**
     * Adds the stars of all 45 level records, so every entry must already exist.
     */
    public static int GetTotalNumberOfStars() {
        int nStars = 0;

        for (int i = 0; i < CGUserCareer.eMaxLevels; ++i) {
            nStars += arrLevelStats[i].m_nStars;

        }

        return nStars;
    }

    /**
     * An environment counts as completed once its last level (flat index 14, 29 or 44) has at
     * least one star. Any nE other than 0 or 1 is checked against index 44.
     */
    public static boolean IsEnvironmentCompleted(int nE) {

        if (nE == 0) {
            return (arrLevelStats[14].m_nStars >= 1);
        }
        else if (nE == 1) {
            return (arrLevelStats[14 + 15].m_nStars >= 1);
        }
        else {
            return (arrLevelStats[44].m_nStars >= 1);
        }
    }

    /**
     * Survival divides best entry [0][1] by 1000 before comparing, so level 1 needs a stored value
     * of at least 10,000. Timed and zen compare entry [0][0] directly; timed level 2, for example,
     * needs 200. Unknown modes return false.
     */
    public static boolean IsLevelUnlocked(int nGameMode, int nLevel) {
        switch (nGameMode) {
            // survival
            case CGEngine.eGameMode_Survival:
                return (CGUserCareer.m_arrBestForSurvival[0][1] / 1000 >= CGUserCareer.survivalLevelReq[nLevel]);

            // arcade timed
            case CGEngine.eGameMode_Timed:
                return (CGUserCareer.m_arrBestForTimed[0][0] >= CGUserCareer.timedLevelReq[nLevel]);

            // arcade zen
            case CGEngine.eGameMode_Zen:
                return (CGUserCareer.m_arrBestForZen[0][0] >= CGUserCareer.zenLevelReq[nLevel]);
        }

        return false;
    }

    /**
     * Environment 0 is always open. Environments 1 and 2 need 20 and 65 total stars, and any other
     * index is unavailable.
     */
    public static boolean IsEnvironmentAvailable(int nE) {
        if (nE == 0) {
            return true;
        }

        int nStars = GetTotalNumberOfStars();

        if (nE == 1) {
            return (nStars >= eNumStarsToUnlockEnv2);
        }
        else if (nE == 2) {
            return (nStars >= eNumStarsToUnlockEnv3);
        }

        return false;
    }

    /**
     * Restores the first-run state. It zeroes points and all three special counts, locks every
     * powerup, clears best results, nick and platform, and rebuilds level records with their
     * defaults.
     */
    public static void Reset() {
        m_nPoints = 0;
        m_nSpecialPowerups[ePowerup_Bomb] = m_nSpecialPowerups[ePowerup_Reverse] = m_nSpecialPowerups[ePowerup_Freeze] = 0;

        if (arrLevelStats != null) {
            for (int i = 0; i < eMaxLevels; ++i) {
                arrLevelStats[i] = new CGUserLevelStats();
            }
        }

        // Reset the powerups
        for (int i = 0; i < 10; ++i) {
            // Setting -1 marks a powerup as locked; IsPowerupUnlocked and the price and param
            // getters treat any negative level that way.
            m_nPowerupLevel[i] = -1;
        }

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 2; ++j) {
                m_arrBestForSurvival[i][j] = 0;
            }

            for (int j = 0; j < 2; ++j) {
                m_arrBestForTimed[i][j] = 0;
            }

            for (int j = 0; j < 2; ++j) {
                m_arrBestForZen[i][j] = 0;
            }
        }

        m_nAdventureLevel = 0;

        m_szNick = "";
        m_szDevicePlatform = "";

        if (arrLevelStats == null) {
            arrLevelStats = new CGUserLevelStats[CGUserCareer.eMaxLevels];
        }

        VectorF2 v = new VectorF2();

        // Each record is created fresh and receives its default time and score from
        // CGEngine.ReadDefaultLevelStats, which is called with 1-based numbers. For example, i =
        // 17 reads environment 2, level 3.
        for (int i = 0; i < CGUserCareer.eMaxLevels; ++i) {
            arrLevelStats[i] = new CGUserLevelStats();

            int nGalaxy = i / 15;
            int nLevel = i % 15;

            CGEngine.ReadDefaultLevelStats(nGalaxy + 1, nLevel + 1, v);

            // The vector carries the default score in y and the default time in x.
            arrLevelStats[i].m_nDefaultScore = (int) v.y;
            arrLevelStats[i].m_nDefaultTime = (int) v.x;

            System.out.println("LEVEL " + i + ": " + "Score=" + (int) v.y + "  Time=" + (int) v.x);
        }

        // only the first survival level of each environment starts unlocked
        for (int j = 0; j < 3; ++j) {
            for (int i = 0; i < 3; ++i) {
                if (i == 0) {
                    m_bSurvivalLevel[j][i] = true;
                }
                else {
                    m_bSurvivalLevel[j][i] = false;
                }
            }
        }
    }

    /**
     * Level indices here are 0-based; out-of-range indices return 0 instead of throwing.
     */
    public static int GetLevelTime(int nLevelIndex) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return 0;
        }
        return arrLevelStats[nLevelIndex].m_nTime;
    }

    public static void SetLevelTime(int nLevelIndex, int nT) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return;
        }
        // Keeps only the lowest time. Fresh records start at 3,600,000, so the first real time
        // below that is stored.
        if (nT < arrLevelStats[nLevelIndex].m_nTime) {
            arrLevelStats[nLevelIndex].m_nTime = nT;
        }
    }

    public static int GetLevelDefaultTime(int nLevelIndex) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return 0;
        }
        return arrLevelStats[nLevelIndex].m_nDefaultTime;
    }

    public static int GetLevelScore(int nLevelIndex) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return 0;
        }

        return arrLevelStats[nLevelIndex].m_nScore;
    }

    public static void SetLevelScore(int nLevelIndex, int nS) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return;
        }

        // Keeps only the highest score; a lower or equal score is ignored.
        if (nS > arrLevelStats[nLevelIndex].m_nScore) {
            arrLevelStats[nLevelIndex].m_nScore = nS;
        }
    }

    public static int GetLevelDefaultScore(int nLevelIndex) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return 0;
        }

        return arrLevelStats[nLevelIndex].m_nDefaultScore;
    }

    public static int GetLevelStars(int nLevelIndex, int nS) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return 0;
        }

        return arrLevelStats[nLevelIndex].m_nStars;
    }

    public static void SetLevelStars(int nLevelIndex, int nS, int nV) {
        if (nLevelIndex < 0 || nLevelIndex >= eMaxLevels) {
            return;
        }

        // Stars are written only while the record still has none. The first nonzero award sticks:
        // after 2 stars are set, a later call with 3 changes nothing.
        if (arrLevelStats[nLevelIndex].m_nStars == 0) {
            arrLevelStats[nLevelIndex].m_nStars = nV;
        }
    }

    public static int GetNextUpgradePrice(int nPowerupIndex) {
        // Level 4 is the cap, and 1,000,000 stands in as an unreachable price. Locked powerups
        // return 0; otherwise the price of the next level is returned, e.g. level 1 gives column
        // 2, which is 3 with the built-in table.
        if (m_nPowerupLevel[nPowerupIndex] >= 4) {
            return 1000000;
        }
        else if (m_nPowerupLevel[nPowerupIndex] < 0) {
            return 0;
        }
        else {
            return m_arrPowerupPrice[nPowerupIndex][m_nPowerupLevel[nPowerupIndex] + 1];
        }
    }

    // The Current Param is determined by the current level
    public static int GetCurrentUpgradeParam(int nPowerupIndex) {
        // Only levels above 4 return 1,000,000, so level 4 still reads column 4; for powerup 2
        // that is 16 with the built-in table. Locked powerups return -1.
        if (m_nPowerupLevel[nPowerupIndex] > 4) {
            return 1000000;
        }
        else if (m_nPowerupLevel[nPowerupIndex] < 0) {
            return -1;
        }
        else {
            return m_arrPowerupTime[nPowerupIndex][m_nPowerupLevel[nPowerupIndex]];
        }
    }

    public static int GetNextUpgradeParam(int nPowerupIndex) {
        // Returns the duration of the following level, e.g. level 0 of powerup 0 gives 7 with the
        // built-in table. At the cap it returns 1,000,000, and when locked it returns -1.
        if (m_nPowerupLevel[nPowerupIndex] >= 4) {
            return 1000000;
        }
        else if (m_nPowerupLevel[nPowerupIndex] < 0) {
            return -1;
        }
        else {
            return m_arrPowerupTime[nPowerupIndex][m_nPowerupLevel[nPowerupIndex] + 1];
        }
    }

    public static void UnlockPowerup(int nIndex) {
        // Only raises a locked powerup to level 0, so existing upgrades are kept.
        if (m_nPowerupLevel[nIndex] < 0) {
            m_nPowerupLevel[nIndex] = 0;
        }
    }

    public static void UnlockAllPowerups() {
        // Sets every powerup to level 0, which also drops any upgrades already bought back to
        // level 0.
        for (int i = 0; i < m_nPowerupLevel.length; ++i) {
            m_nPowerupLevel[i] = 0;
        }
    }

    public static boolean IsPowerupUnlocked(int nIndex) {
        if (m_nPowerupLevel[nIndex] < 0) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Reads the UserCareer store in exactly the order Save writes it. A missing store leaves the
     * state untouched, and an empty stream skips all reads. Values are written into the existing
     * arrLevelStats entries, so Reset must have run first.
     */
    public static void Load() {
        BGStore hFile;

        hFile = BGStore.openStoreToRead("UserCareer");
        if (hFile == null) {
            return;
        }
        DataInputStream dataInputStream;

        try {
            dataInputStream = hFile.getInStream();

            if (dataInputStream != null && dataInputStream.available() > 0) {
                m_nAdventureLevel = dataInputStream.readInt();
                m_nPoints = dataInputStream.readInt();

                for (int i = 0; i < 3; ++i) {
                    m_nSpecialPowerups[i] = dataInputStream.readInt();
                }

                for (int i = 0; i < 10; ++i) {
                    m_nPowerupLevel[i] = dataInputStream.readInt();
                }

                for (int i = 0; i < CGUserCareer.eMaxLevels; ++i) {
                    arrLevelStats[i].m_nScore = dataInputStream.readInt();
                    arrLevelStats[i].m_nTime = dataInputStream.readInt();
                    arrLevelStats[i].m_nStars = dataInputStream.readInt();
                }

                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 2; ++j) {
                        m_arrBestForSurvival[i][j] = dataInputStream.readInt();
                    }

                    for (int j = 0; j < 2; ++j) {
                        m_arrBestForTimed[i][j] = dataInputStream.readInt();
                    }

                    for (int j = 0; j < 2; ++j) {
                        m_arrBestForZen[i][j] = dataInputStream.readInt();
                    }
                }

                m_szNick = dataInputStream.readUTF();
                m_szDevicePlatform = dataInputStream.readUTF();

                for (int j = 0; j < 3; ++j) {
                    for (int i = 0; i < 3; ++i) {
                        m_bSurvivalLevel[j][i] = dataInputStream.readBoolean();
                    }
                }
            }

            hFile.close();
        }
        catch (Exception e) {
            // Any read failure discards the partly loaded values by resetting the whole career
            // before the store is closed.
            Reset();
            hFile.close();
        }
    }

    public static void Save() {
        BGStore hFile;
        DataOutputStream dataOutputStream;

        // Skips saving until Reset has built the level records, because the write loop reads every
        // entry.
        if (arrLevelStats == null || arrLevelStats[0] == null) {
            return;
        }

        hFile = BGStore.openStoreToWrite("UserCareer");
        if (hFile == null) {
            return;
        }

        try {
            dataOutputStream = hFile.getOutStream();

            // The field order below is the file format and must stay identical to the reads in
            // Load.
            dataOutputStream.writeInt(m_nAdventureLevel);
            dataOutputStream.writeInt(m_nPoints);

            for (int i = 0; i < 3; ++i) {
                dataOutputStream.writeInt(m_nSpecialPowerups[i]);
            }

            for (int i = 0; i < 10; ++i) {
                dataOutputStream.writeInt(m_nPowerupLevel[i]);
            }

            for (int i = 0; i < CGUserCareer.eMaxLevels; ++i) {
                dataOutputStream.writeInt(arrLevelStats[i].m_nScore);
                dataOutputStream.writeInt(arrLevelStats[i].m_nTime);
                dataOutputStream.writeInt(arrLevelStats[i].m_nStars);
            }

            for (int i = 0; i < 3; ++i) {
                for (int j = 0; j < 2; ++j) {
                    dataOutputStream.writeInt(m_arrBestForSurvival[i][j]);
                }

                for (int j = 0; j < 2; ++j) {
                    dataOutputStream.writeInt(m_arrBestForTimed[i][j]);
                }

                for (int j = 0; j < 2; ++j) {
                    dataOutputStream.writeInt(m_arrBestForZen[i][j]);
                }
            }

            dataOutputStream.writeUTF(m_szNick);
            dataOutputStream.writeUTF(m_szDevicePlatform);

            for (int j = 0; j < 3; ++j) {
                for (int i = 0; i < 3; ++i) {
                    dataOutputStream.writeBoolean(m_bSurvivalLevel[j][i]);
                }
            }

            // close
            hFile.close();
        }
        catch (IOException ioe) {
        }
    }

    /**
     * Unlike the other per-level methods, this one takes a 1-based index: level 1 updates
     * arrLevelStats[0]. It seeds score and time only while the stored score is still 0.
     */
    public static void Actualize(int nLevelIndex, int nInitScore, int nInitTime) {
        if (nLevelIndex < 1 || nLevelIndex > eMaxLevels) {
            return;
        }

        if (arrLevelStats[nLevelIndex - 1].m_nScore == 0) {
            if (arrLevelStats[nLevelIndex - 1].m_nScore == 0) {
                arrLevelStats[nLevelIndex - 1].m_nScore = nInitScore;
                arrLevelStats[nLevelIndex - 1].m_nTime = nInitTime;
            }
        }
    }

    public static int GetPoints() {
        return m_nPoints;
    }

    /**
     * Points are added without bounds, so a negative n lowers the total and may make it negative.
     */
    public static void AddPoints(int n) {
        m_nPoints += n;
    }

    public static void SetAdventureLevel(int i) {
        m_nAdventureLevel = i;
    }

    public static int GetAdventureLevel() {
        return m_nAdventureLevel;
    }

    /**
     * Valid indices are 0 to 2, the special powerups; larger indices throw.
     */
    public static int GetSpecialPowerupNr(int nPowerupIndex) {
        return m_nSpecialPowerups[nPowerupIndex];
    }

    public static void AddSpecialPowerupNr(int nPowerupIndex, int nNr) {
        m_nSpecialPowerups[nPowerupIndex] += nNr;
    }

    public static void SubSpecialPowerupNr(int nPowerupIndex) {
        // The count never drops below zero.
        if (m_nSpecialPowerups[nPowerupIndex] > 0) {
            --m_nSpecialPowerups[nPowerupIndex];
        }
    }

    public static int GetPowerupLevel(int nPowerupIndex) {
        return m_nPowerupLevel[nPowerupIndex];
    }

    public static void AddPowerupLevel(int nPowerupIndex) {
        // Upgrades stop at level 4. A locked powerup at -1 moves to 0, so this call also unlocks
        // it.
        if (m_nPowerupLevel[nPowerupIndex] < 4) {
            ++m_nPowerupLevel[nPowerupIndex];
        }
    }

    public static void SetNick(String s) {
        m_szNick = s;
    }

    public static String GetNick() {
        return m_szNick;
    }

    public static void SetDevicePlatform(String s) {
        m_szDevicePlatform = s;
    }

    public static String GetDevicePlatform() {
        return m_szDevicePlatform;
    }


    /**
     * Tries FileManager.OpenFile first and then OpenURLFile, returning silently if neither yields
     * a stream.
     */
    public static void LoadGlobalParams() {
        InputStream is = null;

        try {
            is = FileManager.OpenFile("/Powerups.aaa");
            if (is == null) {
                is = FileManager.OpenURLFile("/Powerups.aaa");
                if (is == null) {
                    return;
                }
            }
            DataInputStream dis;

            dis = new DataInputStream(is);

            // Each cell stores its duration followed by its price, row by row for 10 powerups and
            // 5 levels.
            for (int i = 0; i < 10; ++i) {
                for (int j = 0; j < 5; ++j) {
                    m_arrPowerupTime[i][j] = dis.readInt();
                    m_arrPowerupPrice[i][j] = dis.readInt();
                }
            }

            // The reads that follow interleave special prices with the slow-down and time-warp
            // settings. Their order must match the file exactly.
            m_arrSpecialPowerupsPrice[ePowerup_Freeze] = dis.readInt();
            m_arrSpecialPowerupsPrice[ePowerup_Reverse] = dis.readInt();

            m_nPowerupSlowDownTime = dis.readInt();
            m_fPowerupSlowDownFactor = dis.readFloat();

            m_arrSpecialPowerupsPrice[ePowerup_Bomb] = dis.readInt();

            m_nPowerupTimeWarpTime = dis.readInt();
            m_fPowerupTimeWarpFactor = dis.readFloat();

            m_nExplosionBallPoints = dis.readInt();
            m_nComboBallPoints = dis.readInt();
            m_nChainBallPoints = dis.readInt();
            m_nLostBallPoints = dis.readInt();

            dis.close();
            return;

        }
        catch (Exception e) {
            System.out.println("Error reading GlobalParams.sts");
            e.printStackTrace();
        }
    }

    public static void UnlockAllLevels() {
        // 100 is above the 45 levels, so any adventure-level comparison passes.
        m_nAdventureLevel = 100;
    }

    public static void UnlockAllSurvivals() {
        for (int j = 0; j < 3; ++j) {
            for (int i = 0; i < 3; ++i) {
                m_bSurvivalLevel[j][i] = true;
            }
        }
    }

    /**
     * Holds counts of the three special powerups, indexed by ePowerup_Freeze, ePowerup_Reverse and
     * ePowerup_Bomb.
     */
    protected static int m_nSpecialPowerups[] = new int[3];
    /**
     * Upgrade level per powerup: -1 means locked and 0 to 4 are the bought levels.
     */
    protected static int m_nPowerupLevel[] = new int[10];

    public static int m_arrSpecialPowerupsPrice[] = new int[3];

    public static int m_nPowerupSlowDownTime;
    public static float m_fPowerupSlowDownFactor;

    public static int m_nPowerupTimeWarpTime;
    public static float m_fPowerupTimeWarpFactor;

    /**
     * These point values are the defaults until LoadGlobalParams reads replacements.
     */
    public static int m_nExplosionBallPoints = 10;
    public static int m_nComboBallPoints = 30;
    public static int m_nChainBallPoints = 20;
    public static int m_nLostBallPoints = -50;

    /**
     * Indexed as [environment][survival level] and saved to the store after the strings.
     */
    public static boolean[][] m_bSurvivalLevel = new boolean[3][3];

    protected static String m_szNick;
    protected static String m_szDevicePlatform;

    protected static int m_nAdventureLevel;
    protected static int m_nPoints;

    protected static int m_nStars;

    protected static int m_nSurvivalTime;
    protected static int m_nSurvivalScore;
}
