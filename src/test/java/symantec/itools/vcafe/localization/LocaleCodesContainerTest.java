/*
 * Checks LocaleCodesContainer: the language and country names it offers, and the mapping between a
 * slash-separated choice and its underscore-joined suffix in both directions.
 */
package symantec.itools.vcafe.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The locale lists Add Locale offers and the file suffixes it makes of a choice.
 */
class LocaleCodesContainerTest {

	@Test
	void choicesBecomeFileSuffixesAndBack() {
		LocaleCodesContainer codes = new LocaleCodesContainer();
		assertTrue(codes.getLanguages(true).contains("German"));
		assertTrue(codes.getCountries(true, "German").contains("Switzerland"));
		// The boolean argument changes the list; with false, Japan is among the countries offered
		// for German.
		assertTrue(codes.getCountries(false, "German").contains("Japan"));

		assertEquals("de", codes.getLocaleRepresentation("German"));
		assertEquals("de_CH", codes.getLocaleRepresentation("German/Switzerland"));
		assertEquals("de_CH_POSIX", codes.getLocaleRepresentation("German/Switzerland/POSIX"));
		// Default maps to the empty suffix, so the base bundle keeps its name unchanged.
		assertEquals("", codes.getLocaleRepresentation("Default"));
		assertEquals("German/Switzerland", codes.convertLocaleRepToLongForm("de_CH"));
	}
}
