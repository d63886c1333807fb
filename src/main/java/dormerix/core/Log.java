/*
 * Prints tagged, timestamped debug lines when their flag is in the fixed logging mask. Lines
 * flagged LOG_SCREEN are also kept in an in-memory list, newest first.
 */
package dormerix.core;

import java.util.Vector;

public class Log
{
	public final static int		LOG_MAIN_METHODS	= 1;
	public final static int		LOG_ALL_METHODS		= 2;
	public final static int		LOG_ERRORS			= 4;
	public final static int		LOG_WARNINGS		= 8;
	public final static int		LOG_INFOS			= 16;
	public final static int		LOG_GAME_DATA		= 32;
	public final static int		LOG_BT				= 64;
	public final static int		LOG_SCREEN			= 128;

	/**
	 * LOG_ALL is 4|8|16|64 = 92, so flags 1, 2, 32 and 128 never reach the console.
	 */
	public final static int		LOG_ALL				= LOG_ERRORS | LOG_WARNINGS | LOG_INFOS | LOG_BT;

	private final static int	logingLevel			= LOG_ALL;

	private static Vector screenLOG = new Vector();
	
	/**
	 * Only single flags get a prefix; a combined value such as LOG_ERRORS|LOG_SCREEN gets the
	 * empty string.
	 */
	private static String getLogLevelString( int logLevel )
	{
		switch( logLevel )
		{
			case LOG_ERRORS:
				return "Error: ";
			case LOG_WARNINGS:
				return "Warning: ";
			case LOG_INFOS:
				return "Info: ";
			case LOG_GAME_DATA:
				return "Game data: ";
			case LOG_BT:
				return "BT: ";
			case LOG_SCREEN:
				return "Screen: ";
		}
		return "";
	}
	
	public static void DEBUG_LOG(int logLevel, String text_line)
	{
		String levelString = getLogLevelString( logLevel );
		if ((logLevel & Log.logingLevel) != 0)
		{
			// The console timestamp is the clock's low 16 bits, which wrap every 65536 ms; the
			// screen copy keeps 20 bits.
			System.out.println(levelString + (System.currentTimeMillis() & 0xFFFF) + ": " + text_line);
		}
		if ((logLevel & Log.LOG_SCREEN) != 0)
		{
			screenLOG.insertElementAt( levelString + (System.currentTimeMillis() & 0xFFFFF) + ": " + text_line, 0 );
		}
	}
}
