/*
 * Pins the range and canonical-form rules of the Roman numeral formatter and parser, both reached
 * through their shared INSTANCE singletons.
 */
package app.roman;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RomanTest {

    @Test
    public void formatterCoversOneTo3999AndNamesTheRangeOutside() {
        // 3999 is the largest value that gets a numeral. Values outside the range, 0 and 4000,
        // come back as the words "small" and "big" instead of throwing.
        assertEquals("MMMCMXCIX", RomanFormatter.INSTANCE.toRoman(3999));
        assertEquals("IV", RomanFormatter.INSTANCE.toRoman(4));
        assertEquals("small", RomanFormatter.INSTANCE.toRoman(0));
        assertEquals("big", RomanFormatter.INSTANCE.toRoman(4000));
    }

    @Test
    public void parserAcceptsOnlyCanonicalNumerals() {
        assertEquals(1994, RomanParser.INSTANCE.toArabic("MCMXCIV"));
        assertEquals(3888, RomanParser.INSTANCE.toArabic("MMMDCCCLXXXVIII"));
        assertEquals(-1, RomanParser.INSTANCE.toArabic("IIII"));
        assertEquals(-1, RomanParser.INSTANCE.toArabic("IC"));
        assertEquals(-1, RomanParser.INSTANCE.toArabic(""));
    }
}
