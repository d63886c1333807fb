/*
 * Holds one play session's running statistics as shared static fields. Reset zeroes every counter
 * and starts the countdown time at its default.
 */
package dormerix.project_gameplay;

public class CGLevelStats {
    /**
     * 60 * 1 * 500 evaluates to 30,000 ms, which Reset loads into m_nTimeInMs.
     */
    private static final int DEFULT_TIME_FOR_TIMED_MODE = (60 * 1 * 500);
    public static int m_nTimeInMs;
    public static int m_nTimeStatsInMs;
    public static int m_nBallsUsed;
    public static int m_nCombos;
    public static int m_nMaxCombo;
    public static int m_nLostBalls;
    public static int m_nItemsGathered;
    public static int m_nScore;
    public static int m_nActualCombo;

    public static void Reset() {
        m_nTimeInMs = DEFULT_TIME_FOR_TIMED_MODE;
        m_nTimeStatsInMs = 0;

        m_nItemsGathered = 0;
        m_nCombos = 0;
        m_nMaxCombo = 0;
        m_nLostBalls = 0;
        m_nScore = 0;
        m_nActualCombo = 0;
        m_nBallsUsed = 0;
    }
}
