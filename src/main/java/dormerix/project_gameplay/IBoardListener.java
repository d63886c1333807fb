package dormerix.project_gameplay;

/**
 * Every callback receives the board, so one listener can serve several boards.
 */
public interface IBoardListener {
// Called for each separated ball
    void Event_BallSeparated(CGBoard board, int nX, int nY, int nBallType);
// Called for each destroyed ball
    void Event_BallDestroyed(CGBoard board, int nX, int nY, int nBallColor, boolean bIsChainBall);
// Called when a new ball appears on the board
    void Event_NewBallOnBoard(CGBoard board, int nX, int nY, int nBallType);

    void Event_HitBall(CGBoard board, int toX, int toY, int nBallType);

    void Event_CleaningSeparatedBallsFinished(CGBoard board, int nScore);

    void Event_CleaningDestroyedBallsFinished(CGBoard board, int nScore);

    void Event_ShootWithoutMatch3Hit(CGBoard board);

    void Event_NewLineOfBallsGenerated(CGBoard board);

    void Event_NewBoardGenerated(CGBoard board);

    /**
     * Returns an int, not a boolean. What its values mean is left to the implementation.
     */
    int checkGameIsOver(CGBoard board);

}
