/*
 * Holds one level's best score, best time, stars and defaults; the time starts at one hour so that
 * SetLevelTime's lower-time check accepts real times.
 */
package dormerix.project_gameplay;

public class CGUserLevelStats {

    public CGUserLevelStats() {
        m_nScore = 0;
        m_nTime = 60 * 60 * 1000;
        m_nStars = 0;
    }

    public int m_nScore;
    public int m_nTime;
    public int m_nDefaultScore;
    public int m_nDefaultTime;
    public int m_nStars;
}
