/*
 * Loads a language pack file and looks up translated strings by key. create opens the file and
 * calls deserializeLanguagePack, which reads the key table and then walks every language block. It
 * decodes only the selected language's strings and font names and reads past the others. The
 * static read helpers share fixed scratch buffers, which limit how long each string can be.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack
{
	private int			numStringID;
	private int[]		stringIDs						= null;
	private int[]		fontIDs							= null;
	private int			numLanguages;
	private String[]	languageNames;
	private Vector		stringTranslations;
	private Vector		stringTranslationsFonts;
	private Vector		stringHashIDs;
	public static int	currentLanguageID				= -1;
	private static final int MAX_STRING_LETTERS = 1536;
	public int getNumLanguages()
	{
		return this.numLanguages;
	}

	

	/**
	 * Any failure gives null, including a missing file, because its null stream makes the first
	 * read throw. currentLanguageID changes only after a complete read.
	 */
	public static LanguagePack create(String langPackFilename, int selectedLanguage)
	{
		LanguagePack lp = new LanguagePack();
		InputStream is = FileManager.OpenFile(langPackFilename);
		try
		{
			DataInputStream dis = new DataInputStream(is);
			lp.deserializeLanguagePack(dis, selectedLanguage);
			dis.close();
          	 LanguagePack.currentLanguageID =selectedLanguage; 
		}
		catch (Exception e)
		{
			lp = null;
			if (is != null)
				try { is.close(); } catch (IOException e2) {}
		}

		return lp;
	}

	public String getTranslatedString(int languageID, String stringID)
	{
		if (languageID >= numLanguages)
			languageID = 0;

		int i = 0;
		// Linear search by key: both vectors are filled in stream order, so a match at index i
		// gives translation i. Any exception, such as the vectors not yet being loaded, ends the
		// search with the NO_STRING_FOUND marker.
		try {
			for (i = 0; i < stringHashIDs.size(); i++) {
				String s = (String) stringHashIDs.elementAt(i);
				if (s.compareTo(stringID) == 0)
					return (String) stringTranslations.elementAt(i);
			}
		} catch (Exception e) {
		}
		return "NO_STRING_FOUND";
	}

	private void deserializeLanguagePack(DataInputStream dis, int selectedLanguage) throws IOException
	{
		// Layout: an int key count, then per key an int id, a byte-string key and an int font id.
		// Next comes an int language count, then per language a short-string name, one encoded
		// string per key, an int font count and that many byte-string font names.
		numStringID = dis.readInt();
		stringIDs = new int[numStringID];
		stringHashIDs = new Vector();
		fontIDs = new int[numStringID];
		for (int i = 0; i < numStringID; i++) {
			stringIDs[i] = dis.readInt();

			stringHashIDs.addElement(deSerializeString(dis));
			fontIDs[i] = dis.readInt();
		}
		numLanguages = dis.readInt();
		languageNames = new String[numLanguages];

		this.stringTranslations = null;
		this.stringTranslationsFonts = null;

		// only the selected language is decoded, the others are skipped
		for (int i = 0; i < numLanguages; i++) {
			String languageName = deSerializeShortsString(dis);
			languageNames[i] = languageName;
			if (selectedLanguage == i)
				this.stringTranslations = new Vector();
			for (int k = 0; k < numStringID; k++) {
				if (selectedLanguage == i) {

					String stringTranslation = deSerializeAndDecodeString(dis);
					stringTranslations.addElement(stringTranslation);
				}
				else
					skipShortsString(dis);
			}
			int numFonts = dis.readInt();
			if (selectedLanguage == i)
				this.stringTranslationsFonts = new Vector();
			for (int j = 0; j < numFonts; j++) {
				if (selectedLanguage == i) {
					String fontName = deSerializeString(dis);
					stringTranslationsFonts.addElement(fontName);
				} else
					skipString(dis);
			}
		}

	}

	/**
	 * These buffers are shared by all calls; each String constructor copies out of them, so the
	 * next read may reuse them.
	 */
	private static char[] 	charBuffer 	= new char[MAX_STRING_LETTERS];
	private static byte[] 	byteBuffer 	= new byte[MAX_STRING_LETTERS];
	private static byte[] 	byteBuffer2 = new byte[MAX_STRING_LETTERS * 2];

	public static String deSerializeString(DataInputStream dis) throws IOException
	{
		int nameStringLength = dis.readInt();

		dis.readFully(byteBuffer, 0, nameStringLength);

		return new String(byteBuffer, 0, nameStringLength);
	}

	/**
	 * Keeps only the second byte of each two-byte unit, so 0x00 0x41 becomes 0x41.
	 */
	public static String deSerializeShortsString(DataInputStream dis) throws IOException
	{
		int nameStringLength = dis.readInt();

		dis.readFully(byteBuffer2, 0, nameStringLength * 2);
		for (int i = 0; i < nameStringLength; i++)
			byteBuffer[i] = byteBuffer2[i * 2 + 1];
		return new String(byteBuffer, 0, nameStringLength);
	}

	/**
	 * Each unit passes through the default font's decoding. A CR followed by LF becomes the single
	 * char 0xff and shortens the result by one, while a CR followed by anything else stays a
	 * decoded pair. Example: length 3 holding A, CR, LF returns two chars.
	 */
	public static String deSerializeAndDecodeString(DataInputStream dis) throws IOException
	{
		int nameStringLength = dis.readInt();
		short charUnicode;
		for (int i = 0; i < nameStringLength; i++) {
			charUnicode = dis.readShort();
			if (charUnicode == 0x0D) {
				charUnicode = dis.readShort();
				if (charUnicode == 0x0A) {
					// found LF
					charBuffer[i] = (char) 0xff;
					nameStringLength--;
				} else {
					// don't found LF
					charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(0x0D);
					charBuffer[i + 1] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
					i++;
				}
			} else
				charBuffer[i] = ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
		}

		return new String(charBuffer, 0, nameStringLength);
	}

	public static void skipString(DataInputStream dis) throws IOException
	{
		int nameStringLength = dis.readInt();
		dis.readFully(byteBuffer, 0, nameStringLength);
	}

	public static void skipShortsString(DataInputStream dis) throws IOException
	{
		int nameStringLength = dis.readInt();
		dis.readFully(byteBuffer2, 0, nameStringLength * 2);
	}

}
