/*
 * Static helpers for integer and float math, geometry tests, degree-based trigonometry lookups,
 * parsing and URL-encoding of network strings, and text layout and drawing. The text helpers pick
 * a CustomFont by id through ApplicationData: splitText cuts text at marker chars, fitWidth wraps
 * each piece by measured width, and drawString stacks the resulting lines. The sine and cosine
 * tables are static state filled by initTRIGONOMETRY.
 */
package dormerix.core;

import java.util.Vector;

public class Utils
{
	
	/**
	 * Checks min before max, so with min above max a value below min returns min and any other
	 * value returns max.
	 */
	public static int CLAMP_INT(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		
		if (value > max) {
			return max;
		}

		return (value);
	}

	/**
	 * d is not clamped, so values outside 0 to 1 extrapolate. Example: Lerp(10, 20, 0.25) gives
	 * 12.5.
	 */
	public static float Lerp(float f1, float f2, float d) {
		return f1 * (1.0F - d) + f2 * d;
	}

	/**
	 * Comparisons are strict, so a point on any edge counts as outside.
	 */
	public static boolean isPointInRect(int x, int y, int x0, int y0, int xk, int yk) {
		return (x > x0 && x < xk && y > y0 && y < yk);
	}

	/**
	 * Example: with x0 10 and w 5, only x from 11 to 14 passes.
	 */
	public static boolean isPointInRect2(int x, int y, int x0, int y0, int w, int h) {
		return (isPointInRect(x, y, x0, y0, x0 + w, y0 + h));
	}
	
	/**
	 * Reads pairs written as nick, dollar, time, dollar. Returns true when no further dollar
	 * follows a complete pair, ignoring any text after it; returns false when a nick has no dollar
	 * closing its time, leaving outNicks one element longer than outTimes. Example: ann$12$bob$7$
	 * gives nicks ann, bob and times 12, 7.
	 */
	public static boolean parseNetResults(Vector outNicks, Vector outTimes, String textToParse) {
		int indexOfDolar = 0;
		int currentIndex;
		for(;;) {
			currentIndex = textToParse.indexOf('$', indexOfDolar);
			if (currentIndex == -1)
				return true;
			outNicks.addElement(textToParse.substring(indexOfDolar, currentIndex));
			// prepare the next step
			indexOfDolar = currentIndex + 1;
			currentIndex = textToParse.indexOf('$', indexOfDolar);

			// no time after the nick
			if (currentIndex == -1)
				return false;
			outTimes.addElement(textToParse.substring(indexOfDolar, currentIndex));	
			// prepare the next step
			indexOfDolar = currentIndex + 1;
		}
	}

