package dormerix.core;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class LoaderRulesTest {
	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void aFontLineGivesTheGlyphItsIndexWidthAndOffset() {
		CustomFont font = new CustomFont();
		assertEquals(1, font.Load("/rules.fte"));
		assertEquals(9, font.getFontHeight());
		assertEquals("\u0000\u0001\uffff", font.encodeDynamicString("A B"));
		// drawn width is width + 1, the advance adds xoffset
		assertEquals(4f, font.stringWidth("\u0000"), 0);
		// the space is forced to width 1 and an offset of a third of the line height
		assertEquals(4f, font.stringWidth("\u0001"), 0);
		assertEquals(0, new CustomFont().Load("/missing.fte"));
	}

	@Test
	public void theSecondLanguageIsReadAndLineBreaksBecomeTheSplitChar() {
		LanguagePack german = LanguagePack.create("/gameTexts.EEE", 1);
		assertEquals(5, german.getNumLanguages());
		assertEquals(ApplicationData.defaultFont.encodeDynamicString("Einstellungen"), german.getTranslatedString(1, "TID_SETTINGS"));
		assertTrue(german.getTranslatedString(1, "TID_HELP_TEXT").indexOf((char) 0xff) > 0);
		assertEquals(ApplicationData.defaultFont.encodeDynamicString("Settings"),
				LanguagePack.create("/gameTexts.EEE", 0).getTranslatedString(0, "TID_SETTINGS"));
	}

	@Test
	public void anUnknownIdOrFileIsAnsweredPlainly() {
		assertEquals("NO_STRING_FOUND", ApplicationData.lp.getTranslatedString(0, "TID_NO_SUCH_TEXT"));
		assertNull(LanguagePack.create("/missing.EEE", 0));
	}
}