	/**
	 * Characters comma through semicolon (which covers the digits), letters, underscore and
	 * question mark pass through; anything else becomes % plus the lowercase hex of its char code,
	 * padded with a zero only below 0x10. Example: an exclamation mark becomes %21, a tab %09.
	 */
	public static String urlEncoder(String s) {
		if (s == null) {
			return s;
		}

		StringBuffer sb = new StringBuffer (s.length() * 3);
        try {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c=='&') {
                    sb.append ("%26");
                } else {
                    if (c == ' ') {
                        sb.append ('+');
                    } else {
                        if ((c >= ',' && c <= ';') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '_' || c == '?') {
                            sb.append (c);
                        } else {
                            sb.append ('%');
                            if (c > 0x000F) {
                                sb.append (Integer.toHexString (c));
                            } else {
                                sb.append(new StringBuffer().append("0").append(Integer.toHexString (c)).toString());
                            }
                        }
                    }
                }
            }
        } catch(Exception ex) {
            return null;
        }
		return sb.toString ();
	}
	
		/**
		 * Solves for where each segment crosses the other as a fraction along it; parallel or
		 * collinear segments (d of 0) and crossings exactly at an endpoint return false. Example:
		 * (0,0)-(2,2) against (0,2)-(2,0) gives d of -8 and both fractions 0.5, so true.
		 */
		public static boolean intersection(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
		if(d == 0) { 
			return false;
		}
		float xi = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
		float yi = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / d;

		if((xi > 0) && (xi < 1) && (yi > 0) && (yi < 1)) {	
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the unsquared perpendicular distance from (x0,y0) to the infinite line through
	 * (x1,y1) and (x2,y2): the cross product size over that segment's length. Coincident line
	 * points give 0 over 0, so NaN.
	 */
	public static float sqrDist(float x0, float y0, float x1, float y1, float x2, float y2) {
		return Math.abs((x2 - x1) * (y1 - y0) - (x1 - x0) * (y2 - y1)) / (float)Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}
	
	// fast cos table ;]
	private static float[] cos_Table = new float[360];
	private static float[] sin_Table = new float[360];
	/**
	 * One entry per whole degree; until this runs both tables hold zeros, so SIN and COS return 0.
	 */
	public static void initTRIGONOMETRY() {
		for(int i = 0; i < 360; i++) {
			cos_Table[i] = (float) Math.cos(Math.toRadians((float) i));
			sin_Table[i] = (float) Math.sin(Math.toRadians((float) i));
		}
	}
	public static float COS(float _angle) {
		// Truncates toward zero, then folds negatives into 0 to 359. Example: -90.7 becomes -90
		// and then 270.
		int angle = ((int)_angle) % 360;
		if(angle < 0) {
			angle += 360;
		}
		return cos_Table[angle];
	}
	public static float SIN(float _angle) {
		int angle = ((int)_angle) % 360;
		if(angle < 0) {
			angle += 360;
		}
		return sin_Table[angle];
	}
	
	public static Vector splitText(String newText, String separator) {
		// Uses the screen width from ApplicationData and font id 0.
		return splitText(newText, separator, ApplicationData.screenWidth, 0);
	}
	public static Vector splitText(String newText, String separator, int screenWidth) {
		return splitText(newText, separator, screenWidth, 0);
	}
	/**
	 * Splits at each char 0xff, then wraps every piece with fitWidth. A marker at the very end
	 * adds no empty piece, and empty input still yields one line.
	 */
	public static Vector splitText(String newText, String separator, int screenWidth, int fondID) {
		int currentIndex = 0;
		Vector textLines = new Vector();
		separator = ApplicationData.defaultFont.encodeDynamicString(separator);
		char sep = (char)0xff;
		for(;;) {
			int end = newText.indexOf(sep, currentIndex);
			if(end == -1) {
				if(currentIndex < newText.length()) {
					textLines.addElement(newText.substring(currentIndex, newText.length()));
				}
				if(textLines.size() == 0) {
					textLines.addElement(newText);
				}
				return fitWidth(textLines, screenWidth, fondID);
			}
			textLines.addElement(newText.substring(currentIndex, end));
			currentIndex = end+1;
		}
	}
	
	/**
	 * Each word keeps its trailing encoded space and joins the current line while the measured
	 * width stays below screenWidth; a word that would reach it ends the line and starts the next.
	 * A word wider than the limit is never broken, and if the first word alone reaches it the
	 * empty current line is added first.
	 */
	public static Vector fitWidth(Vector inputLines, int screenWidth, int fondID) {
		String spare;
		int currentIndex = 0;
		Vector textLines = new Vector();
		String separator = ApplicationData.defaultFont.encodeDynamicString(" ");
		String newLine = new String();
		String newText = "";
		for(int i = 0; i < inputLines.size(); i++) {
			newText = (String)inputLines.elementAt(i);
			currentIndex = 0;
			newLine = new String();
			for(;;) {
				int end = newText.indexOf(separator, currentIndex);
				if(end == -1) {
					spare = newLine+newText.substring(currentIndex);
					if(stringWidth(spare,fondID) >= screenWidth) {
						textLines.addElement(newLine);
						textLines.addElement(newText.substring(currentIndex));
					} else {
						textLines.addElement(spare);
					}
					break;
				}
				spare = newLine+newText.substring(currentIndex, end+1);
				if(stringWidth(spare,fondID) >= screenWidth) {
					textLines.addElement(newLine);
					newLine = newText.substring(currentIndex, end+1);
				} else {
					newLine += newText.substring(currentIndex, end+1);
				}
				currentIndex = end+1;
			}
		}
		return textLines;
	}
	
	/**
	 * The second argument goes to getFontByID, so it selects the font used for measuring.
	 */
	public static int stringWidth(String s, int color) {
		return (int)ApplicationData.getFontByID(color).stringWidth(s);
	}
	public static void drawTimeString(long _currentTime, int x, int y, int center, int color) {
		ApplicationData.getFontByID(color).drawTimeString(_currentTime, x, y, center);
	}
	public static void drawString(String s, int x, int y, int center, int color) {
		ApplicationData.getFontByID(color).drawString(s, x, y, center);
	}
	
	public static void drawString(Vector text, int x, int y, int center, int color) {
		CustomFont font = ApplicationData.getFontByID(color);
		int fontHeight = font.getFontHeight();
		// anchor flag 0x20: lines are stacked upward from y, last line first
		if((center&0x20) != 0) {
			int j = 0;
			for(int i = text.size()-1; i >= 0; i--) {
				font.drawString((String)text.elementAt(i), x, y-(j*fontHeight), center);
				j++;
			}
		// anchor flag 2: the block of lines is centred vertically on y
		} else if((center&2) != 0) {
			// Example: 3 lines of height 10 give vCenter 15, so lines sit at y-15, y-5 and y+5.
			int vCenter = (fontHeight*text.size())/2;
			for(int i = 0; i < text.size(); i++) {
				font.drawString((String)text.elementAt(i), x, (y+i*fontHeight)-vCenter, center);
			}
		} else {
			// Without either flag, lines run downward from y.
			for(int i = 0; i < text.size(); i++) {
				font.drawString((String)text.elementAt(i), x, (y+i*fontHeight), center);
			}
		}
	}
	
	/**
	 * Formats milliseconds as minutes, seconds and hundredths, each padded to two digits. Example:
	 * 83456 gives 01:23:45; minutes do not wrap, so 3600000 gives 60:00:00.
	 */
	public static String formatTimeAsc(long time) {
		StringBuffer sb = new StringBuffer();
		long seconds = (time/1000);
		long m = seconds/60;
		long s = seconds%60;
		long mm = (time%1000)/10;
		if(m < 10)
			sb.append(0);
		sb.append(m);
		sb.append(":");
		if(s < 10)
			sb.append(0);
		sb.append(s);
		sb.append(":");
		if(mm < 10) {
			sb.append(0);
		}
		sb.append(mm);
		
		return sb.toString();
	}
}
